/*
 * Drives a settings screen for spoken prompts. It inflates a list of text-to-speech entries, fills
 * each one with stored or default text, and hosts an engine-selection child fragment. Engine
 * events arrive through onItemAdded and onItemRemoved and flow into applyTtsGenerator, which fills
 * the voice list and picks a saved or fallback locale. It then starts data install, reloads, or
 * hands keys to downloadProvider. reloadTtsData and onCancel build a TtsData from Profiles.voice
 * and pass it through onSelect to the launcher. The presenter, launcher and progress layout are
 * built in onCreate and onCreateView and shared by all these paths, so onCreate must run first.
 */
package app.settings3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.drabedex.a6w.help.HelpActivity;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.PreferenceActionListener;
import com.drabedex.preference.Preference;
import com.drabedex.preference.Separator;
import com.drabedex.view.progressable.ProgressableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.base2.FragmentId;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callback.ProgressView;
import app.media2.PlayerHolder;
import app.prefs.AudioPrefs;
import app.provider.ServiceProviderFactory;
import app.provider.TtsEngineSelectionFragment;
import app.res.ids.AttrResIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.settings.ProviderRegistry;
import speech3.DialogPresenter;
import speech3.PlainDialogFragment;
import app.util.StringFormat;
import app.theme2.ThemeProvider;
import app.tts.WorkoutFactory;
import app.tts2.DefaultTtsData;
import app.tts2.TtsCallback;
import app.tts2.TtsEngine;
import app.tts2.TtsInstaller;
import app.tts2.TtsLanguage;
import app.tts2.VoiceEntry;
import app.tts3.TtsWrapper;
import app.data.TtsData;
import app.ttsres.TtsStringKeys;
import app.ui.InfoDialog;
import app.ui.listeners.ActivityListener;
import app.ui.listeners.ItemListener;
import app.ui.listeners.LocaleListener;
import app.ui.listeners.VoiceGenerationListener;
import app.ui.listeners.VoiceKeys;
import app.update.Profiles;
import app.util.AppUtils;
import app.whistle.ui.TtsSoundSelector;
import speech2.ExerciseSpeaker;
import speech2.MediaSpeechPlayer;
import speech2.SpeechTaskLauncher;
import speech2.TimingSettings;
import speech2.VoiceDataManager;

/**
 * Implements several host and callback interfaces so that the presenter, launcher, speaker,
 * selectors and child engine fragment can all report back to this one object. Many of these
 * callbacks first check isAlive() and return early when it fails, because they can arrive after
 * the fragment has gone.
 */
@FragmentId(6)
public class TtsSettingsFragment extends TitledFragment implements SharedPreferences.OnSharedPreferenceChangeListener, LocaleListener, TtsEngineSelectionFragment.Host, VoiceGenerationListener, ItemListener, ActivityListener, TtsCallback {
    public static final int DEFAULT_MODE = 0;

    /**
     * Set by startInstall or by a view-opened broadcast. onResume reads it once, schedules a
     * presenter re-init when it is true, and then clears it.
     */
    public boolean ttsDataViewOpened;
    /**
     * This same layout instance is also given to presenter and launcher in onCreateView. It is
     * null until then, which is why onNoEngine, onStart2 and setListener check it before use.
     */
    public ProgressView progressLayout;
    /**
     * Built in onCreateView with one selector per entry of ttsPreferenceIds, in the same order.
     * loadTtsTexts and onSharedPreferenceChanged index into it, so it must exist before either of
     * them runs.
     */
    public TtsSoundSelector[] ttsPreferences;
    public Preference donatePreference;
    public Preference reloadPreference;
    public Preference ratePreference;
    /**
     * Despite its name, it holds an audio output choice. Its value comes from
     * AudioPrefs.getOutputName, and each change is checked in onSharedPreferenceChanged.
     */
    public ListPreference languagePreference;

    /**
     * Whether TTS data should be reloaded once the engine is ready.
     */
    public boolean pendingReload;
    /** Set while the engine is re-initialized after a change; voice changes then skip the reload. */
    public boolean engineChanging;
    /**
     * Holds the TtsWrapper (tts) and the selectedEngine that are read throughout this fragment.
     * connect() is called whenever tts is needed but null, and the TTS is released in onDestroy.
     */
    public DialogPresenter presenter;
    /**
     * Used here as a settings store for the locale, voice name and engine. It is also handed to
     * the engine fragment as settingsStore, so both read the same values.
     */
    public PlainDialogFragment preferences;
    public ExerciseSpeaker speaker;
    /**
     * Created in onCreateView only when d_2.i equals 6. onCreate2, onRefresh, onClear and the
     * engine callbacks dereference it directly, so they rely on that branch having run.
     */
    public TtsEngineSelectionFragment engineFragment;
    /**
     * Starts speech tasks for onSelect and onLocaleChanged. It gets its progress view in
     * onCreateView.
     */
    public SpeechTaskLauncher launcher;
    /**
     * Snapshot of the output name taken when the view is built. onSharedPreferenceChanged restores
     * languagePreference to this value when a change is rejected.
     */
    public String outputName;

    /**
     * View ids of the 23 selectors in layout order. Index i pairs with ttsTitleIds[i] and
     * Profiles.voice[i], so all three must keep the same order, and Profiles.voice needs at least
     * as many entries. The last five are set up separately as numbered entries.
     */
    public int[] ttsPreferenceIds = new int[]{
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooSizbbOoWilsbzu,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooEccOnWxeeicg,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooSizbbChpfy,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooRtrdCglyy,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooFxqcbEgrlwqfj,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooStbyvlEkylkvxf,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooTwhblEgrlwqfj,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooFdtbbpEkylkvxf,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooFxedpEgrlwqfj,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooSxwdpEgrlwqfj,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooEmdbkqbrEhl,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooEccOnSnecy,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooSizbbOoCswtr,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooEccOnChpfy,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooFxqcbSnecy,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooStbyvlSrlcm,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooTwhblSnecya,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooCwzxom,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooCdtxb1,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooCdtxb2,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooCdtxb3,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooCdtxb4,
            ResourceIds.brnnqalt_qrh_cwcwqSytrhuooCdtxb5
    };
    /**
     * Title string per selector, at the same index as ttsPreferenceIds. The final five repeat one
     * key whose text contains {0}; onCreateView replaces it with 1 to 5.
     */
    public int[] ttsTitleIds = new int[]{
            StringKeys.j6q_aryuikeh_dmfcTiSxrjdh_qizbbOoWilsbzu,
            StringKeys.j6q_aryuikeh_dmfcTiSxrjdh_cccOnWxeeicg,
            StringKeys.brnnqalt_qcmsTwSyrywp_xuaorCxmtm,
            StringKeys.brnnqalt_qcmsTwSyrywp_wfsqCnbvm,
            StringKeys.brnnqalt_qcmsTwSyrywp_kjrprEwozkrfy,
            StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsEhmzlvmy,
            StringKeys.brnnqalt_qcmsTwSyrywp_yiiobEwozkrfy,
            StringKeys.brnnqalt_qcmsTwSyrywp_kpuorwEhmzlvmy,
            StringKeys.brnnqalt_qcmsTwSyrywp_kjfqfEwozkrfy,
            StringKeys.brnnqalt_qcmsTwSyrywp_xjxqfEwozkrfy,
            StringKeys.brnnqalt_qcmsTwSyrywp_jyeoaxroEvm,
            StringKeys.brnnqalt_qcmsTwSyrywp_jodOdSdbqm,
            StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeCgkur,
            StringKeys.brnnqalt_qcmsTwSyrywp_jodOdCxmtm,
            StringKeys.brnnqalt_qcmsTwSyrywp_kjrprSdbqm,
            StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsSozqn,
            StringKeys.brnnqalt_qcmsTwSyrywp_yiiobSdbqm,
            StringKeys.brnnqalt_qcmsTwSyrywp_hiaket,
            StringKeys.j6q_aryuikeh_dmfcTiSxrjdh_Cdtxb,
            StringKeys.j6q_aryuikeh_dmfcTiSxrjdh_Cdtxb,
            StringKeys.j6q_aryuikeh_dmfcTiSxrjdh_Cdtxb,
            StringKeys.j6q_aryuikeh_dmfcTiSxrjdh_Cdtxb,
            StringKeys.j6q_aryuikeh_dmfcTiSxrjdh_Cdtxb
    };

    /**
     * All three listeners are created in the constructor. They are attached to their preferences
     * only between onResume and onPause.
     */
    public PreferenceActionListener reloadListener;
    public PreferenceActionListener donateListener;
    public PreferenceActionListener rateListener;
    /**
     * Registered with LocalBroadcastManager in onCreate for two actions and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver ttsDataReceiver;

    /**
     * Builds the listeners and the receiver once, up front, so that onCreate and onResume attach
     * the same instances every time.
     */
    public TtsSettingsFragment() {
        reloadListener = new PreferenceActionListener() {
            @Override
            public final boolean onPreferenceAction(Preference preference) {
                int mode = TtsSettingsFragment.DEFAULT_MODE;
                // Delegates to reloadTtsData. That method defers the work until the presenter has
                // a TTS instance.
                TtsSettingsFragment.this.reloadTtsData();
                return true;
            }
        };
        donateListener = new PreferenceActionListener() {
            @Override
            public final boolean onPreferenceAction(Preference preference) {
                // Reuses the donate preference's title string as the dialog's first text. The tag
                // "ae" names the dialog in the fragment manager.
                InfoDialog.newInstance(
                        StringResolver.getString(StringKeys.lk_nbfSftqgcfc_znfynTbDffxsasc, getActivity()),
                        StringResolver.getString(StringKeys.lk_gmfxbgb_pqoYwdSolm, getActivity())
                ).show(TtsSettingsFragment.this.getFragmentManager(), "ae");
                return true;
            }
        };
        rateListener = new PreferenceActionListener() {
            @Override
            public final boolean onPreferenceAction(Preference preference) {
                // Same dialog pattern as the donate action, using the rate preference's title
                // string and the tag "ao".
                InfoDialog.newInstance(
                        StringResolver.getString(StringKeys.lk_nbfSftqgcfc_znfnizrEogighgTmfcf, getActivity()),
                        StringResolver.getString(StringKeys.lk_gmfxbgb_pqoYwdSolm, getActivity())
                ).show(TtsSettingsFragment.this.getFragmentManager(), "ao");
                return true;
            }
        };
        ttsDataReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Broadcasts can arrive after the fragment is no longer alive; they are dropped
                // then.
                if (!isAlive()) {
                    return;
                } else if (intent != null) {
                    if ("ACTION_DOWNLOAD_TTS_DATA".equals(intent.getAction())) {
                        // Without extras nothing happens. With extras, the language falls back to
                        // the stored locale tag when ACTION_EXTRA_LANGUAGE is absent.
                        if (intent.getExtras() != null) {
                            Bundle bundle = intent.getExtras();
                            com.google.android.play.core.appupdate.d_2.Z(bundle.getString("ACTION_EXTRA_LANGUAGE", TtsSettingsFragment.this.preferences.getLocaleTag(TtsSettingsFragment.this.getActivity())), TtsSettingsFragment.this.getActivity());
                        }
                    } else if ("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED".equals(intent.getAction())) {
                        // Recorded so that the next onResume re-initializes the presenter.
                        ttsDataViewOpened = true;
                    }
                }
            }
        };
    }

    @Override
    public final void onCreate2() {
        // The child settings are disabled before connecting. They stay disabled until an engine
        // callback reaches applyTtsGenerator and enables them.
        if (!isAlive()) return;

        engineFragment.disableSettings();
        presenter.connect();
    }

    @Override
    public final void onNoEngine() {
        // Copied to a local and null-checked because the view may not have been built yet.
        ProgressView progressView = progressLayout;
        if (progressView != null) {
            ((ProgressableLayout) progressView).dismiss(this);
        }
    }

    @Override
    public final void onVoicesGenerated(VoiceKeys voiceKeys) {
        // Passes the generated keys straight to downloadProvider, which does its own isAlive
        // check.
        downloadProvider(voiceKeys.keys);
    }

    @Override
    public final void startInstall() {
        com.google.android.play.core.appupdate.d_2.O(StringResolver.getString(StringKeys.j6q_kefth_gcrdituTnmDnyb, getActivity()));
        // Setting the flag makes this fragment re-init the presenter in onResume when it comes
        // back to the foreground.
        ttsDataViewOpened = true;
        // The engine id is read from default preferences under the key "acd"; it is empty when
        // unset.
        TtsInstaller.startDataInstall(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("acd", ""), getActivity());
    }

    @Override
    public final void onCancel() {
        // Rebuilds texts for every key in Profiles.voice and speaks them through onSelect. It
        // works like reloadTtsData but without the timing reset and without the TTS null check.
        String[] strArr = Profiles.voice;
        FragmentActivity activity = getActivity();
        speech3.InfoDialog ttsData = new speech3.InfoDialog(activity);
        String[] strArr2 = ttsData.getTtsDataAll(activity, strArr);
        FragmentActivity activity2 = getActivity();
        onSelect(new TtsData(strArr, strArr2, VoiceDataManager.getInstance(activity2), TimingSettings.getInstance(activity2)));
    }

    @Override
    public final void onRefresh() {
        // Re-points the child fragment's host to this instance. applyTtsGenerator later casts that
        // host back to TtsSettingsFragment, so the host must stay this type.
        engineFragment.host = this;
    }

    @Override
    public final void onItemAdded(TtsEngine ttsEngine) {
        if (!isAlive()) return;
        // If the child fragment has lost its engine reference, it is refilled from the presenter
        // and the settings store, and its engine list is reloaded before the voice list is built.
        if (engineFragment.ttsEngine == null) {
            com.google.android.play.core.appupdate.d_2.O("TTS inside engine fragment null");
            engineFragment.ttsEngine = presenter.tts;
            engineFragment.engineName = preferences.getEngine(getActivity());
            engineFragment.loadEngines();
            new Exception("TTS null, try to reset");
        }
        applyTtsGenerator(ttsEngine);
    }

    /**
     * Looks up a voice for the stored locale tag. If none exists but the engine has a default
     * voice, the stored locale is switched to that voice's tag. If there is not even a default,
     * the child settings are disabled and the method stops before touching the voice list.
     */
    public final void applyTtsGenerator(TtsEngine ttsGenerator) {
        String locale_ = preferences.getLocaleTag(getActivity());
        TtsWrapper tts = presenter.tts;
        VoiceEntry lsdVar = ttsGenerator.findVoice(locale_, true, false, tts);
        if (lsdVar == null) {
            if (ttsGenerator.findDefaultVoice(presenter.tts) == null) {
                engineFragment.disableSettings();
                com.google.android.play.core.appupdate.d_2.Y(getActivity());
                return;
            } else {
                preferences.setLocale(getActivity(), ttsGenerator.findDefaultVoice(presenter.tts).localeTag);
            }
        }

        // This local shadows the field. Everything below writes into the child fragment.
        TtsEngineSelectionFragment engineFragment = this.engineFragment;
        engineFragment.engineHolder = ttsGenerator;
        TtsLanguage[] voices = ttsGenerator.voices;
        // An engine with no voices leaves the child settings disabled instead.
        if (voices != null && voices.length != 0) {
            engineFragment.dividerVoices.setEnabled(true);
            engineFragment.voicePref.setEnabled(true);
            engineFragment.voicePref.setPreferenceAsClickable(true);
            engineFragment.subVoicePref.setEnabled(true);
            engineFragment.subVoicePref.setPreferenceAsClickable(true);

            TtsEngine currentEngine = engineFragment.engineHolder;
            TtsLanguage[] currentVoices = currentEngine.voices;
            TtsEngine.NameLists voiceList;
            // Builds parallel arrays: display names for the list and locale tags for the stored
            // values. For example, voices en-US "English (US)" and de-DE "Deutsch" give names
            // ["English (US)","Deutsch"] and values ["en-US","de-DE"].
            if (currentVoices != null && currentVoices.length > 0) {
                String[] names = new String[currentVoices.length];
                String[] values = new String[currentVoices.length];
                for (int index = 0; index < currentEngine.voices.length; index++) {
                    names[index] = currentEngine.voices[index].displayName;
                    values[index] = currentEngine.voices[index].localeTag;
                }
                voiceList = currentEngine.new NameLists(values, names);
            } else {
                voiceList = currentEngine.new NameLists(new String[0], new String[0]);
            }
            engineFragment.voicePref.setEntries(voiceList.displayNames);
            engineFragment.voicePref.setEntryValues(voiceList.localeTags);

            // Select the saved locale if the engine offers it, otherwise fall back to a default entry.
            String savedLocale = engineFragment.settingsStore.getLocaleTag(engineFragment.getActivity());
            // The fallback matcher is built from the same entry values. Its choice is used only
            // when the saved tag is empty or is not among the entries.
            com.drabedex.task.countdown.tts.LocaleMatcher fallback = new com.drabedex.task.countdown.tts.LocaleMatcher(engineFragment.voicePref.getEntryValues());
            boolean found = false;
            // An empty saved tag skips the search and goes straight to the fallback. For example,
            // a saved "fr-FR" with entries ["en-US","de-DE"] is not found, so the fallback locale
            // is applied.
            if (!TextUtils.isEmpty(savedLocale)) {
                CharSequence[] entryValues = engineFragment.voicePref.getEntryValues();
                for (int index = 0; index < entryValues.length; index++) {
                    if (savedLocale.equals(entryValues[index].toString())) {
                        found = true;
                        break;
                    }
                }
            }
            // Both branches set voiceName, the list value, the summary and the applied locale in
            // the same order. Only the fallback branch may also trigger a reload.
            if (found) {
                engineFragment.voiceName = savedLocale;
                engineFragment.voicePref.setValue(savedLocale);
                engineFragment.updateLanguageDataSummary();
                engineFragment.applyVoiceLocale(savedLocale);
            } else {
                String fallbackLocale = fallback.findBestLocale();
                engineFragment.voiceName = fallbackLocale;
                engineFragment.voicePref.setValue(fallbackLocale);
                engineFragment.updateLanguageDataSummary();
                engineFragment.applyVoiceLocale(fallbackLocale);
                // Falling back changes the voice. Unless a reload is already pending on the host,
                // app data is cleared and all texts are reloaded.
                TtsEngineSelectionFragment.Host host = engineFragment.host;
                if (host != null) {
                    engineFragment.voicePref.getValue();
                    TtsSettingsFragment fragment = (TtsSettingsFragment) host;
                    if (!fragment.pendingReload) {
                        app.prefs.SettingsDefaults.clearAppData(fragment.getActivity());
                        fragment.reloadTtsData();
                    }
                }
            }

            // Each voice gets an empty sub-item when installed and the not-installed label
            // otherwise, so states[i] lines up with list entry i.
            int count = engineFragment.engineHolder.voices.length;
            String[] states = new String[count];
            for (int index = 0; index < count; index++) {
                if (engineFragment.engineHolder.voices[index].isInstalled(engineFragment.ttsEngine)) {
                    states[index] = "";
                } else {
                    states[index] = engineFragment.getString(TtsStringKeys.cx_ttsSelection_ttsState_NotInstalled);
                }
            }
            engineFragment.voicePref.setSubItems(states);
            engineFragment.updateLanguageDataSummary();
        } else {
            engineFragment.disableSettings();
        }

        // Picks one follow-up. With no matching voice, timing settings are reset, app data is
        // cleared and d_2.W receives the settings store. An uninstalled voice sends its locale tag
        // to d_2.Z. A pending reload is consumed. Otherwise every key in Profiles.voice goes to
        // downloadProvider.
        if (lsdVar == null) {
            if (ttsGenerator.findDefaultVoice(presenter.tts) != null) {
                TimingSettings.getInstance(getActivity()).resetAll();
                app.prefs.SettingsDefaults.clearAppData(getActivity());
                com.google.android.play.core.appupdate.d_2.W(preferences, getActivity());
            } else {
                com.google.android.play.core.appupdate.d_2.Y(getActivity());
            }
        } else if (!lsdVar.info.isInstalled(presenter.tts)) {
            com.google.android.play.core.appupdate.d_2.Z(lsdVar.info.localeTag, getActivity());
        } else if (pendingReload) {
            // The flag is cleared before the call. reloadTtsData sets it again only if tts turns
            // out to be null.
            pendingReload = false;
            reloadTtsData();
        } else {
            downloadProvider(Profiles.voice);
        }
    }

    public final void downloadProvider(String[] keys) {
        if (!isAlive()) return;

        // Assumes the hosting activity implements PlayerHolder; the cast throws otherwise. A new
        // player is made for each call.
        MediaSpeechPlayer launcher = new MediaSpeechPlayer(((PlayerHolder) getActivity()).getPlayer(), this, getActivity());

        // The keys are paired with the shared voice-data and timing singletons. The progress
        // layout is attached before execute starts the work.
        launcher.data = new ServiceProviderFactory(keys, VoiceDataManager.getInstance(getActivity()), TimingSettings.getInstance(getActivity()));
        launcher.progressableLayout = progressLayout;

        launcher.execute();
    }

    /**
     * Without a TTS instance, the reload is remembered in pendingReload and the presenter
     * connects. applyTtsGenerator consumes the flag once an engine has been applied.
     */
    public final void reloadTtsData() {
        DialogPresenter presenter = this.presenter;
        if (presenter.tts == null) {
            pendingReload = true;
            presenter.connect();
            return;
        }
        // Timing settings are reset before the new texts are handed to onSelect.
        TimingSettings.getInstance(getActivity()).resetAll();
        FragmentActivity activity = getActivity();
        String[] keys = Profiles.voice;
        String[] texts = new speech3.InfoDialog(activity).getTtsDataAll(activity, keys);
        FragmentActivity activity2 = getActivity();
        onSelect(new TtsData(keys, texts, VoiceDataManager.getInstance(activity2), TimingSettings.getInstance(activity2)));
    }

    @Override
    public final void cancelInstall() {
        com.google.android.play.core.appupdate.d_2.O(StringResolver.getString(StringKeys.j6q_kefth_gcrdituTnmAotstbb, getActivity()));
        TtsEngine engine = presenter.selectedEngine;
        if (engine != null) {
            if (engine.findDefaultVoice(presenter.tts) == null) {
                com.google.android.play.core.appupdate.d_2.Y(getActivity());
                return;
            }
            preferences.setLocale(getActivity(), presenter.selectedEngine.findDefaultVoice(presenter.tts).localeTag);
            // Reads back the stored tag so that the child's voiceName and list value match exactly
            // what was saved.
            String localeTag = engineFragment.voiceName = preferences.getLocaleTag(getActivity());
            engineFragment.voicePref.setValue(localeTag);
            engineFragment.updateLanguageDataSummary();
        }
        TimingSettings.getInstance(getActivity()).resetAll();
        app.prefs.SettingsDefaults.clearAppData(getActivity());
        downloadProvider(Profiles.voice);
    }

    public final void loadTtsTexts() {
        FragmentActivity activity = getActivity();
        // Maps each preference key to its built-in default text. These keys must equal the keys
        // set on the selectors from Profiles.voice.
        HashMap<String, String> map = new HashMap<>();
        map.put("abw", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeWwztbon_qjgVxjjd, activity));
        map.put("abx", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdWnbswdg_xmsVblrc, activity));
        map.put("f", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorCxmtm_qyzVnqve, activity));
        map.put("g", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_wfsqCnbvm_mrzViyzf, activity));
        map.put("h", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprEwozkrfy_lrkVaist, activity));
        map.put("i", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsEhmzlvmy_qjgVxjjd, activity));
        map.put("j", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobEwozkrfy_lrkVaist, activity));
        map.put("k", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kpuorwEhmzlvmy_qjgVxjjd, activity));
        map.put("l", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kjfqfEwozkrfy_lrkVaist, activity));
        map.put("m", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xjxqfEwozkrfy_lrkVaist, activity));
        map.put("n", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jyeoaxroEvm_xynVfmub, activity));
        map.put("p", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdSdbqm_qyzVnqve, activity));
        map.put("aao", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xuaorOeCgkur_xmsVblrc, activity));
        map.put("gg", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_jodOdCxmtm_qyzVnqve, activity));
        map.put("r", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_kjrprSdbqm_qyzVnqve, activity));
        map.put("s", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_xfcllsSozqn_xynVfmub, activity));
        map.put("t", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_yiiobSdbqm_qyzVnqve, activity));
        map.put("aa", StringResolver.getString(StringKeys.brnnqalt_qcmsTwSyrywp_hiaket_nmnVnfom, activity));
        map.put("acc", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_1, activity));
        map.put("aag", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_2, activity));
        map.put("aah", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_3, activity));
        map.put("aai", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_4, activity));
        map.put("aaj", StringResolver.getString(StringKeys.j6q_kbzotamlmTmfc_5, activity));
        map.put("acu", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_1, activity));
        map.put("acw", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_2, activity));
        map.put("acx", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_3, activity));
        map.put("acy", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_4, activity));
        map.put("acz", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_5, activity));
        map.put("ada", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu1_6, activity));
        map.put("adb", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_1, activity));
        map.put("adc", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_2, activity));
        map.put("add", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_3, activity));
        map.put("ade", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu2_4, activity));
        map.put("adf", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk2_5, activity));
        map.put("adg", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_1, activity));
        map.put("adh", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_2, activity));
        map.put("adi", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_3, activity));
        map.put("adj", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_4, activity));
        map.put("adk", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu3_5, activity));
        map.put("adl", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_1, activity));
        map.put("adm", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_2, activity));
        map.put("adn", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_3, activity));
        map.put("ado", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu4_4, activity));
        map.put("adp", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_1, activity));
        map.put("adr", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_2, activity));
        map.put("ads", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_3, activity));
        map.put("adt", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_4, activity));
        map.put("adu", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu5_5, activity));
        map.put("adw", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_6, activity));
        map.put("adx", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_7, activity));
        map.put("ady", StringResolver.getString(StringKeys.nkylkvxfDbqrqsxbrbh_mk5_8, activity));
        map.put("adz", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_1, activity));
        map.put("aea", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_2, activity));
        map.put("aeb", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_3, activity));
        map.put("aec", StringResolver.getString(StringKeys.j6q_mkjscfqtDoakavjnqbs_eu6_4, activity));
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // For each selector, the default text is seeded the first time its key is absent from
        // preferences, and then the stored text is shown. A key with no entry in the map throws
        // IllegalArgumentException, so adding a selector needs a matching entry above.
        for (int index = 0; index < ttsPreferences.length; index++) {
            TtsSoundSelector selector = ttsPreferences[index];
            String key = selector.getKey();
            FragmentActivity currentActivity = getActivity();
            // Store the default text the first time a key is seen.
            if (!defaultSharedPreferences.contains(key)) {
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException(StringFormat.concat("Missing default tts data for key: ", key));
                }
                // commit writes synchronously, so the read just below already sees the seeded
                // value.
                defaultSharedPreferences.edit().putString(key, map.get(key)).commit();
            }
            selector.setText(PreferenceManager.getDefaultSharedPreferences(currentActivity).getString(key, ""));
        }
    }

    @Override
    public final void onItemRemoved(TtsEngine ttsEngine) {
        if (!isAlive()) {
            return;
        }

        engineFragment.ttsEngine = presenter.tts;
        engineFragment.engineName = preferences.getEngine(getActivity());
        engineFragment.loadEngines();
        applyTtsGenerator(ttsEngine);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Connects only under the same d_2.i condition that onCreateView uses to create the engine
        // fragment.
        if (com.google.android.play.core.appupdate.d_2.i == 6) {
            presenter.connect();
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);

        // Results are forwarded only while the fragment is alive and after onCreate has set the
        // presenter.
        if (isAlive() && presenter != null) {
            presenter.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Order matters here. The launcher takes the presenter, so the presenter is built first,
        // and onCreateView later wires the progress layout into both.
        presenter = new DialogPresenter(this, getActivity());
        speaker = new ExerciseSpeaker(this, this);
        launcher = new SpeechTaskLauncher(presenter, this, getActivity());

        preferences = new PlainDialogFragment();

        // Registered here and unregistered in onDestroy, so the receiver stays active across pause
        // and resume.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DOWNLOAD_TTS_DATA");
        filter.addAction("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ttsDataReceiver, filter);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = (ViewGroup) layoutInflater.inflate(
                LayoutIds.j6q_nefhmbli_cmbcvhaa_hpukrsngv_cgm,
                viewGroup, false);

        // The same progress layout is shared by this fragment, the presenter and the launcher, so
        // any of them can show or dismiss progress on it.
        ProgressableLayout layout = (ProgressableLayout) inflate.findViewById(ResourceIds.cgmSmgyjndq_obwoarmmLndpuq);
        progressLayout = layout;
        presenter.progressView = layout;
        launcher.progressView = layout;

        ((Separator) inflate.findViewById(ResourceIds.brnnqaltTqq_roxianniz)).setTitle(StringResolver.getString(StringKeys.lk_mmgyjndq_bycvcqiqv_Tus, getActivity()));
        DefaultTtsData defaultTtsData = new speech3.InfoDialog(getActivity());
        // The array is sized from the id list. Profiles.voice must have at least that many
        // entries, or the indexing below throws.
        ttsPreferences = new TtsSoundSelector[ttsPreferenceIds.length];
        int i;
        // The first 18 entries each get their key from Profiles.voice at the same index, their own
        // title, default text, and this fragment as generator actions and change listener.
        for (i = 0; i < ttsPreferenceIds.length - 5; i++) {
            ttsPreferences[i] = (TtsSoundSelector) inflate.findViewById(ttsPreferenceIds[i]);
            ttsPreferences[i].setKey(Profiles.voice[i]);
            ttsPreferences[i].setTitle(StringResolver.getString(ttsTitleIds[i], getActivity()));
            ttsPreferences[i].setText(defaultTtsData.getTtsData(getActivity(), Profiles.voice[i]));
            ttsPreferences[i].setTtsGeneratorActions(this);
            ttsPreferences[i].setOnPreferenceChangedListener(this);
        }
        // The last five entries share one title, numbered from 1.
        i = 1;
        // Example: indices 18 to 22 receive titles with {0} replaced by 1 to 5.
        for (int i2 = ttsPreferenceIds.length - 5; i2 < ttsPreferenceIds.length; i2++) {
            ttsPreferences[i2] = (TtsSoundSelector) inflate.findViewById(ttsPreferenceIds[i2]);
            ttsPreferences[i2].setKey(Profiles.voice[i2]);
            ttsPreferences[i2].setTitle(StringResolver.getString(ttsTitleIds[i2], getActivity()).replace("{0}", Integer.toString(i)));
            ttsPreferences[i2].setText(defaultTtsData.getTtsData(getActivity(), Profiles.voice[i2]));
            ttsPreferences[i2].setTtsGeneratorActions(this);
            ttsPreferences[i2].setOnPreferenceChangedListener(this);
            i++;
        }

        ((Separator) inflate.findViewById(ResourceIds.brnnqalt_qrh_cmxjeunweTfxqqSddbqwtm)).setTitle(StringResolver.getString(StringKeys.lk_nbfSftqgcfc_bnknmSryuikeh, getActivity()));

        reloadPreference = (Preference) inflate.findViewById(ResourceIds.brnnqalt_qrh_RmjdvfxAyq);
        reloadPreference.setTitle(StringResolver.getString(StringKeys.lk_nbfSftqgcfc_znooctqAmlTcmsc, getActivity()));
        reloadPreference.setSummary(StringResolver.getString(StringKeys.lk_nbfSftqgcfc_znooctqAmlTcmscScvzulg, getActivity()));

        donatePreference = (Preference) inflate.findViewById(ResourceIds.brnnqaltTqq_sofbTbSjmrhi_ochddTwDrzucyyt);
        donatePreference.setTitle(StringResolver.getString(StringKeys.lk_nbfSftqgcfc_znfynTbDffxsasc, getActivity()));
        donatePreference.setSummary(StringResolver.getString(StringKeys.lk_nbfSftqgcfc_znfynTbDffxsascScvzulg, getActivity()));

        ratePreference = (Preference) inflate.findViewById(ResourceIds.brnnqaltTqq_sofbTbSjmrhi_ochsyzmEaafqfmTtpTtwda);
        ratePreference.setTitle(StringResolver.getString(StringKeys.lk_nbfSftqgcfc_znfnizrEogighgTmfcf, getActivity()));
        ratePreference.setSummary(StringResolver.getString(StringKeys.lk_nbfSftqgcfc_znfnizrEogighgTmfcfSouzfsy, getActivity()));

        languagePreference = (ListPreference) inflate.findViewById(ResourceIds.brnnqalt_qrh_vabVbfourLfvbj);
        languagePreference.setKey("acl");
        languagePreference.setTitle(StringResolver.getString(StringKeys.lk_mmgyjndq_uytcvrTsxr, getActivity()));
        languagePreference.setEntries(StringResolver.getStringArray(AttrResIds.ebfourTzpb, getActivity()));
        languagePreference.setEntryValues(StringResolver.getStringArray(AttrResIds.ebfourTzpbVpkema, getActivity()));
        // Both the value and outputName are read from AudioPrefs, so a rejected change can be
        // reverted to the value shown at creation.
        languagePreference.setValue(AudioPrefs.getOutputName(getActivity()));
        languagePreference.setAdditionalView(inflate);
        languagePreference.setOnPreferenceChangedListener(this);

        outputName = AudioPrefs.getOutputName(getActivity());

        ((Preference) inflate.findViewById(ResourceIds.brnnqalt_qrh_zznVbfourLfvbjImpw)).setSummary(
                StringResolver.getString(StringKeys.j6q_aryuikehCkbmpbls_VtmujcLdfmtIazi, getActivity()).replace("{0}", StringResolver.getString(StringKeys.lk_mmgyjndq_uytcvrTsxr_goijdvMmlrn, getActivity()))
        );

        // Stored texts replace the defaults set in the loops above. This call needs ttsPreferences
        // to be filled first.
        loadTtsTexts();

        if (com.google.android.play.core.appupdate.d_2.i == 6) {

            engineFragment = new TtsEngineSelectionFragment();
            // Engine changes are allowed unless the current provider is a ThemeProvider.
            engineFragment.allowEngineChange = !(ProviderRegistry.getInstance().getProvider(getActivity()) instanceof ThemeProvider);
            // The child shares this fragment's settings store, so their locale and engine reads
            // agree.
            engineFragment.settingsStore = preferences;
            FragmentManager supportFragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction bVar = supportFragmentManager.beginTransaction();
            // Added through the child fragment manager, so the engine fragment's lifecycle follows
            // this fragment.
            bVar.replace(ResourceIds.brnnqalt_qrh_vigTgmEvtnoeScissvob, engineFragment, null);
            bVar.commit();
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        if (presenter != null) {
            // The TTS is released first. The unregister call is wrapped so that an error there is
            // only printed and super.onDestroy still runs.
            presenter.releaseTts();
        }

        try {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ttsDataReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Click listeners are detached while paused and reattached in onResume, so the actions
        // only run while the fragment is resumed.
        donatePreference.setOnPreferenceClickListener(null);
        reloadPreference.setOnPreferenceClickListener(null);
        ratePreference.setOnPreferenceClickListener(null);
        super.onPause();
    }

    @Override
    public final void onResume() {
        donatePreference.setOnPreferenceClickListener(donateListener);
        reloadPreference.setOnPreferenceClickListener(reloadListener);
        ratePreference.setOnPreferenceClickListener(rateListener);

        super.onResume();
        // The flag is consumed once. checkPending is set before TtsInitTask is posted to a
        // Handler, which runs it after onResume returns.
        if (ttsDataViewOpened) {
            DialogPresenter presenter = this.presenter;
            presenter.checkPending = true;
            new Handler().post(new app.provider.TtsInitTask(presenter));
        }
        ttsDataViewOpened = false;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // A change to the output list is kept only when a boolean preference named by a string
        // resource is true. Otherwise the rating dialog is shown and the value reverts to
        // outputName.
        if (languagePreference.getKey().equals(str)) {
            FragmentActivity activity = getActivity();
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            if (defaultSharedPreferences.getBoolean(StringResolver.getString(StringKeys.erlmqbsCojnpqsaww_Onprw_Ceycfoa, activity), false)) {
                // The activity's volume control stream is updated from the stored output name, but
                // only when AudioPrefs reports the legacy flag as set.
                if (!AudioPrefs.isLegacyFlagUnset(getActivity())) {
                    getActivity().setVolumeControlStream(android.support.v4.media.a_2.outputStreamType(android.support.v4.media.a_2.outputFromName(AudioPrefs.getOutputName(getActivity()))));
                }
            } else {
                AppUtils.showRatingDialog(getActivity());
                languagePreference.setValue(outputName);
            }
        } else if (ttsPreferences[0].getKey().equals(str)) {
            // Only a change to the first selector's key reaches here. Its text is parsed as an
            // integer and added to the app's version code, and a boolean flag is committed when
            // the sum divides evenly by 69. Non-numeric text or a missing package is ignored.
            try {
                int parseInt = Integer.parseInt(ttsPreferences[0].getText());
                PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                if ((packageInfo.versionCode + parseInt) % 69 == 0) {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(getTitleText(StringKeys.DvmujyjLpMmsCrmkt), true).commit();
                }
            } catch (NumberFormatException e) {
            } // ignored
            catch (PackageManager.NameNotFoundException e2) {
            } // ignored
        }
    }

    @Override
    public final void onSelect(TtsData ttsDataBundle) {
        // isAlive is checked again after reading the locale and voice name, and the task starts
        // only if it still holds.
        if (!isAlive()) {
            return;
        }
        Locale locale = preferences.getLocale(getActivity());
        String voiceName = preferences.getVoiceName(presenter.tts, getActivity());
        if (isAlive()) {
            launcher.startSpeechTask(ttsDataBundle, locale, voiceName);
        }
    }

    @Override
    public final void onNoNetwork() {
        FragmentActivity activity = getActivity();

        InfoDialog dialog = InfoDialog.newInstance("",
                activity.getString(StringKeys.lk_nbfSflbaihyv_IanyzajuCllcdmbqxaRyyhnseaFdqGmvneunqbs) + "\n" +
                        StringResolver.getString(StringKeys.lk_nbfSflbaihyv_PyyuarEoayjtIxbmaaynCbsoezrxnxAvmCfckxOoRbrgxBcbcbh, activity)
        );
        // The neutral button is enabled both on the field and in the arguments bundle under
        // KEY_ShowNeutralButton, so the setting is also carried in the arguments.
        dialog.positiveText = StringResolver.getString(StringKeys.arnlg_gvtqmc, activity);
        dialog.neutralText = StringResolver.getString(StringKeys.zhcn_ozutll, activity);
        dialog.showNeutralButton = true;

        Bundle bundle = dialog.getArguments();
        bundle.putBoolean("KEY_ShowNeutralButton", true);
        dialog.setArguments(bundle);

        // Not cancelable, so the user must press one of its buttons to close it.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), "bk");
    }

    @Override
    public final String getSubtitle(Context context) {
        return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_mmgyjndqEmq, context) + " - " + StringResolver.getString(StringKeys.vrhoSryuikehTkja_piovgipwk_TscEvp, context);
    }

    @Override
    public final void onStart2() {
        if (!isAlive()) {
            return;
        }
        // Reloads the stored texts on each start so that edits made elsewhere show up, and hides
        // any progress left showing.
        speaker.onStart2();
        loadTtsTexts();
        ProgressView progressView = progressLayout;
        if (progressView != null) {
            ((ProgressableLayout) progressView).dismiss(this);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The help activity is launched only once. The "aap" flag is written before starting it,
        // so later starts skip it.
        if (!preferences.contains("aap")) {
            preferences.edit().putBoolean("aap", true).commit();
            getActivity().startActivity(new Intent(getActivity(), HelpActivity.class));
            AppUtils.overrideActivityTransition(getActivity());
        }
    }

    @Override
    public final void setListener(WorkoutFactory mediaSpeechListener) {
        if (!isAlive()) {
            return;
        }
        ProgressView progressView = progressLayout;
        // Progress is shown before the listener is handed to the speaker.
        if (progressView != null) {
            ((ProgressableLayout) progressView).showWithTitle(this, null);
        }
        speaker.setListener(mediaSpeechListener);
    }

    @Override
    public final void onLocaleChanged(TtsData ttsDataBundle, Locale locale) {
        if (isAlive()) {
            // Passes an empty voice name, unlike onSelect, which reads the stored one.
            launcher.startSpeechTask(ttsDataBundle, locale, "");
        }
    }

    @Override
    public final void onClear() {
        // Refreshes the child fragment's engine state like onItemRemoved, but leaves its settings
        // disabled instead of rebuilding the voice list.
        engineFragment.ttsEngine = presenter.tts;
        engineFragment.engineName = preferences.getEngine(getActivity());
        engineFragment.loadEngines();
        engineFragment.disableSettings();
    }

    @Override
    public final int getTitleRes() {
        return StringKeys.lk_mmgyjndq_bycvcqiqv_Tus;
    }

    @Override
    public final void setHasOptionsMenu(boolean b) {
        super.setHasOptionsMenu(b);
    }
}
