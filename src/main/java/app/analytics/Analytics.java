/*
 * Formats an event with its params, or a text-to-speech engine name, as one line of text and
 * passes it to d_2.O. The context argument is not read.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Reports which text-to-speech engine the voice setup settled on.
 */
public final class Analytics {
    public static void logEvent(Context context, String name, Bundle params) {
        // The Bundle is joined through its toString, so the params appear in Bundle's own text
        // form.
        com.google.android.play.core.appupdate.d_2.O("Event: " + name + " " + params);
    }

    public static void reportEngine(Context context, String engine) {
        com.google.android.play.core.appupdate.d_2.O("TTS engine: " + engine);
    }
}
