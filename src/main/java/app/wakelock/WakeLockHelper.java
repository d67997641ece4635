/*
 * Holds one process-wide wake lock in a static field. release calls d_2.N with a message, releases
 * the lock while swallowing any exception, and clears the field, so a second call does nothing.
 */
package app.wakelock;

import android.os.PowerManager;

import com.google.android.play.core.appupdate.d_2;

public final class WakeLockHelper {
    public static PowerManager.WakeLock wakeLock;

    public static void release() {
        if (WakeLockHelper.wakeLock != null) {
            d_2.N("Release CPU lock");

            try {
                WakeLockHelper.wakeLock.release();
            } catch (Exception ignored) {
            }

            WakeLockHelper.wakeLock = null;
        }
    }
}
