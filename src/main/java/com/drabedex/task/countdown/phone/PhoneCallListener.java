/*
 * Telephony listener that pauses the task through a TaskControl callback whenever the call state
 * leaves idle, that is on ringing or an active call.
 */
package com.drabedex.task.countdown.phone;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.drabedex.task.countdown.TaskControl;

import java.lang.ref.WeakReference;

public final class PhoneCallListener extends PhoneStateListener {

    /**
     * The callback is held weakly, so this listener does not keep it alive; once it is collected,
     * call changes are ignored.
     */
    private final WeakReference<TaskControl> callbackRef;

    public PhoneCallListener(TaskControl callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            if (callbackRef != null && callbackRef.get() != null) {
                // Exceptions from pauseTask are swallowed so that they do not escape the telephony
                // callback.
                try {
                    callbackRef.get().pauseTask();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
