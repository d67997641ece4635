package app.tts3;

import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * A bound text-to-speech engine as the voice pickers query it.
 */
public interface BaseTtsWrapper {
    ArrayList<String> getLanguageCodes();

    Set<Voice> getVoices();

    int checkLanguageAvailable(Locale loc);
}
