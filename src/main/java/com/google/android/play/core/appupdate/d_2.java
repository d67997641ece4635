package com.google.android.play.core.appupdate;

import android.util.Log;

/**
 * The app's own merged helper class (logging, screen ids, dialogs, ...): only the members the
 * built code calls.
 */
public final class d_2 {
    /**
     * Writes a line to the app's log.
     */
    public static void O(String message) {
        Log.d("a6w", String.valueOf(message));
    }

    /**
     * Writes an error line to the app's log.
     */
    public static void N(String message) {
        Log.e("a6w", String.valueOf(message));
    }
}
