/*
 * Background-priority thread whose looper carries the service's player commands and playback work.
 */
package app.audio.ringtone;

import android.os.HandlerThread;
import android.os.Process;

public final class PlayerThread extends HandlerThread {
    public final MediaPlayerService service;

    /**
     * An exception escaping the loop is logged through the service and printed instead of being
     * thrown.
     */
    @Override public final void run() {
        try {
            super.run();
        }
        catch (Exception e) {
            service.logError(e, service);
            e.printStackTrace();
        }
    }

    public PlayerThread(MediaPlayerService service) {
        super("Thread-MediaPlayerService", Process.THREAD_PRIORITY_BACKGROUND);
        this.service = service;
    }
}
