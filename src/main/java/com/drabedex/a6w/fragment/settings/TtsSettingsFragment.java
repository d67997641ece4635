/*
 * Builds and drives the settings screen for spoken countdown prompts: one selector per prompt key,
 * the speech-data check, the language list, the audio output stream and an embedded engine and
 * voice picker. onCreate makes the shared helpers and registers a local broadcast receiver.
 * onCreateView wires them to the progress layout and fills the views. Engine callbacks then flow
 * into applyTtsData, which fills the picker's language list and either starts speech generation or
 * shows a dialog. Every generation run goes through startVoiceTask, and most callbacks return
 * early when the fragment is not active.
 */
package com.drabedex.a6w.fragment.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.application.AppConfig;
import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.audio.countdown.ExerciseVoiceFiles;
import com.drabedex.a6w.audio.countdown.MediaPlayerCountdown;
import com.drabedex.a6w.audio.countdown.SpeechLauncher;
import com.drabedex.a6w.audio.countdown.SpeechSettings;
import com.drabedex.a6w.audio.countdown.TtsFilesCheckHandler;
import com.drabedex.a6w.audio.sound.SoundPrefs;
import com.drabedex.a6w.sound.SpeechPrefs;
import com.drabedex.a6w.billing.PurchaseStorage;
import com.drabedex.a6w.countdown.CountdownTaskDialogs;
import com.drabedex.a6w.countdown.DefaultCountdownTask;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.fragment.dialogs.InfoDialogLauncher;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.fragment.dialogs.tts.TtsDialogs;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.intro.IntroActivity;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.prefs2.SettingsStore;
import com.drabedex.a6w.res.R;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.a6w.theme2.ThemeProvider;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.callbacks.Presenter;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.OnPreferenceClickListener;
import com.drabedex.preference.Preference;
import com.drabedex.preference.Separator;
import com.drabedex.task.countdown.speech.LanguageMatch;
import com.drabedex.task.countdown.speech.TtsDownloadHelper;
import com.drabedex.task.countdown.speech.TtsEngine;
import com.drabedex.task.countdown.speech.TtsListener;
import com.drabedex.task.countdown.tts.FailedKeys;
import com.drabedex.task.countdown.tts.LocaleMatcher;
import com.drabedex.task.countdown.tts.TtsCheckData;
import com.drabedex.task.countdown.tts.TtsConfig;
import com.drabedex.task.countdown.tts.engine.TtsEngineFragment;
import com.drabedex.task.countdown.tts.TtsRequest;
import com.drabedex.task.countdown.tts.listener.CheckResultListener;
import com.drabedex.task.countdown.tts.listener.GenerateResultListener;
import com.drabedex.task.countdown.tts.listener.TtsControlListener;
import com.drabedex.task.countdown.tts.listener.TtsSelectionListener;
import com.drabedex.task.countdown.view.TtsSoundSelector;
import com.drabedex.utils.audio2.StreamType;
import com.drabedex.utils.system.android.transition.ActivityTransitions;
import com.drabedex.utils.system.android.transition.PlayerProvider;
import com.drabedex.view.progressable.ProgressableLayout;
import com.crashlytics.android.Crashlytics;

import java.util.Locale;

/**
 * Acts as the listener for preference changes, check and generate results, engine selection and
 * voice-data install outcomes, so all those flows report back into the same fields.
 */
@ScreenId(6)
public final class TtsSettingsFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener, CheckResultListener, GenerateResultListener, TtsSelectionListener, TtsControlListener, TtsEngineFragment.Listener, TtsListener
{
    /**
     * Stored under the key "aaf"; onSharedPreferenceChanged uses that key to tell a language
     * change apart from the other preferences.
     */
    private ListPreference languagePreference;
    /**
     * Stored under the key "acl"; changing it is allowed only when PurchaseStorage reports a
     * purchase, otherwise the previous value is written back.
     */
    private ListPreference audioStreamPreference;
    private Preference downloadPreference;
    private Preference engineInfoPreference;
    private Preference voiceInfoPreference;

    /**
     * Holds one selector per entry of ttsViewIds, filled in onCreateView and indexed the same way
     * as ttsTitleIds and AppConfig.TTS_KEYS.
     */
    TtsSoundSelector[] ttsViews;
    /**
     * Created in onCreate before the view exists, because setHost and the lifecycle methods
     * dereference it; it owns the speech engine returned by getTextToSpeech.
     */
    private CountdownTaskDialogs ttsManager;

    /**
     * Holds the output stream type read in onCreateView, used to write the old value back when a
     * stream change is refused.
     */
    private String selectedLanguage;
    /**
     * Set by onEngineChanged and cleared in applyTtsData; while true, onLanguageChanged and
     * onVoiceChanged return at once so the engine restart alone triggers one check.
     */
    private boolean pendingDownload;

    private TtsFilesCheckHandler ttsActions;

    private SpeechLauncher ttsDownloader;

    private DefaultCountdownTask ttsLanguageProvider;
    /**
     * Set when the voice-data screen opens, through the broadcast or onReady; onResume then
     * restarts ttsManager once and clears the flag.
     */
    private boolean ttsDataOpened;
    protected ProgressableLayout progressLayout;
    /**
     * Receives showProgress and hideProgress calls; setHost also hands it to ttsManager and
     * ttsDownloader so all three report progress to the same presenter.
     */
    protected Presenter host;
    /**
     * Created only when the current fragment index is 6, and the engine callbacks below read it
     * directly.
     */
    private TtsEngineFragment ttsEngineView;

    @Override
    public void setHasOptionsMenu(boolean hasMenu)
    {
        super.setHasOptionsMenu(hasMenu);
    }

    /**
     * The order here must match ttsTitleIds and AppConfig.TTS_KEYS, since all three are read with
     * the same index i in onCreateView.
     */
    int[] ttsViewIds = new int[] {
            R.id.hltrmske_iam_jwhckScpjgfcgSntibOuWopotyf,
            R.id.hltrmske_iam_jwhckScpjgfcgEhwOnWdykmyy,
            R.id.hltrmske_iam_jwhckScpjgfcgSntibCnjlc,
            R.id.hltrmske_iam_jwhckScpjgfcgRylkClrse,
            R.id.hltrmske_iam_jwhckScpjgfcgFckjbEmlramxi,
            R.id.hltrmske_iam_jwhckScpjgfcgSyvfvqEeepgnwq,
            R.id.hltrmske_iam_jwhckScpjgfcgTbbilEmlramxi,
            R.id.hltrmske_iam_jwhckScpjgfcgFinibuEeepgnwq,
            R.id.hltrmske_iam_jwhckScpjgfcgFcykpEmlramxi,
            R.id.hltrmske_iam_jwhckScpjgfcgScqkpEmlramxi,
            R.id.hltrmske_iam_jwhckScpjgfcgErxikvhlElh,
            R.id.hltrmske_iam_jwhckScpjgfcgEhwOnStyic,
            R.id.hltrmske_iam_jwhckScpjgfcgSntibOuCyapj,
            R.id.hltrmske_iam_jwhckScpjgfcgEhwOnCnjlc,
            R.id.hltrmske_iam_jwhckScpjgfcgFckjbStyic,
            R.id.hltrmske_iam_jwhckScpjgfcgSyvfvqSlrgi,
            R.id.hltrmske_iam_jwhckScpjgfcgTbbilStyicw,
            R.id.hltrmske_iam_jwhckScpjgfcgCbteor,
            R.id.hltrmske_iam_jwhckScpjgfcgCineb1,
            R.id.hltrmske_iam_jwhckScpjgfcgCineb2,
            R.id.hltrmske_iam_jwhckScpjgfcgCineb3,
            R.id.hltrmske_iam_jwhckScpjgfcgCineb4,
            R.id.hltrmske_iam_jwhckScpjgfcgCineb5,
    };

    /**
     * The last five entries repeat one string whose "{0}" placeholder is replaced by a running
     * number in onCreateView.
     */
    int[] ttsTitleIds = new int[] {
            R.string.p6w_wjxfwcnm_kmkiToStjiov_zntibOuWopotyf,
            R.string.p6w_wjxfwcnm_kmkiToStjiov_lhwOnWdykmyy,
            R.string.hltrmske_ilrmTwSeleal_wfogaCrttr,
            R.string.hltrmske_ilrmTwSeleal_vqgiCsvcm,
            R.string.hltrmske_ilrmTwSeleal_jufhaEqvzpxze,
            R.string.hltrmske_ilrmTwSeleal_wqqduxEomerpsc,
            R.string.hltrmske_ilrmTwSeleal_xtwgkEqvzpxze,
            R.string.hltrmske_ilrmTwSeleal_jaigabEomerpsc,
            R.string.hltrmske_ilrmTwSeleal_jutioEqvzpxze,
            R.string.hltrmske_ilrmTwSeleal_wulioEqvzpxze,
            R.string.hltrmske_ilrmTwSeleal_ijsgjclvEas,
            R.string.hltrmske_ilrmTwSeleal_izrOmSxiqr,
            R.string.hltrmske_ilrmTwSeleal_wfogaOyCgpal,
            R.string.hltrmske_ilrmTwSeleal_izrOmCrttr,
            R.string.hltrmske_ilrmTwSeleal_jufhaSxiqr,
            R.string.hltrmske_ilrmTwSeleal_wqqduxSvzvt,
            R.string.hltrmske_ilrmTwSeleal_xtwgkSxiqr,
            R.string.hltrmske_ilrmTwSeleal_gtocny,
            R.string.p6w_wjxfwcnm_kmkiToStjiov_Cineb,
            R.string.p6w_wjxfwcnm_kmkiToStjiov_Cineb,
            R.string.p6w_wjxfwcnm_kmkiToStjiov_Cineb,
            R.string.p6w_wjxfwcnm_kmkiToStjiov_Cineb,
            R.string.p6w_wjxfwcnm_kmkiToStjiov_Cineb
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only forwarded while the fragment is active, so a result arriving after the
        // screen is gone does not reach the dialogs.
        if(isActive() && ttsManager != null)
            ttsManager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup)inflater.inflate(R.layout.p6w_jwesatun_jmgipnew_gaicaxhnv_ias, container, false);
        Theme theme = ThemeManager.getInstance().getTheme(getActivity().getApplicationContext());

        progressLayout = (ProgressableLayout) view.findViewById(R.id.iasSiyxubvz_iiwtglsqLfcaii);
        // Must run after onCreate, because setHost writes into ttsManager and ttsDownloader, which
        // onCreate creates.
        setHost(progressLayout);
        Separator ttsCheckSeparator = (Separator) view.findViewById(R.id.hltrmskeTiz_lvxnghtmv);
        ttsCheckSeparator.setTheme(theme);
        ttsCheckSeparator.setTitle(SystemHelper.getText(R.string.re_qiyxubvz_vfcaikour_Tfg, getActivity()));

        LocalizedStrings localizedStrings = new LocalizedStrings(getActivity());
        ttsViews = new TtsSoundSelector[ttsViewIds.length];
        // Stops five short of the end; with 23 ids this loop fills indexes 0 to 17, each with its
        // own title.
        for (int i = 0; i < ttsViewIds.length - 5; i++)
        {
            ttsViews[i] = (TtsSoundSelector) view.findViewById(ttsViewIds[i]);
            ttsViews[i].setKey(AppConfig.TTS_KEYS[i]);
            ttsViews[i].setTitle(SystemHelper.getText(ttsTitleIds[i], getActivity()));
            ttsViews[i].setText(localizedStrings.createStrings(AppConfig.TTS_KEYS[i], getActivity()));
            ttsViews[i].setTtsGeneratorActions(this);
            ttsViews[i].setOnPreferenceChangedListener(this);
        }

        // the last five views share one title with a running number
        int count = 1;
        // Continues at index 18; count goes 1 to 5, so index 18 gets the title with "{0}" replaced
        // by "1" and index 22 gets it with "5".
        for (int i = ttsViewIds.length - 5; i < ttsViewIds.length; i++)
        {
            ttsViews[i] = (TtsSoundSelector) view.findViewById(ttsViewIds[i]);
            ttsViews[i].setKey(AppConfig.TTS_KEYS[i]);
            ttsViews[i].setTitle(SystemHelper.getText(ttsTitleIds[i], getActivity()).replace("{0}", Integer.toString(count)));
            ttsViews[i].setText(localizedStrings.createStrings(AppConfig.TTS_KEYS[i], getActivity()));
            ttsViews[i].setTtsGeneratorActions(this);
            ttsViews[i].setOnPreferenceChangedListener(this);
            count++;
        }

        Separator ttsserver = (Separator) view.findViewById(R.id.hltrmske_iam_jmcpyarswTqlizSxkbvcns);
        ttsserver.setTheme(theme);
        ttsserver.setTitle(SystemHelper.getText(R.string.re_rxxSqhiphzj_gtetqSjxfwcnm, getActivity()));

        downloadPreference = (Preference) view.findViewById(R.id.hltrmske_iam_RmojplbAqp);
        downloadPreference.setTheme(theme);
        downloadPreference.setTitle(SystemHelper.getText(R.string.re_rxxSqhiphzj_etiugpiAxzTlrmj, getActivity()));
        downloadPreference.setSummary(SystemHelper.getText(R.string.re_rxxSqhiphzj_etiugpiAxzTlrmjShbtapc, getActivity()));

        languagePreference = (ListPreference) view.findViewById(R.id.hltrmske_iam_cagAbdgsTijhFpfxjLbrhtgss);
        languagePreference.setKey("aaf");
        languagePreference.setTheme(theme);
        languagePreference.setEntries(SystemHelper.getTextArray(R.array.pbdgsTijhFpfxjLbrhtgss, getActivity()));
        languagePreference.setEntryValues(SystemHelper.getTextArray(R.array.pbdgsTijhFpfxjLbrhtgssVmzjlm, getActivity()));
        // The selected value comes from SettingsStore.getCurrentPlan, and applyLanguage writes the
        // same value back whenever speech data is applied.
        languagePreference.setValue(SettingsStore.getCurrentPlan(getActivity()));
        languagePreference.setTitle(SystemHelper.getText(R.string.re_rxxSqhiphzj_njkimTjbfgLvwtkqbc, getActivity()));

        engineInfoPreference = (Preference) view.findViewById(R.id.hltrmskeTiz_mvfgTvSnijgt_glmxkTbDlfyyqxe);
        engineInfoPreference.setTheme(theme);
        engineInfoPreference.setTitle(SystemHelper.getText(R.string.re_rxxSqhiphzj_etzerTtDqtpbfmj, getActivity()));
        engineInfoPreference.setSummary(SystemHelper.getText(R.string.re_rxxSqhiphzj_etzerTtDqtpbfmjShbtapc, getActivity()));

        voiceInfoPreference = (Preference) view.findViewById(R.id.hltrmskeTiz_mvfgTvSnijgt_glmmfzrEugjmxlThhTyqka);
        voiceInfoPreference.setTheme(theme);
        voiceInfoPreference.setTitle(SystemHelper.getText(R.string.re_rxxSqhiphzj_etztmvjEzuapmaTmkiz, getActivity()));
        voiceInfoPreference.setSummary(SystemHelper.getText(R.string.re_rxxSqhiphzj_etztmvjEzuapmaTmkizSsqredm, getActivity()));

        audioStreamPreference = (ListPreference) view.findViewById(R.id.hltrmske_iam_cagVvlsqjLqjts);
        audioStreamPreference.setTheme(theme);
        audioStreamPreference.setKey("acl");
        audioStreamPreference.setTitle(SystemHelper.getText(R.string.p6w_wjxfwcnmCrbrvvrw_VsxiblLxmmy, getActivity()));
        audioStreamPreference.setEntries(SystemHelper.getTextArray(R.array.kvlsqjTkdt, getActivity()));
        audioStreamPreference.setEntryValues(SystemHelper.getTextArray(R.array.kvlsqjTkdtVuelmf, getActivity()));
        audioStreamPreference.setValue(AudioPreferences.getOutputStreamType(getActivity()));
        // Gives the list preference the root view, and this fragment listens for its changes so a
        // refused change can be written back.
        audioStreamPreference.setAdditionalView(view);
        audioStreamPreference.setOnPreferenceChangedListener(this);

        selectedLanguage = AudioPreferences.getOutputStreamType(getActivity());

        Preference streamInfoPreference = (Preference) view.findViewById(R.id.hltrmske_iam_gzsVvlsqjLqjtsIgww);
        streamInfoPreference.setTheme(theme);
        // The summary text has its "{0}" placeholder replaced by a second resource string before
        // it is shown.
        streamInfoPreference.setSummary(SystemHelper.getText(R.string.p6w_wjxfwcnmCrbrvvrw_VsxiblLxmmyIufm, getActivity()).replace("{0}", SystemHelper.getText(R.string.re_qiyxubvz_ofthblTwtj_rcasipMmqxh, getActivity())));

        refreshSubtitles();

        // The engine picker is added only when index 6 is the current screen; it is given the same
        // ttsLanguageProvider so it reads and writes the same stored engine and language as this
        // fragment.
        if(FragmentIndex.getCurrentIndex() == 6)
        {
            ttsEngineView = new TtsEngineFragment();
            ttsEngineView.theme = ThemeManager.getInstance().getTheme(getActivity());
            // Theme colors are applied only when the theme is not a ThemeProvider.
            ttsEngineView.applyThemeColors = ThemeManager.getInstance().getTheme(getActivity()) instanceof ThemeProvider ? false : true;
            ttsEngineView.languageProvider = ttsLanguageProvider;

            getChildFragmentManager().beginTransaction()
                                     .replace(R.id.hltrmske_iam_cilTasErlmzsSlnmzvth,ttsEngineView)
                                     .commit();
        }

        return view;
    }

    /**
     * Points this fragment, the dialogs manager and the speech launcher at the same presenter;
     * calling it again after a failure rebinds all three to progressLayout.
     */
    private void setHost(Presenter host)
    {
        this.host = host;
        ttsManager.host = host;
        ttsDownloader.listener = host;
    }

    @Override
    public void onPause()
    {
        // Detaches the click and change listeners that onResume attaches, so a paused screen does
        // not react to clicks or to the language value being set.
        engineInfoPreference.setOnPreferenceClickListener(null);
        downloadPreference.setOnPreferenceClickListener(null);
        languagePreference.setOnPreferenceChangedListener(null);
        voiceInfoPreference.setOnPreferenceClickListener(null);
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // Shuts the engine down before the receiver is removed; the unregister is wrapped so an
        // exception there does not stop super.onDestroy.
        if(ttsManager != null)
            ttsManager.shutdown();

        try {LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ttsDataReceiver);}
        catch(Exception ex){ex.printStackTrace();}

        super.onDestroy();
    }

    @Override
    public String getScreenName(Context context)
    {
        // Joins two resource strings with " - ".
        return  SystemHelper.getText(R.string.blnsNfzuupacheTnqz_qiyxubvzEgx, context) + " - " +
                SystemHelper.getText(R.string.blnsSjxfwcnmTrjf_josryhakc_TmjEav, context);
    }

    @Override
    protected int getTitleResId()
    {
        return R.string.re_qiyxubvz_vfcaikour_Tfg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The order matters: ttsDownloader takes ttsManager in its constructor, so the manager is
        // built first.
        ttsManager = new CountdownTaskDialogs(this, getActivity());
        ttsActions = new TtsFilesCheckHandler(this, this);
        ttsDownloader = new SpeechLauncher(ttsManager, this, getActivity());
        ttsLanguageProvider = new DefaultCountdownTask();

        // Listens for two local actions: one asks for the missing-data dialog, the other marks
        // that the voice-data screen was opened.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DOWNLOAD_TTS_DATA");
        filter.addAction("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ttsDataReceiver, filter);
    }

    @Override
    public void onResume()
    {
        engineInfoPreference.setOnPreferenceClickListener(engineInfoListener);
        downloadPreference.setOnPreferenceClickListener(startCheckListener);
        languagePreference.setOnPreferenceChangedListener(this);
        voiceInfoPreference.setOnPreferenceClickListener(voiceInfoListener);
        super.onResume();
        // Restarts the engine after the user comes back from the voice-data screen, so newly
        // installed data can be picked up, then clears the flag so it happens once.
        if(ttsDataOpened)
            ttsManager.restart();
        ttsDataOpened = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Starts the engine only on the same condition that created ttsEngineView, since the
        // engine callbacks use that view.
        if(FragmentIndex.getCurrentIndex() == 6)
            ttsManager.start();
    }

    private OnPreferenceClickListener startCheckListener = new OnPreferenceClickListener()
    {
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
            startTtsCheck();
            return true;
        }
    };

    /**
     * Without an engine it asks ttsManager to check for one; with an engine it resets the
     * countdown preferences and builds a fresh list of names from SpeechSettings before starting
     * generation.
     */
    private void startTtsCheck()
    {
        if(ttsManager.getTextToSpeech() == null)
            ttsManager.checkEngine();
        else
        {
            CountdownPrefs.getInstance(getActivity()).reset();
            SpeechSettings ttsConfig = new SpeechSettings(getActivity());
            String[] exerciseNames = ttsConfig.buildTask(getActivity());
            startVoiceTask(exerciseNames);
        }
    }

    /**
     * Rebuilds every selector's text from its key, so it reflects the strings again after a check
     * failure.
     */
    public void refreshSubtitles()
    {
        LocalizedStrings localizedStrings = new LocalizedStrings(getActivity());
        for (int i = 0; i < ttsViews.length; i++)
            ttsViews[i].setText(localizedStrings.createStrings(ttsViews[i].getKey(), getActivity()));
    }

    private OnPreferenceClickListener engineInfoListener = new OnPreferenceClickListener()
    {
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
            // Both info listeners show the same message body under different titles and dialog
            // tags.
            SimpleAlertDialog.create(
                    SystemHelper.getText(R.string.re_rxxSqhiphzj_etzerTtDqtpbfmj, getActivity()),
                    SystemHelper.getText(R.string.re_kixwmut_ukvYbjSupi, getActivity())
            ).show(getFragmentManager(), "ae");
            return true;
        }
    };

    private OnPreferenceClickListener voiceInfoListener = new OnPreferenceClickListener()
    {
        @Override
        public boolean onPreferenceClick(Preference preference)
        {
            SimpleAlertDialog.create(
                    SystemHelper.getText(R.string.re_rxxSqhiphzj_etztmvjEzuapmaTmkiz, getActivity()),
                    SystemHelper.getText(R.string.re_kixwmut_ukvYbjSupi, getActivity())
            ).show(getFragmentManager(), "ao");
            return true;
        }
    };

    private BroadcastReceiver ttsDataReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts that arrive while the fragment is not active are ignored.
            if(!isActive())
                return;
            if(intent == null)
                return;
            // An intent with this action but no extras matches neither branch and is dropped; when
            // extras exist but lack the language, the provider's stored language is used.
            if("ACTION_DOWNLOAD_TTS_DATA".equals(intent.getAction()) && intent.getExtras() != null)
            {
                TtsDialogs.showMissingTtsData(intent.getExtras().getString("ACTION_EXTRA_LANGUAGE", ttsLanguageProvider.getLanguage(getActivity())), getActivity());
            } else if("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED".equals(intent.getAction()))
            {
                ttsDataOpened = true;
            }
        }
    };

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // A language change deletes generated voice files and their preferences, clears the cached
        // preference singletons held in the static fields, then regenerates the prompts for the
        // names SpeechSettings builds.
        if (languagePreference.getKey().equals(key))
        {
            ExerciseVoiceFiles voiceFiles = new ExerciseVoiceFiles(ExerciseVoiceFiles.DEFAULT_KEYS);
            voiceFiles.clearFiles(getActivity());
            voiceFiles.clearPreferences(getActivity());
            CountdownPrefs.instance = null;
            CountdownVoicePrefs.instance = null;

            SoundPrefs.instance = null;
            SpeechPrefs.instance = null;

            SpeechSettings ttsSettings = new SpeechSettings(getActivity());
            String[] exerciseNames = ttsSettings.buildTask(getActivity());
            startVoiceTask(exerciseNames);
            return;
        }

        if(audioStreamPreference.getKey().equals(key))
        {
            // Without any purchase the new value is refused: a dialog is shown and the preference
            // is set back to the stream type read when the view was built.
            new PurchaseStorage();
            boolean purchased = PurchaseStorage.isAnyPurchased(getActivity());
            if(!purchased) {
                InfoDialogLauncher.showInfoDialog(getActivity());
                audioStreamPreference.setValue(selectedLanguage); // roll back to the previous value
                return;
            }

            // The volume keys are bound to the chosen stream only when the music stream is not the
            // default.
            if (!AudioPreferences.isMusicStreamDefault(getActivity()))
                getActivity().setVolumeControlStream(StreamType.getPriority(StreamType.fromString(AudioPreferences.getOutputStreamType(getActivity()))));
            return;
        }

        // Only the first selector's key is handled here; changes to other selector keys fall
        // through with no action.
        if(ttsViews[0].getKey().equals(key)) {
            try
            {
                // a value matching the version code stores a flag in the default preferences
                int versionCodeHashFirstPart = Integer.parseInt(ttsViews[0].getText());
                int versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                // For example, with versionCode 100 a text of "38" gives 138, which divides by 69,
                // so the flag is written; a non-numeric text throws NumberFormatException and
                // nothing is stored.
                if((versionCode + versionCodeHashFirstPart) % 69 == 0)
                {
                    SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    defPrefs.edit().putBoolean(getLocalizedString(R.string.DpsyfqiLdMvxCympz), true).commit();
                }
            } catch(PackageManager.NameNotFoundException e) {
            } catch(NumberFormatException e){ }
            return;
        }
    }

    @Override
    public void onNoEngine()
    {
        // Re-enables the picker controls before showing the no-engine dialog, so the user can
        // still choose another engine.
        if(!isActive())
            return;
        ttsEngineView.enableControls();
        ttsManager.showNoEngine();
    }

    @Override
    public void onNoVoices()
    {
        // Gives the picker the current engine instance and stored engine name even when no voices
        // were found, then unlocks its controls.
        ttsEngineView.setEngine(ttsManager.getTextToSpeech(), ttsLanguageProvider.getEngine(getActivity()));
        ttsEngineView.enableControls();
    }

    @Override
    public void onVoicesAvailable(TtsEngine result)
    {
        if(!isActive())
            return;
        // The picker is updated with the engine before applyTtsData reads its language list.
        ttsEngineView.setEngine(ttsManager.getTextToSpeech(), ttsLanguageProvider.getEngine(getActivity()));
        applyTtsData(result);
    }

    @Override
    public void onFinished()
    {
        // Sets this fragment as the picker's listener.
        ttsEngineView.listener = this;
    }

    @Override
    public void onVoiceSelected(TtsEngine result)
    {
        // When the picker has lost its engine reference, the event is logged and the engine is set
        // again before the data is applied.
        if(ttsEngineView.tts == null)
        {
            Crashlytics.log("TTS inside engine fragment null");
            ttsEngineView.setEngine(ttsManager.getTextToSpeech(), ttsLanguageProvider.getEngine(getActivity()));
            Crashlytics.logException(new Exception("TTS null, try to reset"));
        }
        applyTtsData(result);
    }

    /**
     * Finds the stored language in the engine's results; if it is missing, English is used when
     * offered, otherwise a dialog is shown and nothing more happens.
     */
    private void applyTtsData(TtsEngine result)
    {
        // The two boolean arguments are passed as true and false; the match result is read again
        // further down to pick which follow-up action runs.
        LanguageMatch match = result.findLanguage(ttsLanguageProvider.getLanguage(getActivity()), true, false);
        if(match == null)
        {
            if(result.findEnglishLanguage() == null) {
                ttsEngineView.enableControls();
                TtsDialogs.showNoLanguagesNoDownload(getActivity());
                return;
            } else
                ttsLanguageProvider.setLanguage(result.findEnglishLanguage().code, getActivity());
        }

        TtsEngineFragment engineView = ttsEngineView;
        engineView.ttsData = result;
        // The list is filled only when the engine reports at least one language; otherwise the
        // controls are simply re-enabled.
        if(engineView.ttsData != null && engineView.ttsData.languages != null && engineView.ttsData.languages.length != 0)
        {
            engineView.enginePreference.setEnabled(true);
            engineView.languagePreference.setEnabled(true);
            engineView.languagePreference.setPreferenceAsClickable(true);
            engineView.voicePreference.setEnabled(true);
            engineView.voicePreference.setPreferenceAsClickable(true);

            TtsEngine data = engineView.ttsData;
            TtsEngine.Entries entries;
            // With no languages the picker gets empty name and value arrays instead of null.
            if(!data.hasLanguages())
            {
                entries = data.new Entries(new String[0], new String[0]);
            } else
            {
                // Names and codes are copied in the same order, so entry i in the names shows the
                // language whose code is value i.
                String[] names = new String[data.languages.length];
                String[] codes = new String[data.languages.length];
                for (int i = 0; i < data.languages.length; i++)
                {
                    names[i] = data.languages[i].name;
                    codes[i] = data.languages[i].code;
                }
                entries = data.new Entries(names, codes);
            }
            engineView.languagePreference.setEntries(entries.names);
            engineView.languagePreference.setEntryValues(entries.values);

            // keep the saved language if the engine offers it, otherwise fall back to a default one
            String language = engineView.languageProvider.getLanguage(engineView.getActivity());
            LocaleMatcher matcher = new LocaleMatcher(engineView.languagePreference.getEntryValues());
            boolean found = false;
            // An empty stored language skips the search and goes straight to the matcher's
            // default, which is then saved.
            if(!TextUtils.isEmpty(language))
            {
                CharSequence[] entryValues = engineView.languagePreference.getEntryValues();
                for (int i = 0; i < entryValues.length; i++)
                {
                    if(language.equals(entryValues[i].toString()))
                    {
                        engineView.restoreLanguage(language);
                        engineView.selectLanguage(language);
                        found = true;
                        break;
                    }
                }
            }
            if(!found)
            {
                String defaultLanguage = matcher.getDefaultValue();
                engineView.restoreLanguage(defaultLanguage);
                engineView.selectLanguage(defaultLanguage);
                engineView.saveSelectedLanguage();
            }

            // Each language gets an empty sub-item when installed and the not-installed label
            // otherwise, index for index with the entries.
            String[] subItems = new String[engineView.ttsData.languages.length];
            for (int i = 0; i < subItems.length; i++)
            {
                if(engineView.ttsData.languages[i].isInstalled())
                    subItems[i] = "";
                else
                    subItems[i] = engineView.getString(com.drabedex.task.countdown.R.string.cx_ttsSelection_ttsState_NotInstalled);
            }
            engineView.languagePreference.setSubItems(subItems);
            engineView.refresh();
        } else
        {
            engineView.enableControls();
        }

        // The saved language was not offered, so the countdown preferences are reset to defaults
        // and all prompt keys are regenerated before the unsupported-language dialog is shown.
        if(match == null)
        {
            if(result.findEnglishLanguage() == null)
            {
                TtsDialogs.showNoLanguagesNoDownload(getActivity());
                return;
            }

            CountdownPrefs.getInstance(getActivity()).reset();
            SettingsStore.copyDefaultsToPrefs(getActivity());
            startVoiceTask(new SpeechSettings(AppConfig.TTS_KEYS, getActivity()).buildTask(getActivity()));
            TtsDialogs.showUnsupportedLanguage(ttsLanguageProvider, getActivity());
            return;
        }
        // The language exists but its data is not installed, so the missing-data dialog is shown
        // instead of generating.
        if(!match.language.isInstalled())
        {
            TtsDialogs.showMissingTtsData(match.language.code, getActivity());
            return;
        }
        // After an engine change a full check runs once; otherwise all prompt keys are generated
        // directly.
        if(pendingDownload)
        {
            pendingDownload = false;
            startTtsCheck();
        } else {
            startVoiceTask(AppConfig.TTS_KEYS);
        }
    }

    /**
     * Generation is skipped when inactive; the activity must implement PlayerProvider, since the
     * cast supplies the media player, and the task reports progress to the current host.
     */
    private void startVoiceTask(String[] exerciseNames)
    {
        if (!isActive())
            return;
        MediaPlayerCountdown ttsTask = new MediaPlayerCountdown( ((PlayerProvider)getActivity()).getMediaPlayer(),this, getActivity());
        ttsTask.config = new TtsConfig(exerciseNames, CountdownVoicePrefs.getInstance(getActivity()), CountdownPrefs.getInstance(getActivity()));
        ttsTask.host = host;
        ttsTask.execute(new Void[0]);
    }

    @Override
    public void onCheckFailed()
    {
        if(!isActive())
            return;

        // Lets the handler deal with the failure, refreshes the selector texts, hides progress and
        // rebinds every helper to progressLayout.
        ttsActions.onCheckFailed();
        refreshSubtitles();
        if(host != null)
            host.hideProgress(this);
        setHost(progressLayout);

        // open the intro only the first time
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Only the key's presence is tested, so its stored value never matters, and commit writes
        // it before the intro activity starts.
        if(!defaultPrefs.contains("aap"))
        {
            defaultPrefs.edit().putBoolean("aap", true).commit();
            Intent intent = new Intent(getActivity(), IntroActivity.class);
            getActivity().startActivity(intent);
            ActivityTransitions.applyOpenTransition(getActivity());
        }
    }

    @Override
    public void onCheckComplete(FailedKeys failedKeys)
    {
        if(!isActive())
            return;

        // Progress is shown before the failed keys are handed on, so it is visible while the
        // handler works.
        if(host != null)
            host.showProgress(this);

        ttsActions.onCheckComplete(failedKeys);
    }

    public void detachHost()
    {
        if(host != null)
            host.hideProgress(this);
    }

    @Override
    public void onTtsDataReady(TtsRequest monitor)
    {
        if(!isActive())
            return;
        // Uses the stored locale and the voice name for the current engine; a locale picked by the
        // user goes through onLocaleSelected with an empty voice name.
        applyLanguage(monitor, ttsLanguageProvider.getLocale(getActivity()), ttsLanguageProvider.getVoiceName(ttsManager.getTextToSpeech(), getActivity()));
    }

    @Override
    public void onLocaleSelected(TtsRequest monitor, Locale locale)
    {
        applyLanguage(monitor, locale, "");
    }

    private void applyLanguage(TtsRequest monitor, Locale locale, String key)
    {
        if(!isActive())
            return;

        // Resets the language list to the stored plan before the launcher speaks with the given
        // locale and voice key.
        languagePreference.setValue(SettingsStore.getCurrentPlan(getActivity()));
        ttsDownloader.speakWithLocale(monitor, locale, key);
    }

    @Override
    public void onGenerateComplete(TtsCheckData result)
    {
        // Starts playback generation for the names carried in the check result.
        startVoiceTask(result.names);
    }

    @Override
    public void onGenerateFailed()
    {
        // Hides progress and rebinds the helpers to progressLayout, matching the cleanup in
        // onCheckFailed.
        if(host != null)
            host.hideProgress(this);
        setHost(progressLayout);
    }

    @Override
    public void onEngineChanged(String engine)
    {
        // Saves the engine, stops the old one and resets preferences; pendingDownload makes the
        // next applyTtsData run a full check, and the restart is what triggers that.
        ttsLanguageProvider.setEngine(engine, getActivity());
        ttsManager.shutdown();
        SettingsStore.resetAnalyticsAndPrefs(getActivity());
        pendingDownload = true;
        ttsManager.start();
    }

    @Override
    public void onLanguageChanged()
    {
        // Ignored while an engine change is pending, so one engine switch does not start several
        // checks.
        if(pendingDownload)
            return;
        SettingsStore.resetAnalyticsAndPrefs(getActivity());
        startTtsCheck();
    }

    @Override
    public void onVoiceChanged()
    {
        if(pendingDownload)
            return;
        SettingsStore.resetAnalyticsAndPrefs(getActivity());
        startTtsCheck();
    }

    @Override
    public void onReady()
    {
        Crashlytics.log(SystemHelper.getText(R.string.p6w_gweev_phlkiyaTtqDfxm, getActivity()));
        // Marks the data screen as opened so onResume restarts the engine, then asks the stored
        // engine to install voice data.
        ttsDataOpened = true;
        new TtsDownloadHelper();
        TtsDownloadHelper.installVoiceData(new DefaultCountdownTask().getEngine(getActivity()), getActivity());
    }

    @Override
    public void onFailed()
    {
        Crashlytics.log(SystemHelper.getText(R.string.p6w_gweev_phlkiyaTtqAgsdhtk, getActivity()));
        // When a task result is known, English is used if offered and the picker shows that
        // language; with no English a dialog ends the flow, otherwise defaults are restored and
        // all prompt keys regenerated.
        if(ttsManager.currentTask != null)
        {
            if(ttsManager.currentTask.findEnglishLanguage() == null)
            {
                TtsDialogs.showNoLanguagesNoDownload(getActivity());
                return;
            }
            ttsLanguageProvider.setLanguage(ttsManager.currentTask.findEnglishLanguage().code, getActivity());
            ttsEngineView.restoreLanguage(ttsLanguageProvider.getLanguage(getActivity()));
        }
        CountdownPrefs.getInstance(getActivity()).reset();
        SettingsStore.copyDefaultsToPrefs(getActivity());
        startVoiceTask(AppConfig.TTS_KEYS);
    }
}
