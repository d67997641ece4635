package app.analytics;

import android.content.Context;

/**
 * Reports which text-to-speech engine the voice setup settled on.
 */
public final class Analytics {
    public static void reportEngine(Context context, String engine) {
        com.google.android.play.core.appupdate.d_2.O("TTS engine: " + engine);
    }
}
