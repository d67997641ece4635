/*
 * Probes every installed TTS engine in turn, then picks the engine and language that best fit the
 * requested language. loadEngine creates a TextToSpeech that calls onInit, and onInit starts that
 * engine's CHECK_TTS_DATA activity. The activity result must be passed to onActivityResult, which
 * stores the reported languages and voices and loads the next engine by currentEngine. After the
 * last engine, selectDefaultEngine reports onEngineSelected, or fallbackEngine reports
 * onEngineChecked when no engine matches. callback and language must be set before the chain ends.
 */
package com.drabedex.task.countdown.speech;

import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.preference.StringIds;
import com.drabedex.task.countdown.tts.TtsInitializer;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class TtsEngineChecker implements TextToSpeech.OnInitListener {
    /**
     * Number of engines found at construction; it bounds the request codes that onActivityResult
     * accepts.
     */
    private int engineCount = 0;
    public TtsEngine[] engines;
    public int currentEngine;
    /**
     * The instance bound to the engine being checked; it starts as the instance passed in.
     */
    private TextToSpeech tts;
    /**
     * The instance passed in by the caller is never shut down here; only instances created by
     * loadEngine are.
     */
    private final TextToSpeech listingTts;
    public TtsInitializer listener;
    public FragmentActivity activity;
    public Callback callback;
    /**
     * Language tag matched in selectDefaultEngine; an empty or null value gives no match, so
     * fallbackEngine runs.
     */
    public String language;

    /**
     * onEngineChecked reports a fallback engine without a language choice; onEngineSelected
     * reports the chosen engine with its locale and voice name, which is empty when there is none.
     */
    public interface Callback {
        void onEngineChecked(TtsEngine engine);

        void onEngineSelected(TtsEngine engine, String language, String voiceName);
    }

    /**
     * Builds the engine list immediately but does not start any check itself.
     */
    public TtsEngineChecker(TextToSpeech tts, FragmentActivity activity) {
        this.tts = tts;
        this.listingTts = tts;
        this.activity = activity;
        initEngines();
    }

    private void initEngines() {
        List<TextToSpeech.EngineInfo> installedEngines = this.tts.getEngines();
        engineCount = installedEngines.size();
        engines = new TtsEngine[engineCount];
        for (int i = 0; i < installedEngines.size(); i++) {
            engines[i] = new TtsEngine(installedEngines.get(i).name, installedEngines.get(i).label);
            Crashlytics.log("Found engine [" + i + "]: " + installedEngines.get(i).name);
        }
    }

    /**
     * Shuts down the previous per-engine instance before creating one bound to engineName, and
     * onInit is called once it is ready. Exceptions are only printed, so after a failure here no
     * onInit follows.
     */
    public final void loadEngine(String engineName) {
        try {
            Crashlytics.log("Load TTS engine: " + engineName);
            if (this.tts != listingTts) {
                this.tts.shutdown();
            }
            this.tts = new TextToSpeech(activity.getApplicationContext(), this, engineName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onInit(int status) {
        // A failed init is handled as a failed check, so the chain moves on.
        if ((status == TextToSpeech.SUCCESS && tts != null ? 1 : 0) != 0) {
            Crashlytics.log("Check TTS engine [" + this.currentEngine + "] installed: " + engines[this.currentEngine].name);
            String engineName = engines[this.currentEngine].name;
            // Captures the index now so that the failure path below reports the same engine.
            int rqCode = this.currentEngine;
            try {
                Intent checkTTSDataIntent = new Intent();
                checkTTSDataIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
                checkTTSDataIntent.setPackage(engineName);
                // Engine index 2 is checked under request code 72, and onActivityResult matches it
                // against 70 + i. If the engine has no such activity, the check is handled as
                // failed.
                activity.startActivityForResult(checkTTSDataIntent, rqCode + 70);
            } catch (Exception e) {
                onActivityResult(rqCode + 70, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
            }
        } else {
            onActivityResult(this.currentEngine + 70, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        }
    }

    /**
     * Ignores request codes outside 70 to 69 + engineCount. On a pass, the availableVoices list
     * becomes the engine's languages, and on Lollipop and later the current instance's voices are
     * attached. Then either the last engine triggers selection or the next engine is loaded.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder("On Activity result: ").append(requestCode).append("/").append(resultCode);
        // Each engine check uses request code 70 + engine index
        for (int i = 0; i < engineCount; i++) {
            if (requestCode == i + 70) {
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

                    ArrayList<String> availableVoices = data.getExtras().getStringArrayList("availableVoices");
                    if (availableVoices == null || availableVoices.size() == 0) {
                        new StringBuilder("Empty TTS engine (").append(engines[i].name).append(") languages data");
                    } else {
                        new StringBuilder("Set TTS engine (").append(engines[i].name).append(") languages data");
                        // tts is the instance last created by loadEngine, which in a normal chain
                        // is bound to engine i.
                        engines[i].setLanguages(availableVoices, tts);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                engines[i].addVoices(tts.getVoices());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    new StringBuilder("TTS engine (").append(engines[i].name).append(") check failed");
                }

                // With three engines, request code 72 is the last one, so selection runs only
                // after every engine has reported.
                if (i >= engineCount - 1) {
                    selectDefaultEngine();
                } else {
                    // A currentEngine value that is out of range is logged and treated as the end
                    // of the chain.
                    if (currentEngine >= engineCount) {
                        Crashlytics.logException(new Exception("mCurrentlyCheckedEngine: " + currentEngine + ", mAvailableTtsEnginesCount: " + engineCount));
                        selectDefaultEngine();
                    } else {
                        try {
                            // Advancing before loadEngine keeps onInit and the next request code
                            // pointed at the new engine.
                            currentEngine++;
                            Crashlytics.log("mCurrentlyCheckedEngine: " + currentEngine);
                            showMessage(activity.getString(StringIds.cx_ttsSelection_checkingTtsEngine) + "\n" + engines[currentEngine].label);
                            loadEngine(engines[currentEngine].name);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            Crashlytics.log("i:" + i + ", mAvailableTtsEnginesCount:" + engineCount + ", mCurrentlyCheckedEngine:" + currentEngine + ", mAvailableTtsEngines.length:" + engines.length);
                            String all = "";
                            for (int j = 0; j < engines.length; j++) {
                                all += engines[j].name + ", ";
                            }
                            Crashlytics.log("engines:" + all);
                            Crashlytics.logException(e);
                            selectDefaultEngine();
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks each engine for a lenient match to language and keeps one winner, then reports it with
     * its locale and best installed voice. Among matches that are not installed, the first one
     * found is kept.
     */
    private void selectDefaultEngine() {
        // Shuts down the last per-engine instance, while the caller's listing instance is left
        // running.
        if (this.tts != listingTts) {
            this.tts.shutdown();
        }
        String findLang = this.language;
        LanguageMatch foundLangMatch = null;
        for (int i = 0; i < engines.length; i++) {
            LanguageMatch langMatch = engines[i].findLanguage(findLang, false);
            if (langMatch != null) {
                // An installed match always replaces a not installed one; otherwise compare only installed matches
                if (foundLangMatch != null && (foundLangMatch.language.isInstalled() || !langMatch.language.isInstalled())) {
                    if (!foundLangMatch.language.isInstalled() || !langMatch.language.isInstalled()) {
                        continue;
                    }
                    // Both matches are installed from here on, and an exact match replaces an
                    // inexact one.
                    if (!foundLangMatch.exact && langMatch.exact) {
                        new StringBuilder("Found language with better match, (").append(langMatch.language.toString()).append(") instead of: ").append(foundLangMatch.language.toString());
                    } else if (Build.VERSION.SDK_INT >= 21) {
                        if (foundLangMatch.exact != langMatch.exact) {
                            continue;
                        }
                        new StringBuilder("Check if engine: ").append(engines[i].name).append(" has better voices than: ").append(foundLangMatch.language.engine.name);
                        if (foundLangMatch.language.getBestVoice() == null || langMatch.language.getBestVoice() == null) {
                            continue;
                        }
                        if (langMatch.language.getBestVoice().voice.getQuality() > foundLangMatch.language.getBestVoice().voice.getQuality()) {
                            new StringBuilder("Found engine (").append(langMatch.language.engine.name).append(") with higher quality voice: ").append(langMatch.language.getBestVoice().voice.getQuality()).append(" vs ").append(foundLangMatch.language.getBestVoice().voice.getQuality());
                        } else {
                            if (langMatch.language.getBestVoice().voice.getQuality() != foundLangMatch.language.getBestVoice().voice.getQuality() || !"com.google.android.tts".equals(langMatch.language.engine.name)) {
                                continue;
                            }
                            new StringBuilder("Found engine (").append(langMatch.language.engine.name).append(") with the same quality voice, use as preferable: ");
                        }
                    } else if (!"com.google.android.tts".equals(engines[i].name) || foundLangMatch.exact != langMatch.exact) {
                        continue;
                    }
                }
                foundLangMatch = langMatch;
            }
        }
        TtsLanguage bestLanguageMatch = foundLangMatch != null ? foundLangMatch.language : null;
        // No engine matched, so fallbackEngine reports an engine without a language choice.
        if (bestLanguageMatch == null) {
            fallbackEngine();
            return;
        }
        new StringBuilder("Select engine ").append(bestLanguageMatch.engine.name).append(" as default");
        Callback callback = this.callback;
        TtsEngine ttsEngine = bestLanguageMatch.engine;
        String localeCode = bestLanguageMatch.locale;
        String voiceName;
        // voiceName stays empty below API 21 or when the chosen language has no installed voice.
        if (Build.VERSION.SDK_INT < 21) {
            voiceName = "";
        } else {
            TtsVoice bestVoice = bestLanguageMatch.getBestVoice();
            voiceName = bestVoice == null ? "" : bestVoice.voice.getName();
        }
        callback.onEngineSelected(ttsEngine, localeCode, voiceName);
    }

    /**
     * Prefers com.google.android.tts if it has any languages, then the last engine in order that
     * has languages, and otherwise engines[0] even if it has none.
     */
    private void fallbackEngine() {
        TtsEngine foundEngine = null;
        for (int i = 0; i < engines.length; i++) {
            if (engines[i].hasLanguages()) {
                if ("com.google.android.tts".equals(engines[i].name)) {
                    this.callback.onEngineChecked(engines[i]);
                    return;
                }
                foundEngine = engines[i];
            }
        }
        if (foundEngine != null) {
            new StringBuilder("Didn't find installed TTS engine language match, set: ").append(foundEngine.name);
            this.callback.onEngineChecked(foundEngine);
            return;
        }
        new StringBuilder("Didn't find TTS engine language match, set first on list: ").append(engines[0].name);
        this.callback.onEngineChecked(engines[0]);
    }

    public final void showMessage(String message) {
        // The dialog message changes only when a listener is set.
        if (listener != null) {
            listener.updateDialogMessage(message);
        }
    }
}
