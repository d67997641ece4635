/*
 * Adapts an Android TextToSpeech engine to the wrapper interface by forwarding language and voice
 * queries to it. getLanguageCodes turns each available Locale into its three-letter ISO 639
 * language code, so two locales that share a language give duplicate entries. getVoices is marked
 * as targeting Lollipop and later.
 */
package app.tts3;

import android.annotation.TargetApi;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public final class TtsWrapper implements BaseTtsWrapper {

    public TextToSpeech tts;

    public TtsWrapper(TextToSpeech tts) {
        this.tts = tts;
    }

    @Override
    public final ArrayList<String> getLanguageCodes() {
        final Set<Locale> languages = tts.getAvailableLanguages();
        ArrayList<String> codes = new ArrayList<>(languages.size());
        for (Locale locale : languages) {
            codes.add(locale.getISO3Language());
        }
        return codes;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final Set<Voice> getVoices() {
        return tts.getVoices();
    }

    @Override
    public final int checkLanguageAvailable(Locale loc) {
        return tts.isLanguageAvailable(loc);
    }

}
