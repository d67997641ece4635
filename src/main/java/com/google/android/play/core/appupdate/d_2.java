package com.google.android.play.core.appupdate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drabedex.a6w.application.ResourceText;

/**
 * The app's own merged helper class (logging, screen ids, dialogs, ...): only the members the
 * built code calls.
 */
public final class d_2 {
    /**
     * Id of the screen shown now (the screens' @FragmentId numbers).
     */
    public static int i;

    /**
     * The app's public key for billing and licence answers.
     */
    public static String D(Context context) {
        return ResourceText.getText(context);
    }

    public static String b0(CharSequence separator, Iterable items) {
        return TextUtils.join(separator, items);
    }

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
