/*
 * Connects to the text-to-speech service, works out which voices an engine offers and reports the
 * outcome to an ItemListener. connect shows a progress indicator and posts TtsInitTask, and the
 * TextToSpeech init callback onInit then either starts a walk over the installed engines through
 * TtsEngineSelector when no engine is saved, or runs checkTtsData. checkTtsData launches the
 * voice-data check with request code 68, and the host activity must forward onActivityResult so
 * the result can be turned into a TtsEngine and applied. The checkPending flag switches every step
 * into a mode that hands the engine to onItemAdded instead of applying it and refreshing.
 */
package app.provider;

import app.layouts.FlagResources;
import app.layouts.ResString;
import app.callback.ProgressView;
import app.tts2.DefaultTtsEngine;
import app.tts2.TtsConfigurator;
import app.tts2.TtsEngine;
import app.tts2.TtsEngineSelector;
import app.tts3.TtsWrapper;
import app.ui.listeners.ItemListener;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.utils.system.android.locale.LanguageTag;
import com.drabedex.utils.system.android.locale.LocaleMapper;
import com.drabedex.view.progressable.ProgressableLayout;

import speech3.PlainDialogFragment;

import java.util.ArrayList;
import java.util.Locale;

public abstract class TtsSetup implements TextToSpeech.OnInitListener {
    public FragmentActivity host;
    public EngineLoadedListener checkListener;
    public ProgressView progressView;
    public ProgressDialog progressDialog;
    /**
     * When fallbackController is set, getController returns it instead of controller for every
     * callback.
     */
    public ItemListener fallbackController, controller;
    public PlainDialogFragment fallback;
    public TtsEngine currentVoices;
    /**
     * While true, results go to onItemAdded and the progress is not dismissed; each pending
     * outcome clears it again.
     */
    public volatile boolean checkPending;
    public TtsEngineSelector engineChecker;
    /**
     * Null after releaseTts; onInit then treats the service as unavailable even on a successful
     * status.
     */
    public TtsWrapper tts;
    /**
     * The engine the selection settled on.
     */
    public TtsEngine selectedEngine;

    /**
     * progressView starts null, so connect uses a ProgressDialog unless a ProgressView is assigned
     * before it is called.
     */
    public TtsSetup(ItemListener controller, FragmentActivity hostActivity) {
        this.controller = controller;
        host = hostActivity;
        fallback = new PlainDialogFragment();
        checkListener = new EngineLoadedListener(this);
    }

    /**
     * Called when the voice check passes with voices but the TTS wrapper has already been
     * released.
     */
    public abstract void onTtsUnavailable();


    public final void connect() {
        if (progressView != null) {
            ((ProgressableLayout) progressView).showWithTitle(this, host.getString(ResString.cx_ttsGeneration_connectingToTtsService));
        } else {
            progressDialog    = new ProgressDialog(host);
            progressDialog.setMessage(host.getString(ResString.cx_ttsGeneration_connectingToTtsService));
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        // The Handler binds to the calling thread's looper, so the init task runs only after
        // connect returns and the progress UI is up.
        new Handler().post(new TtsInitTask(this));
    }




    @Override public final void onInit(int status) {
        // If the activity is gone, only the progress is dismissed and no controller callback
        // fires.
        boolean isActivityNotDestroyed = host != null && !host.isFinishing() && !host.isDestroyed();

        if (!isActivityNotDestroyed) {
            dismissProgress();
            return;
        }

        boolean ttsIsAvailable = status == TextToSpeech.SUCCESS && tts != null;
        if (checkPending) {
            // In pending mode a failed init just clears the flag without telling the controller.
            if (ttsIsAvailable) {
                checkTtsData();
            } else {
                checkPending = false;
            }
        } else {
            if (ttsIsAvailable) {
                if (TextUtils.isEmpty(fallback.getEngine(host))) {
                    // No engine chosen yet: check the installed engines one by one
                    engineChecker = new TtsEngineSelector(tts, host);
                    engineChecker.controller = this;
                    String localeTag = fallback.getLocaleTag(host);
                    com.google.android.play.core.appupdate.d_2.O("Find best engine for locale: " + localeTag);
                    engineChecker.preferredEngine = localeTag;
                    engineChecker.callback = checkListener;
                    // Selection starts at the first engine, so the engines array must hold at
                    // least one entry here.
                    engineChecker.engineIndex = 0;
                    String message = engineChecker.activity.getString(ResString.cx_ttsSelection_checkingTtsEngine) + "\n"
                            + engineChecker.engines[engineChecker.engineIndex].label;
                    // owner is this object, assigned just above; the progress text is replaced
                    // with the label of the engine being checked.
                    TtsSetup owner = engineChecker.controller;
                    if (owner != null) {
                        ProgressView view = owner.progressView;
                        if (view != null) {
                            ((ProgressableLayout) view).dismiss(owner);
                            ((ProgressableLayout) owner.progressView).showWithTitle(owner, message);
                        } else {
                            owner.progressDialog.setMessage(message);
                        }
                    }
                    // Each engine's check result comes back through onActivityResult, which
                    // advances to the next engine.
                    engineChecker.loadEngine(engineChecker.engines[engineChecker.engineIndex].name);
                } else {
                    checkTtsData();
                }
            } else {
                // Init failed outside pending mode: the controller gets onCreate2 before the
                // progress is removed.
                getController().onCreate2();
                dismissProgress();
            }
        }
    }

    public final void checkTtsData() {
        // With the Huawei kit flag set, voices are read straight from the wrapper and no activity
        // round trip happens; the stored engine is passed to onItemRemoved before onRefresh.
        if (host.getResources().getBoolean(FlagResources.cx_UseHuaweiMlTtsKit)) {
            TtsEngine engine = new TtsEngine(tts, "com.huawei.hms.mlsdk.tts");
            engine.loadVoices(tts.getLanguageCodes(), tts);
            engine.addVoices(tts.getVoices());
            if (checkPending) {
                getController().onItemAdded(engine);
                checkPending = false;
                return;
            }
            dismissProgress();
            currentVoices = engine;
            getController().onItemRemoved(currentVoices);
            getController().onRefresh();
            return;
        }
        try {
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            checkIntent.setPackage(fallback.getEngine(host));
            // Request code 68 is what onActivityResult matches; setPackage limits the check to the
            // saved engine.
            host.startActivityForResult(checkIntent, 68);
        } catch (Exception e) {
            // Reached when the check activity cannot be started; in pending mode the flag is only
            // cleared, otherwise the controller just gets onRefresh.
            if (checkPending) {
                checkPending = false;
                return;
            }
            dismissProgress();
            getController().onRefresh();
        }
    }

    /**
     * Must be forwarded from the host activity, since checkTtsData and the engine walk start
     * activities on its behalf.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 68) {
            if (checkPending) {
                // In pending mode a failed check or a released wrapper only clears the flag below,
                // with no controller call.
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS && tts != null) {
                    ArrayList<String> available = data.getExtras().getStringArrayList(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                    TtsEngine engine = new TtsEngine(tts, fallback.getEngine(host));
                    engine.loadVoices(available, tts);
                    // getVoices exists from API 21; any error there is printed and ignored, so the
                    // voices from the check result still stand.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            engine.addVoices(tts.getVoices());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    getController().onItemAdded(engine);
                }

                checkPending = false;
            } else {
                // Every non-pending result ends in onRefresh, except when the wrapper was
                // released, which returns early through onTtsUnavailable.
                dismissProgress();
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    ArrayList<String> available = data.getExtras().getStringArrayList(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                    // A passing check that reports no voices is treated like a failure, via
                    // onClear.
                    if (available == null || available.size() == 0) {
                        getController().onClear();
                    } else {
                        if (tts == null) {
                            onTtsUnavailable();
                             return;
                        }
                        TtsEngine engine = new TtsEngine(tts, fallback.getEngine(host));
                        engine.loadVoices(available, tts);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                engine.addVoices(tts.getVoices());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        currentVoices = engine;
                        getController().onItemRemoved(currentVoices);



                        // The saved locale tag is mapped to a Locale and applied through
                        // DefaultTtsEngine; a rejected locale is rethrown with the tag text to
                        // show which one failed.
                        String sLocaleSpec = fallback.getLocaleTag(host);
                        LanguageTag spec    = new LanguageTag(sLocaleSpec);
                        Locale locale = new LocaleMapper().resolve(spec);

                        TtsConfigurator config = new DefaultTtsEngine(tts);
                        try {
                            config.setLanguage(locale);
                        } catch (IllegalArgumentException e) {
                            throw new RuntimeException("Error for locale: " + spec.format(), e);
                        }

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            // The saved voice name is applied only on API 21 and later, after the
                            // language.
                            config.setVoice(fallback.getVoiceName(tts, host));
                        }
                    }
                } else {
                    getController().onClear();
                }

                getController().onRefresh();
            }
        } else if (engineChecker != null) {
            com.google.android.play.core.appupdate.d_2.O("On Activity result: " + requestCode + "/" + resultCode);
            // At most one index matches; the check result is recorded on that engine whether or
            // not its voice list is empty.
            for (int engineIndex = 0; engineIndex < engineChecker.engineCount; engineIndex++) {
                // Each engine is checked with its own request code, starting at 70
                if (requestCode == engineIndex + 70) {
                    if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                        ArrayList<String> available = data.getExtras().getStringArrayList(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES);
                        if (available != null && available.size() != 0) {
                            com.google.android.play.core.appupdate.d_2.O("Set TTS engine ("
                                    + engineChecker.engines[engineIndex].name + ") languages data");
                            engineChecker.engines[engineIndex].loadVoices(available, engineChecker.tts);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    engineChecker.engines[engineIndex].addVoices(((TtsWrapper) engineChecker.tts).getVoices());
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            com.google.android.play.core.appupdate.d_2.O("Empty TTS engine ("
                                    + engineChecker.engines[engineIndex].name + ") languages data");
                        }
                    } else {
                        com.google.android.play.core.appupdate.d_2.O("TTS engine ("
                                + engineChecker.engines[engineIndex].name + ") check failed");
                    }
                    // For example, with 3 engines a result for index 0 or 1 advances
                    // engineChecker.engineIndex and loads the next engine, while a result for
                    // index 2 ends the walk through pickEngine.
                    int enginesCount = engineChecker.engineCount;
                    if (engineIndex < enginesCount - 1) {
                        int nextEngine = engineChecker.engineIndex;
                        // The next engine comes from engineChecker.engineIndex, not the loop
                        // index; if it is already past the count, selection goes straight to
                        // pickEngine.
                        if (nextEngine >= enginesCount) {
                            String message = "mCurrentlyCheckedEngine: " + engineChecker.engineIndex
                                    + ", mAvailableTtsEnginesCount: " + engineChecker.engineCount;
                            new Exception(message);
                            engineChecker.pickEngine();
                        } else {
                            nextEngine++;
                            try {
                                engineChecker.engineIndex = nextEngine;
                                com.google.android.play.core.appupdate.d_2.O("mCurrentlyCheckedEngine: " + engineChecker.engineIndex);
                                String message = engineChecker.activity.getString(ResString.cx_ttsSelection_checkingTtsEngine) + "\n"
                                        + engineChecker.engines[engineChecker.engineIndex].label;
                                TtsSetup owner = engineChecker.controller;
                                if (owner != null) {
                                    ProgressView view = owner.progressView;
                                    if (view != null) {
                                        ((ProgressableLayout) view).dismiss(owner);
                                        ((ProgressableLayout) owner.progressView).showWithTitle(owner, message);
                                    } else {
                                        owner.progressDialog.setMessage(message);
                                    }
                                }
                                engineChecker.loadEngine(engineChecker.engines[engineChecker.engineIndex].name);
                            } catch (ArrayIndexOutOfBoundsException e) {
                                com.google.android.play.core.appupdate.d_2.O("i:" + engineIndex
                                        + ", mAvailableTtsEnginesCount:" + engineChecker.engineCount
                                        + ", mCurrentlyCheckedEngine:" + engineChecker.engineIndex
                                        + ", mAvailableTtsEngines.length:" + engineChecker.engines.length);
                                String engines = "";
                                for (int index = 0; index < engineChecker.engines.length; index++) {
                                    engines = engines + engineChecker.engines[index].name + ", ";
                                }
                                com.google.android.play.core.appupdate.d_2.O("engines:" + engines);
                                engineChecker.pickEngine();
                            }
                        }
                    } else {
                        engineChecker.pickEngine();
                    }
                }
            }
        }
   }



    /**
     * Stops speech and shuts down the underlying TextToSpeech; nulling tts makes later callbacks
     * see the service as unavailable.
     */
    public final void releaseTts() {
        if (tts != null) {
            tts.tts.stop();
            tts.tts.shutdown();
        }
        tts = null;
    }

    /**
     * progressView takes precedence; errors from dismissing the dialog are printed and ignored.
     */
    public final void dismissProgress() {
        if (progressView != null) {
            ((ProgressableLayout) progressView).dismiss(this);
        } else if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final ItemListener getController() {
        return fallbackController != null ? fallbackController : controller;
    }
}
