package com.google.android.play.core.appupdate;

import android.util.Log;

/**
 * The app's own helper under an obfuscated name (not Play Core API): N writes a line to the log.
 */
public final class d_2
{
    public static void N(String message)
    {
        Log.d("a6w", message);
    }
}
