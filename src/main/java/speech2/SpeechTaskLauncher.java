/*
 * Starts speech generation for a TtsData set. onSelect takes locale and voice from stored
 * preferences, onLocaleChanged uses the given locale with an empty voice name, and both go through
 * startSpeechTask. That method needs engineHolder.tts; without it, it notifies engineHolder and
 * speechHandler and returns. Otherwise it builds a TtsSpeechPlayer, sets the language and, on
 * Lollipop and later, the voice, and on those versions also rewrites each text through
 * SpokenDigitsFormatter.spanNumber before running the task.
 */
package speech2;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.data.TtsData;
import app.callback.ProgressView;
import app.preferences.SoundPrefs;
import app.tts2.DefaultTtsEngine;
import app.tts2.TtsPreferences;
import app.ui.listeners.LocaleListener;
import app.ui.listeners.VoiceGenerationListener;
import speech3.DialogPresenter;
import speech3.PlainDialogFragment;
import speech3.SpokenDigitsFormatter;

import java.util.Locale;

public final class SpeechTaskLauncher implements LocaleListener {
    public FragmentActivity activity;
    public DialogPresenter engineHolder;
    /**
     * Not set by the constructor, so it stays null unless assigned; it is handed to each player
     * before execute.
     */
    public ProgressView progressView;
    public VoiceGenerationListener speechHandler;

    public SpeechTaskLauncher(DialogPresenter dialogPresenter, VoiceGenerationListener voiceGenerationListener, FragmentActivity activity) {
        this.engineHolder = dialogPresenter;
        this.speechHandler = voiceGenerationListener;
        this.activity = activity;
    }

    @Override
    public final void onSelect(TtsData ttsData) {
        TtsPreferences ttsPreferences = new PlainDialogFragment();
        startSpeechTask(ttsData, ttsPreferences.getLocale(this.activity), ttsPreferences.getVoiceName(this.engineHolder.tts, this.activity));
    }

    @Override
    public final void onCancel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onLocaleChanged(TtsData ttsData, Locale locale) {
        startSpeechTask(ttsData, locale, "");
    }

    public final void startSpeechTask(TtsData ttsData, Locale locale, String voiceName) {
        // With no engine, both listeners are told and no task is created.
        if (this.engineHolder.tts == null) {
            this.engineHolder.onTtsUnavailable();
            this.speechHandler.onNoEngine();
            return;
        }
        TtsSpeechPlayer ttsSpeechPlayer = new TtsSpeechPlayer(this.engineHolder.tts, this.speechHandler, this.activity);
        // The language is set before the voice, both on the same engine.
        new DefaultTtsEngine(ttsSpeechPlayer.engine).setLanguage(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new DefaultTtsEngine(ttsSpeechPlayer.engine).setVoice(voiceName);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] keys = (String[]) ttsData.keys;
            CharSequence[] texts = (CharSequence[]) ttsData.texts;
            CharSequence[] spokenTexts = new CharSequence[texts.length];
            for (int i = 0; i < texts.length; i++) {
                // Each text passes through toString first, so spanNumber receives only its
                // characters.
                spokenTexts[i] = SpokenDigitsFormatter.spanNumber(texts[i].toString());
            }
            // Keys and prefs carry over, but the timing settings come from the shared
            // TimingSettings instance rather than from ttsData.
            ttsSpeechPlayer.ttsData = new TtsData(keys, spokenTexts, (SoundPrefs) ttsData.prefs, TimingSettings.getInstance(this.activity));
            // One done flag per text, with count equal to the text count; for example, 4 texts
            // give 4 flags and count 4.
            ttsSpeechPlayer.done = new boolean[spokenTexts.length];
            ttsSpeechPlayer.count = spokenTexts.length;
        } else {
            ttsSpeechPlayer.ttsData = ttsData;
            ttsSpeechPlayer.done = new boolean[((CharSequence[]) ttsData.texts).length];
            ttsSpeechPlayer.count = ((CharSequence[]) ttsData.texts).length;
        }
        ttsSpeechPlayer.progressableLayout = this.progressView;
        ttsSpeechPlayer.execute(new Void[0]);
    }
}
