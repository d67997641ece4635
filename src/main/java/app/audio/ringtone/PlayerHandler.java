/*
 * Runs the service's command callback on the given looper and catches any exception a message
 * raises, logging it through the service so the looper keeps running.
 */
package app.audio.ringtone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PlayerHandler extends Handler {
        public final MediaPlayerService service;

        @Override public final void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            }
            catch (Exception e) {
                service.logError(e, service);
            }
        }

        /**
         * A message goes to the callback first; handleMessage is not overridden.
         */
        public PlayerHandler(MediaPlayerService service, Looper looper, Handler.Callback callback) {
            super(looper, callback);
            this.service = service;
        }
    }
