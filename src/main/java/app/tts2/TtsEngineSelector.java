/*
 * Checks the installed TTS engines one index at a time and selects one for a locale tag.
 * loadEngine binds a new TextToSpeech to a named engine, with this object as its OnInitListener.
 * onInit either loads that engine's languages and voices and calls pickEngine, when a resource
 * flag is set, or launches the engine's CHECK_TTS_DATA activity. Failures go to
 * controller.onActivityResult using request code engineIndex + 70. pickEngine compares each
 * engine's findVoice result, then either hands a fallback engine to callback or stores the winner
 * through EngineLoadedListener and posts a TtsInitTask.
 */
package app.tts2;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.layouts.FlagResources;
import app.layouts.ResString;
import app.provider.EngineLoadedListener;
import app.provider.TtsInitTask;
import app.provider.TtsSetup;
import app.tts3.BaseTtsWrapper;
import app.tts3.TtsWrapper;

import com.drabedex.view.progressable.ProgressableLayout;

import java.util.List;

public final class TtsEngineSelector implements TextToSpeech.OnInitListener
{
    /**
     * One entry per engine reported at construction, with the label taken straight from
     * EngineInfo.
     */
    public TtsEngine[] engines;
    /**
     * Index of the engine being checked; nothing here advances it, and onInit only wraps it back
     * to 0 once it reaches engineCount.
     */
    public int engineIndex;
    public int engineCount;
    public FragmentActivity activity;
    public EngineListener callback;
    public BaseTtsWrapper tts;
    /**
     * The instance passed to the constructor, kept so that loadEngine never shuts down the
     * caller's connection.
     */
    private final BaseTtsWrapper listingTts;
    /**
     * The locale tag that pickEngine passes to each engine's findVoice.
     */
    public String preferredEngine;
    public TtsSetup controller;

    public TtsEngineSelector(TtsWrapper _tts, FragmentActivity activity) {
        tts = _tts;
        listingTts = _tts;
        this.activity = activity;

        List<TextToSpeech.EngineInfo> engineList = _tts.tts.getEngines();
        engines = new TtsEngine[engineCount = engineList.size()];
        for (int i = 0; i < engineList.size(); i++)
        {
            engines[i] = new TtsEngine(engineList.get(i).name, engineList.get(i).label);
            com.google.android.play.core.appupdate.d_2.O("Found engine [" + i + "]: " + engineList.get(i).name);
        }
    }

    public final void loadEngine(String value) {
        try {
            com.google.android.play.core.appupdate.d_2.O("Load TTS engine: " + value);
            // The engine binds asynchronously, so onInit on this selector runs later. If
            // construction throws, tts keeps the previous wrapper. An earlier engine's connection is
            // shut down first; the listing instance belongs to the caller.
            if (tts != listingTts) {
                ((TtsWrapper) tts).tts.shutdown();
            }
            tts = new TtsWrapper(new TextToSpeech(activity.getApplicationContext(), this, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onInit(int value) {
        // Any result other than SUCCESS is handled as a failed check, so the next engine is tried.
        boolean ttsEngineCanLoaded = value == TextToSpeech.SUCCESS && tts != null;
        // The engine checked is engines[engineIndex]; the index is not derived from the bound
        // instance.
        if (ttsEngineCanLoaded) {
            if (engineIndex >= engineCount)
            {
                com.google.android.play.core.appupdate.d_2.O("Reset currently checked engine from: " + engineIndex + "[" + engineCount + "]");
                engineIndex = 0;
            }

            com.google.android.play.core.appupdate.d_2.O("Check TTS engine [" + engineIndex + "] installed: " + engines[engineIndex].name);
            String engineName = engines[engineIndex].name;
            // With the flag set, languages and voices come straight from the bound instance and
            // pickEngine runs at once, with no check activity.
            if(activity.getResources().getBoolean(FlagResources.cx_UseHuaweiMlTtsKit)) {
                engines[engineIndex].loadVoices(((TtsWrapper) tts).getLanguageCodes(), tts);
                engines[engineIndex].addVoices(((TtsWrapper) tts).getVoices());
                pickEngine();
            }else {
                {
                    // A launch failure, such as no activity handling the action, is handled as a
                    // failed check.
                    try {
                        com.google.android.play.core.appupdate.d_2.O("Check TTS engine installed: " + engineName);
                        Intent voiceChecker = new Intent();
                        voiceChecker.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
                        voiceChecker.setPackage(engineName);
                        // The request code carries the checked engine index
                        activity.startActivityForResult(voiceChecker, engineIndex + 70);
                    } catch (Exception e) {
                        controller.onActivityResult(engineIndex + 70, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
                    }
                }
            }
        } else {
            controller.onActivityResult(engineIndex + 70, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        }
    }

    /**
     * Keeps a running best across all engines, and a later engine replaces it only by the rules
     * below. Ties therefore keep the earlier engine, except when the later one is
     * com.google.android.tts. When both candidates are uninstalled, the earlier one stays. Example
     * on Lollipop: A installed with quality 300 and B installed with quality 400, both matching
     * the same way, gives B.
     */
    public final void pickEngine() {
        int index;
        String countriesEn = preferredEngine;
        TtsLanguage result = null;
        VoiceEntry currentBest = null;
        index = 0;
        // Prefer installed languages, then exact tag matches, then higher voice quality or Google's engine
        while (true) {
            if (index < engines.length) {
                VoiceEntry foundVoice = engines[index].findVoice(countriesEn, false, false, tts);
                if (foundVoice != null) {
                    if (currentBest == null || (!currentBest.info.isInstalled(tts) && foundVoice.info.isInstalled(tts))) {
                        currentBest = foundVoice;
                    } else if (currentBest.info.isInstalled(tts) && foundVoice.info.isInstalled(tts)) {
                        // A candidate whose flag is true beats an equally installed one whose flag
                        // is false, before quality is compared.
                        if (!currentBest.enabled && foundVoice.enabled) {
                            foundVoice.info.toString();
                            currentBest.info.toString();
                            currentBest = foundVoice;
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if ((currentBest.enabled && foundVoice.enabled) || (!currentBest.enabled && !foundVoice.enabled)) {
                                if (currentBest.info.getBestVoice(true) != null && foundVoice.info.getBestVoice(true) != null) {
                                    if (foundVoice.info.getBestVoice(true).voice.getQuality() > currentBest.info.getBestVoice(true).voice.getQuality()) {
                                        int quality = foundVoice.info.getBestVoice(true).voice.getQuality();
                                        currentBest.info.getBestVoice(true).voice.getQuality();
                                        currentBest = foundVoice;
                                    } else if (foundVoice.info.getBestVoice(true).voice.getQuality() == currentBest.info.getBestVoice(true).voice.getQuality() && "com.google.android.tts".equals(foundVoice.info.engine.name)) {
                                        currentBest = foundVoice;
                                    }
                                }
                            }
                        } else if ("com.google.android.tts".equals(engines[index].name) && ((currentBest.enabled && foundVoice.enabled) || (!currentBest.enabled && !foundVoice.enabled))) {
                            currentBest = foundVoice;
                        }
                    }
                }
                index++;
            } else {
                if (currentBest != null) {
                    result = currentBest.info;
                }
                break;
            }
        }
        // No engine matched the tag. The first engine with languages whose name is
        // com.google.android.tts is used; otherwise the last engine with any languages; otherwise
        // engines[0]. These fallbacks reach callback.onEngineReady only.
        if (result == null) {
            int resultInstalledTempIndex = -1;
            int i = 0;
            while (i < engines.length) {
                if (!(engines[i].voices == null || engines[i].voices.length <= 0)) {
                    if ("com.google.android.tts".equals(engines[i].name)) {
                        Analytics.reportEngine(activity, engines[i].name);
                        callback.onEngineReady(engines[i]);
                        return;
                    }
                    resultInstalledTempIndex = i;
                }
                i++;
            }
            if (resultInstalledTempIndex > -1) {
                Analytics.reportEngine(activity, engines[resultInstalledTempIndex].name);
                callback.onEngineReady(engines[resultInstalledTempIndex]);
                return;
            }
            Analytics.reportEngine(activity, engines[0].name);
            callback.onEngineReady(engines[0]);
            return;
        }
        // On a match, callback.onEngineReady is not called; the engine, tag and best installed
        // voice name are written through the listener's owner instead.
        Analytics.reportEngine(activity, result.engine.name);
        TtsEngine engine = result.engine;
        String locale = result.localeTag;
        VoiceFeatures bestVoice = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bestVoice = result.getBestVoice(true);
        }
        // Stays empty before Lollipop or when the language has no installed voice.
        String voiceName = "";
        if (bestVoice != null) {
            voiceName = bestVoice.voice.getName();
        }
        // callback must be an EngineLoadedListener, or this cast throws.
        EngineLoadedListener listener = (EngineLoadedListener) callback;
        listener.owner.selectedEngine = engine;
        listener.owner.fallback.setEngine(listener.owner.host, engine.name);
        listener.owner.fallback.setLocale(listener.owner.host, locale);
        listener.owner.fallback.setVoiceName(listener.owner.host, voiceName);
        String message = listener.owner.host.getString(ResString.cx_ttsGeneration_connectingToTtsService);
        if (listener.owner.progressView != null) {
            ((ProgressableLayout) listener.owner.progressView).show(listener.owner);
            ((ProgressableLayout) listener.owner.progressView).showWithTitle(listener.owner, message);
        } else {
            listener.owner.progressDialog.setMessage(message);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the task runs after the current message is handled.
        new Handler().post(new TtsInitTask(listener.owner));
    }

    public interface EngineListener
    {
        void onEngineReady(TtsEngine engine);
    }
}
