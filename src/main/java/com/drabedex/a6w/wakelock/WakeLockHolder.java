/*
 * Keeps one static wake lock; releaseWakeLock frees it, ignores any exception from releasing, and
 * clears the field.
 */
package com.drabedex.a6w.wakelock;

import android.os.PowerManager;

public final class WakeLockHolder
{
    public static PowerManager.WakeLock wakeLock;

    public static void releaseWakeLock()
    {
        if (wakeLock != null)
        {
            // The exception is swallowed so the field below is still cleared, for example when
            // release throws because the lock is no longer held.
            try
            {
                wakeLock.release();

            }
            catch (Exception e)
            {

            }
            // Clearing the field makes later calls do nothing until another lock is assigned.
            wakeLock = null;
        }
    }
}
