/*
 * Connects to a TextToSpeech engine, shows a progress UI while it connects, and reports the
 * outcome through a TtsControlListener. startLoading shows the dialog or Presenter and creates the
 * engine. onInit then either runs a TtsEngineChecker, when no engine is stored in settings, or
 * starts the engine's ACTION_CHECK_TTS_DATA activity with request code 68. The host activity must
 * forward its results to handleActivityResult, which builds a TtsEngine from the returned voices,
 * applies the saved locale and voice, and calls onFinished. requestVoiceData takes a quieter path,
 * guarded by pendingCheck, that only reports voices through onVoicesAvailable.
 */
package com.drabedex.task.countdown.tts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.drabedex.android.callbacks.Presenter;
import com.drabedex.task.countdown.R;
import com.drabedex.task.countdown.tts.listener.TtsControlListener;
import com.drabedex.task.countdown.speech.TtsEngine;
import com.drabedex.task.countdown.speech.TtsEngineChecker;
import com.drabedex.task.countdown.speech.TtsLocaleSetter;
import com.drabedex.task.countdown.speech.TtsPrefs;
import com.drabedex.utils.system.android.locale.LanguageTag;
import com.drabedex.utils.system.android.locale.LocaleMapper;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Locale;

public abstract class TtsInitializer implements TextToSpeech.OnInitListener
{
    protected TtsControlListener fallbackCallback;
    /**
     * Whenever callback is set it wins over fallbackCallback; see getCallback.
     */
    public    TtsControlListener callback;
    /**
     * When set, progress is shown through this Presenter instead of the local ProgressDialog;
     * every show and dismiss path checks it first.
     */
    public    Presenter          activityResultHandler;
    protected FragmentActivity   activity;

    /**
     * Выбранный движок
     */
    public    TtsEngine       voices;
    protected TextToSpeech    tts;

    private ProgressDialog progressDialog;
    /**
     * True while a requestVoiceData round is running. It makes onInit and handleActivityResult
     * skip the dialog and report only onVoicesAvailable. It is cleared when the check fails in
     * onInit or when the code-68 result arrives.
     */
    private volatile boolean pendingCheck;
    private TtsPrefs    settings;

    public TtsInitializer(TtsControlListener fallbackCallback, FragmentActivity activity)
    {
        this.fallbackCallback = fallbackCallback;
        this.activity = activity;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initialisers.
        settings = createSettings();
    }

    /**
     * Создаёт объект настроек TTS. Необходимо переопределять для использования кастомных настроек.
     */
    public abstract TtsPrefs createSettings();

    public abstract void onEngineMissing();

    /**
     * Shows the connecting message, then creates the engine; the outcome arrives later in onInit.
     */
    public final void startLoading()
    {
        if (activityResultHandler != null)
        {
            activityResultHandler.showWithTitle(this, activity.getString(R.string.cx_ttsGeneration_connectingToTtsService));
        }
        else
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.cx_ttsGeneration_connectingToTtsService));
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        createTts();
    }

    public final void requestVoiceData()
    {
        pendingCheck = true;
        createTts();
    }

    private void createTts()
    {
        try {
            // An empty stored engine means no choice has been made yet. The system default engine
            // is used, and onInit later runs engine selection.
            if (TextUtils.isEmpty(settings.getEngine(activity))) {
                tts = new TextToSpeech(activity.getApplicationContext(), this);
            } else {
                new StringBuilder("Load TTS engine: ").append(settings.getEngine(activity));
                tts = new TextToSpeech(activity.getApplicationContext(), this, settings.getEngine(activity));
            }
        } catch (Exception e) {
            // If construction throws, tts keeps its previous value and no onInit callback comes
            // from this attempt.
            e.printStackTrace();
        }
    }

    @Override
    public final void onInit(int status)
    {
        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone.
        // A finished activity only closes the dialog.
        boolean valid = Build.VERSION.SDK_INT >= 17
                        ? (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                        : (activity != null && !activity.isFinishing());

        if (!valid) {
            dismissDialog();
            return;
        }

        // Success needs both the SUCCESS status and a non-null engine object.
        boolean isOk = status == TextToSpeech.SUCCESS && tts != null;
        // In the pendingCheck round a failed init ends quietly, and a successful one goes straight
        // to the data check below.
        if (pendingCheck)
        {
            if (!isOk)
            {
                pendingCheck = false;
                return;
            }
        }
        else
        {
            if (isOk)
            {
                // With no stored engine, control passes to TtsEngineChecker, starting at the first
                // engine in its list. The result comes back through engineCallback, which saves
                // the choice and calls createTts again.
                if (TextUtils.isEmpty(settings.getEngine(activity)))
                {
                    engineChecker = new TtsEngineChecker(tts, activity);
                    engineChecker.listener = this;
                    String language = settings.getLanguage(activity);
                    Crashlytics.log("Find best engine for locale: " + language);
                    engineChecker.locale = language;
                    engineChecker.callback = engineCallback;
                    engineChecker.index = 0;
                    engineChecker.showMessage(engineChecker.context.getString(R.string.cx_ttsSelection_checkingTtsEngine)
                                              + "\n" + engineChecker.engines[engineChecker.index].label);
                    engineChecker.checkEngine(engineChecker.engines[engineChecker.index].packageName);
                    return;
                }
            }
            else
            {
                // An init failure outside pendingCheck reports onNoEngine and closes the dialog;
                // onFinished is not called on this path.
                getCallback().onNoEngine();
                dismissDialog();
                return;
            }
        }

        try
        {
            // The engine's check-data activity answers through the host activity; request code 68
            // marks its reply for handleActivityResult.
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            checkIntent.setPackage(settings.getEngine(activity));
            activity.startActivityForResult(checkIntent, 68);
        }
        catch (Exception e)
        {
            // If no activity can handle the intent, the pendingCheck round just ends. The normal
            // round closes the dialog and reports onFinished without any voices.
            if (pendingCheck)
            {
                pendingCheck = false;
                return;
            }
            dismissDialog();
            getCallback().onFinished();
        }
    }

    public final void dismissDialog()
    {
        if (activityResultHandler != null) {
            activityResultHandler.dismiss(this);
            return;
        }

        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            }
            catch (Exception e){e.printStackTrace();}
        }
    }

    /**
     * With a Presenter the message is replaced by dismissing and showing again. The local-dialog
     * branch expects startLoading to have created progressDialog first.
     */
    public final void updateDialogMessage(String msg)
    {
        if (activityResultHandler != null) {
            activityResultHandler.dismiss(this);
            activityResultHandler.showWithTitle(this, msg);
        } else {
            progressDialog.setMessage(msg);
        }
    }

    /**
     * The host activity must call this for every result. Codes other than 68 are passed to the
     * running TtsEngineChecker.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        new StringBuilder("On Activity result: ")
                .append(requestCode)
                .append("/")
                .append(resultCode);

        if (requestCode == 68)
        {
            if (pendingCheck)
            {
                // In the quiet round, voices are reported only on a pass with a live engine.
                // Either way pendingCheck is cleared and onFinished is not called.
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS && tts != null) {
                    ArrayList<String> availableVoices = data.getExtras()
                                                            .getStringArrayList("availableVoices");
                    TtsEngine voices = new TtsEngine(settings.getEngine(activity), tts);
                    voices.setLanguages(availableVoices, tts);
                    // getVoices exists from API 21; a Throwable from it is printed and the engine
                    // is still reported.
                    if (Build.VERSION.SDK_INT >= 21) {
                        try {
                            voices.addVoices(tts.getVoices());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    getCallback().onVoicesAvailable(voices);
                }
                pendingCheck = false;
                return;
            }

            // From here on the dialog is closed, and onFinished is called at the end unless tts is
            // null or setLocale throws.
            dismissDialog();

            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
            {
                ArrayList<String> availableVoices = data.getExtras()
                                                        .getStringArrayList("availableVoices");
                // A pass with no listed voices is treated the same as a failed check.
                if (availableVoices == null || availableVoices.size() == 0)
                {
                    getCallback().onNoVoices();
                }
                else
                {
                    if (tts == null) {
                        onEngineMissing();
                        return;
                    }
                    TtsEngine voices = new TtsEngine(settings.getEngine(activity), tts);
                    voices.setLanguages(availableVoices, tts);
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        try {
                            voices.addVoices(tts.getVoices());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    this.voices = voices;
                    getCallback().onVoiceSelected(voices);

                    // Applies the saved language as a Locale. An IllegalArgumentException is
                    // rethrown with the language tag so the failing language shows in the crash.
                    LanguageTag languageTag = new LanguageTag(settings.getLanguage(activity));
                    Locale locale = new LocaleMapper().resolve(languageTag);
                    TtsLocaleSetter ttsLocaleSetter = new TtsLocaleSetter(tts);
                    try
                    {
                        ttsLocaleSetter.setLocale(locale);
                    }
                    catch (IllegalArgumentException e)
                    {
                        throw new RuntimeException("Error for locale: " + languageTag.format(), e);
                    }

                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        // Voice names are applied only from API 21.
                        ttsLocaleSetter.setVoiceByName(settings.getVoiceName(tts, activity));
                    }
                }
            }
            else
            {
                getCallback().onNoVoices();
            }

            getCallback().onFinished();
            return;
        }

        // engineChecker exists only after onInit took the selection path; before that, other
        // request codes are ignored.
        if (engineChecker != null) {
            engineChecker.onActivityResult(requestCode, resultCode, data);
        }
    }

    private TtsEngineChecker engineChecker;
    /**
     * onEngineSelected saves the engine, language and voice and reconnects, so the next onInit
     * finds a stored engine and goes to the data check. onEngineChecked saves only the engine and
     * finishes at once with onVoiceSelected.
     */
    private TtsEngineChecker.Callback engineCallback = new TtsEngineChecker.Callback()
    {
        @Override
        public void onEngineSelected(TtsEngine engine, String languageTag, String voiceName)
        {
            voices = engine;
            settings.setEngine(engine.name, activity);
            settings.setLanguage(languageTag, activity);
            settings.setVoice(voiceName, activity);
            updateDialogMessage(activity.getString(R.string.cx_ttsGeneration_connectingToTtsService));

            createTts();
        }

        @Override
        public void onEngineChecked(TtsEngine engine)
        {
            voices = engine;
            settings.setEngine(engine.name, activity);
            dismissDialog();
            getCallback().onVoiceSelected(engine);
        }
    };

    /**
     * Stops and releases the engine; tts is null afterwards, so isTtsValid returns false.
     */
    public final void shutdownTts()
    {
        if (tts != null)
        {
            tts.stop();
            tts.shutdown();
        }
        tts = null;
    }

    public final boolean isTtsValid()
    {
        new StringBuilder("Is TTS valid: ").append(tts != null);
        return tts != null;
    }

    public final TextToSpeech getTts()
    {
        return tts;
    }

    private TtsControlListener getCallback()
    {
        return callback != null
                ? callback
                : fallbackCallback;
    }
}
