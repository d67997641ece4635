/*
 * Shows text-to-speech settings: the engine list, installed languages, voices, a language-data
 * entry and a link to the device TTS settings. onCreateView builds the controls disabled with a
 * connecting summary. The host then passes a TextToSpeech and an engine name to setEngine, which
 * fills the engine list and creates ttsCatalog, and calls enableControls to unlock the rest. While
 * the fragment is resumed, onSharedPreferenceChanged checks a chosen language or voice against the
 * engine and ttsCatalog. It saves an accepted value through ttsSettings and tells listener, or
 * restores the previous value and broadcasts a download request.
 */
package com.drabedex.task.countdown.tts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceClickListener;
import com.drabedex.preference.Separator;
import com.drabedex.preference.TwoLinesListPreference;
import com.drabedex.task.countdown.R;
import com.drabedex.task.countdown.speech.LanguageMatch;
import com.drabedex.task.countdown.speech.TtsDataInfo;
import com.drabedex.task.countdown.speech.TtsDownloadHelper;
import com.drabedex.task.countdown.speech.TtsLanguage;
import com.drabedex.task.countdown.speech.TtsLocaleSetter;
import com.drabedex.task.countdown.speech.TtsPrefs;
import com.drabedex.task.countdown.speech.TtsVoice;
import com.drabedex.themed.Themeable;
import com.drabedex.utils.system.android.locale.LanguageTag;
import com.drabedex.utils.system.android.locale.LocaleMapper;

import java.util.List;
import java.util.Locale;

public final class TtsSettingsFragment extends Fragment
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  /**
   * Callbacks to the host after a change is accepted; onEngineChanged receives the selected
   * engine's package name.
   */
  public interface TtsSettingsListener
  {
    void onEngineChanged(String paramString);

    void onLanguageChanged();

    void onVoiceChanged();
  }

  private final String engineKey = "cx_enginettssettings_engine";
  private final String languageKey = "cx_enginettssettings_voice";
  private final String voiceKey = "cx_enginettssettings_realvoice";
  /**
   * Created in loadEngines when at least one engine exists; language and voice changes read it.
   */
  public TtsDataInfo ttsCatalog;
  public TextToSpeech tts;
  public ListPreference enginePref;
  public TwoLinesListPreference languagePref;
  public Preference dataPref;
  public TwoLinesListPreference voicePref;
  private View voicesDivider;
  private Preference openSettingsPref;
  private Snackbar snackbar;
  /**
   * Engine package name passed to setEngine; used for the data summary, the language-data screen
   * and the initial engine selection.
   */
  private String engine;
  /**
   * Last accepted language value; a language change that fails is rolled back to it.
   */
  private String language;
  /**
   * Created on the first language change and reused after that.
   */
  private LocaleMapper localeFactory;
  public boolean darkTheme;
  public Themeable cxTheme;
  public TtsSettingsListener listener;
  public TtsPrefs ttsSettings;

  /**
   * cxTheme and darkTheme must be set before the view is created, because they are read only here.
   */
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    ViewGroup localViewGroup = (ViewGroup)paramLayoutInflater.inflate(R.layout.cx_fragment_ttsengineselection, paramViewGroup, false);

    Separator localSeparator = (Separator)localViewGroup.findViewById(R.id.ttsSelection_sepTtsEngine);
    localSeparator.setTheme(this.cxTheme);
    localSeparator.setTitle(R.string.cx_ttsSelection_ttsEngineSettings);

    this.enginePref = ((ListPreference)localViewGroup.findViewById(R.id.ttsSelection_lstTtsEngine));
    this.enginePref.setTitle(R.string.cx_ttsSelection_ttsEngine);
    this.enginePref.setSummary(getString(R.string.cx_ttsGeneration_connectingToTtsService));
    this.enginePref.setEnabled(false);
    this.enginePref.setTheme(this.cxTheme);
    this.enginePref.setKey("cx_enginettssettings_engine");

    this.languagePref = ((TwoLinesListPreference)localViewGroup.findViewById(R.id.ttsSelection_lstInstalledLanguages));
    this.languagePref.setTitle(R.string.cx_ttsSelection_installedLanguages);
    this.languagePref.setSummary(getString(R.string.cx_ttsGeneration_connectingToTtsService));
    this.languagePref.setEnabled(false);
    this.languagePref.setTheme(this.cxTheme);
    this.languagePref.setKey("cx_enginettssettings_voice");

    this.voicePref = ((TwoLinesListPreference)localViewGroup.findViewById(R.id.ttsSelection_lstVoices));
    this.voicePref.setTitle(R.string.cx_ttsSelection_ttsVoices);
    this.voicePref.setSummary(getString(R.string.cx_ttsGeneration_connectingToTtsService));
    this.voicePref.setEnabled(false);
    this.voicePref.setTheme(this.cxTheme);
    this.voicePref.setKey("cx_enginettssettings_realvoice");
    this.voicesDivider = localViewGroup.findViewById(R.id.ttsSelection_dividerVoices);
    // TextToSpeech voices exist from API 21 on, so below that the voice list and its divider are
    // hidden (8 is View.GONE).
    if (Build.VERSION.SDK_INT < 21) {
      this.voicePref.setVisibility(8);
      this.voicesDivider.setVisibility(8);
    }

    this.dataPref = ((Preference)localViewGroup.findViewById(R.id.ttsSelection_prfTtsLanguageData));
    this.dataPref.setTitle(R.string.cx_ttsSelection_LanguageData);
    this.dataPref.setSummary(getString(R.string.cx_ttsGeneration_connectingToTtsService));
    this.dataPref.setTheme(this.cxTheme);
    this.dataPref.setEnabled(false);

    this.openSettingsPref = ((Preference)localViewGroup.findViewById(R.id.ttsSelection_prfOpenDeviceTtsSettings));
    this.openSettingsPref.setTitle(R.string.cx_ttsSelection_OpenDeviceTtsSettings);
    this.openSettingsPref.setTheme(this.cxTheme);

    // The divider drawable follows darkTheme and defaults to the dark variant.
    int i = R.drawable.list_divider_material_dark;
    if (!this.darkTheme) {
      i = R.drawable.list_divider_material_light;
    }
    localViewGroup.findViewById(R.id.ttsSelection_divider1).setBackgroundResource(i);
    localViewGroup.findViewById(R.id.ttsSelection_divider2).setBackgroundResource(i);
    localViewGroup.findViewById(R.id.ttsSelection_divider3).setBackgroundResource(i);
    localViewGroup.findViewById(R.id.ttsSelection_dividerVoices).setBackgroundResource(i);

    return localViewGroup;
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // Listeners are attached only while the fragment is resumed and removed in onPause, so changes
    // made while paused are not handled here.
    this.enginePref.setOnPreferenceChangedListener(this);
    this.languagePref.setOnPreferenceChangedListener(this);
    this.voicePref.setOnPreferenceChangedListener(this);
    this.dataPref.setOnPreferenceClickListener(this.openDataListener);
    this.openSettingsPref.setOnPreferenceClickListener(this.openSettingsListener);
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    this.enginePref.setOnPreferenceChangedListener(null);
    this.languagePref.setOnPreferenceChangedListener(null);
    this.voicePref.setOnPreferenceChangedListener(null);
    this.dataPref.setOnPreferenceClickListener(null);
    this.openSettingsPref.setOnPreferenceClickListener(null);
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Dismisses the last message so that it does not stay on screen after the fragment is
    // destroyed.
    if (this.snackbar != null)
      this.snackbar.dismiss();
  }

  /**
   * Stores the engine and fills the engine list. tts must be set this way before any language or
   * voice change, because those changes query it.
   */
  public final void setEngine(TextToSpeech paramTextToSpeech, String paramString)
  {
    this.tts = paramTextToSpeech;
    this.engine = paramString;
    loadEngines();
  }

  private PreferenceClickListener openDataListener = new PreferenceClickListener()
  {
    @Override
    public final boolean onPreferenceClick(Preference paramAnonymousPreference)
    {
      // Announces locally that a TTS data screen is opening, then opens the language data screen
      // for the current engine.
      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED"));
      new TtsDownloadHelper();
      TtsDownloadHelper.openLanguageData(TtsSettingsFragment.this.engine, getActivity());
      return true;
    }
  };

  private PreferenceClickListener openSettingsListener = new PreferenceClickListener()
  {
    @Override
    public final boolean onPreferenceClick(Preference paramAnonymousPreference)
    {
      // Sends the same local broadcast as openDataListener, then opens the device's TTS settings.
      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED"));
      new TtsDownloadHelper();
      TtsDownloadHelper.openTtsSettings(getActivity());
      return true;
    }
  };

  /**
   * Fills the engine list from tts.getEngines() as two parallel arrays: labels for display and
   * package names as values.
   */
  private void loadEngines() {
    List localList = this.tts.getEngines();
    String[] arrayOfString1 = new String[localList.size()];
    String[] arrayOfString2 = new String[localList.size()];
    for (int i = 0; i < localList.size(); i++) {
      TextToSpeech.EngineInfo engineInfo = (TextToSpeech.EngineInfo)localList.get(i);
      arrayOfString1[i] = engineInfo.label;
      arrayOfString2[i] = engineInfo.name;
      new StringBuilder().append(engineInfo.label).append(":").append(engineInfo.name);
    }
    if (localList.size() > 0) {
      this.enginePref.setEntries(arrayOfString1);
      this.enginePref.setEntryValues(arrayOfString2);
      this.enginePref.setEnabled(true);
      // Selects the engine given to setEngine, and ttsCatalog is built here for that engine.
      this.enginePref.setValue(this.engine);
      this.ttsCatalog = new TtsDataInfo(this.engine, this.enginePref.getSummary());
      updateDataSummary();
    } else {
      // With no engines, every other control is disabled and its summary cleared, and ttsCatalog
      // is not created.
      this.enginePref.setSummary(R.string.cx_ttsSelection_NoTtsEnginesFound);
      this.languagePref.setEnabled(false);
      this.languagePref.setSummary("");
      this.voicePref.setEnabled(false);
      this.voicePref.setSummary("");
      this.dataPref.setEnabled(false);
      this.dataPref.setSummary("");
    }
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString)
  {
    int i;
    // Dispatches on the changed key, which matches one of the three list controls' keys set in
    // onCreateView.
    if (this.enginePref.getKey().equals(paramString))
    {
      new StringBuilder("Change TTS engine to: ").append(this.enginePref.getValue());
      if (this.listener != null)
        this.listener.onEngineChanged(this.enginePref.getValue());
      // The summary is rebuilt from engine, the value last given to setEngine, not from the new
      // selection.
      updateDataSummary();
    }
    else if (this.languagePref.getKey().equals(paramString)) {
      LanguageTag localLanguageTag = new LanguageTag(this.languagePref.getValue());

      if (this.localeFactory == null)
        this.localeFactory = new LocaleMapper();
      Locale localLocale = this.localeFactory.resolve(localLanguageTag);

      // -1: language data missing, -2: language not supported, 0: language available
      if (this.tts.isLanguageAvailable(localLocale) == -1) {
        i = R.string.cx_ttsSelection_ttsVoice_MissingData;
        showMessage(i);
        this.languagePref.setValue(this.language);
        return;
      }

      // A result of -2 skips straight to the download request and rollback below; any other result
      // that is not missing data is checked against ttsCatalog.
      if (this.tts.isLanguageAvailable(localLocale) != -2)
      {
        // A plain language match without country still shows the missing-data message, but the
        // change can go on to be accepted.
        if (this.tts.isLanguageAvailable(localLocale) == 0)
          showMessage(R.string.cx_ttsSelection_ttsVoice_MissingData);

        LanguageMatch languageMatch = this.ttsCatalog.findLanguage(this.languagePref.getValue(), true);
        // The change is accepted only when the catalog has the language and marks it installed. It
        // is then saved and set on the engine, the voice list is rebuilt and the host is told.
        if ((languageMatch != null) && (languageMatch.language.isInstalled())) {
          this.language = this.languagePref.getValue();
          new StringBuilder("Change TTS language to: ").append(this.language);
          this.ttsSettings.setLanguage(this.language, getActivity());
          applyLanguage(this.language);
          refreshVoices();
          if (this.listener != null) {
            TtsSettingsListener localTtsSettingsListener = this.listener;

            this.languagePref.getValue(); localTtsSettingsListener.onLanguageChanged();
          }
          return;
        }
      }

      // When the language is not supported or not installed, this asks for the data and puts the
      // list back on the last accepted language.
      requestDownload(this.languagePref.getValue());
      this.languagePref.setValue(this.language);
    }
    else if (this.voicePref.getKey().equals(paramString)) {
      LanguageMatch localLanguageMatch = this.ttsCatalog.findLanguage(this.language, true);

      // Voices are taken only from an exact language match; otherwise the list goes back to the
      // stored voice.
      if ((localLanguageMatch != null) && (localLanguageMatch.exact)) {
        TtsVoice ttsVoice = localLanguageMatch.language.findVoiceByName(this.voicePref.getValue());

        // A missing or uninstalled voice restores the stored voice name and requests data for the
        // selected language.
        if ((ttsVoice == null) || (!ttsVoice.installed)) {
          this.voicePref.setValue(this.ttsSettings.getVoiceName(this.tts, getActivity()));
          requestDownload(this.languagePref.getValue());
        } else {
          this.ttsSettings.setVoice(this.voicePref.getValue(), getActivity());
          if (this.listener != null) {
            TtsSettingsListener localTtsSettingsListener1 = this.listener;

            this.voicePref.getValue(); localTtsSettingsListener1.onVoiceChanged();
          }
        }
      } else {
        this.voicePref.setValue(this.ttsSettings.getVoiceName(this.tts, getActivity()));
      }
    }
  }

  /**
   * Sends the request with the language through LocalBroadcastManager, so only receivers in this
   * app's process get it.
   */
  private void requestDownload(String paramString)
  {
    Intent localIntent = new Intent("ACTION_DOWNLOAD_TTS_DATA");
    localIntent.putExtra("ACTION_EXTRA_LANGUAGE", paramString);
    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(localIntent);
  }

  /**
   * Shows a short Snackbar (0 is LENGTH_SHORT) on the coordinator layout when the activity has
   * one, else a long Toast (1 is LENGTH_LONG). The Snackbar is kept so that onDestroy can dismiss
   * it.
   */
  private void showMessage(int paramInt) {
    String str = getString(paramInt);
    View localView = getActivity().findViewById(R.id.cxMainCoordinatorLayout);
    if (localView != null) {
      this.snackbar = Snackbar.make(localView, str, 0);
      this.snackbar.show();
    } else {
      Toast.makeText(getContext(), str, 1).show();
    }
  }

  /**
   * Replaces {0} in the summary text with the engine's label, found by matching engine against the
   * entry values; with no match, the package name itself is shown.
   */
  private void updateDataSummary()
  {
    String str1 = this.engine;
    CharSequence[] arrayOfCharSequence1 = this.enginePref.getEntryValues();
    CharSequence[] arrayOfCharSequence2 = this.enginePref.getEntries();
    // Relies on entries and entry values having the same length, as loadEngines sets them.
    for (int i = 0; i < arrayOfCharSequence2.length; i++) {
      if (!str1.equals(arrayOfCharSequence1[i].toString())) {
        continue;
      }
      str1 = arrayOfCharSequence2[i].toString();
      break;
    }

    String str2 = getString(R.string.cx_ttsSelection_LanguageDataSummary);
    str2 = str2.replace("{0}", str1);
    this.dataPref.setSummary(str2);
  }

  /**
   * Rebuilds the voice list for the language stored in ttsSettings, not the one in languagePref.
   * No match in ttsCatalog hides the list and its divider.
   */
  public final void refreshVoices()
  {
    if (Build.VERSION.SDK_INT < 21) {
      return;
    }

    LanguageMatch languageMatch = this.ttsCatalog.findLanguage(this.ttsSettings.getLanguage(getActivity()), true, false);

    if (languageMatch == null)
    {
      this.voicePref.setVisibility(8);
      this.voicesDivider.setVisibility(8);
      return;
    }

    TtsLanguage ttsLanguage = languageMatch.language;

    this.voicePref.setVisibility(0);
    this.voicesDivider.setVisibility(0);
    // Voice names serve as both entries and values; the second array holds the description shown
    // under each name.
    String[] arrayOfString1 = new String[ttsLanguage.voices.size()];
    String[] arrayOfString2 = new String[ttsLanguage.voices.size()];

    for (int i = 0; i < ttsLanguage.voices.size(); i++) {
      arrayOfString1[i] = ((TtsVoice)ttsLanguage.voices.get(i)).voice.getName();
      TtsVoice ttsVoice = (TtsVoice)ttsLanguage.voices.get(i);
      Context activity = getActivity();
      // Comma-separated description of the voice's state and features
      String str = "";
      if (ttsVoice.voice.isNetworkConnectionRequired()) {
        str = activity.getString(R.string.cx_ttsSelection_ttsState_RequiresInternetConnection);
      }
      if (!ttsVoice.installed) {
        if (!TextUtils.isEmpty(str)) {
          str = str + ", ";
        }
        str = str + activity.getString(R.string.cx_ttsSelection_ttsState_NotInstalled);
      }
      // Male takes precedence, so a voice flagged both ways is described only as male.
      if (ttsVoice.male) {
        if (!TextUtils.isEmpty(str)) {
          str = str + ", ";
        }
        str = str + activity.getString(R.string.cx_ttsSelection_ttsFeature_Male);
      } else if (ttsVoice.female) {
        if (!TextUtils.isEmpty(str)) {
          str = str + ", ";
        }
        str = str + activity.getString(R.string.cx_ttsSelection_ttsFeature_Female);
      }
      // 400 and 500 are Voice.QUALITY_HIGH and Voice.QUALITY_VERY_HIGH. For example, a network
      // voice that is not installed and is female gets three parts, joined by ", " in that order.
      if (ttsVoice.voice.getQuality() == 400) {
        if (!TextUtils.isEmpty(str)) {
          str = str + ", ";
        }
        str = str + activity.getString(R.string.cx_ttsSelection_ttsFeature_HighQuality);
      }
      if (ttsVoice.voice.getQuality() == 500) {
        if (!TextUtils.isEmpty(str)) {
          str = str + ", ";
        }
        str = str + activity.getString(R.string.cx_ttsSelection_ttsFeature_VeryHighQuality);
      }
      arrayOfString2[i] = str;
    }

    this.voicePref.setEntries(arrayOfString1);
    this.voicePref.setEntryValues(arrayOfString1);
    this.voicePref.setSubItems(arrayOfString2);
    if (this.ttsSettings == null) {
      throw new IllegalArgumentException("Engine settings not set.");
    }
    // If the stored voice is not in this language, the best voice is saved in its place, or else
    // any voice from pickVoice(false). With neither, an empty name is saved and the list keeps its
    // previous selection.
    if (ttsLanguage.findVoiceByName(this.ttsSettings.getVoiceName(this.tts, getActivity())) == null) {
      new StringBuilder("Didn't find voice: ").append(this.ttsSettings.getVoiceName(this.tts, getActivity()));
      TtsVoice ttsVoice = ttsLanguage.getBestVoice();
      if (ttsVoice == null) {
        ttsVoice = ttsLanguage.pickVoice(false);
      }
      if (ttsVoice == null) {
        this.ttsSettings.setVoice("", getActivity());
        return;
      }
      new StringBuilder("Set new voice: ").append(ttsVoice.voice.getName());
      this.ttsSettings.setVoice(ttsVoice.voice.getName(), getActivity());
    }
    this.voicePref.setValue(this.ttsSettings.getVoiceName(this.tts, getActivity()));
  }

  /**
   * Maps the language value to a Locale with a new LocaleMapper and sets it on tts; it neither
   * saves the value nor changes languagePref.
   */
  public final void applyLanguage(String paramString)
  {
    LanguageTag languageTag = new LanguageTag(paramString);
    Locale localLocale = new LocaleMapper().resolve(languageTag);
    TtsLocaleSetter localeSetter = new TtsLocaleSetter(this.tts);
    localeSetter.setLocale(localLocale);
  }

  /**
   * Lets the host fire onLanguageChanged without a preference change; does nothing when listener
   * is null.
   */
  public final void notifyLanguageChanged()
  {
    if (this.listener != null) {
      TtsSettingsListener localTtsSettingsListener = this.listener;
      this.languagePref.getValue();
      localTtsSettingsListener.onLanguageChanged();
    }
  }

  /**
   * Sets the accepted language and its list selection without saving it or applying it to the
   * engine. The voice list is still built from the language stored in ttsSettings.
   */
  public final void restoreLanguage(String paramString) {
    this.language = paramString;
    this.languagePref.setValue(this.language);
    refreshVoices();
  }

  /**
   * Reloads engines only if the list is still empty, which needs tts from setEngine. It then
   * enables the data, language and voice controls with a prompt to install language data.
   */
  public final void enableControls() {
    if ((this.enginePref.getEntries() == null) || (this.enginePref.getEntries().length == 0)) {
      loadEngines();
    }
    this.dataPref.setEnabled(true);
    this.dataPref.setSummary("");
    this.languagePref.setEnabled(true);
    this.languagePref.refresh();
    this.languagePref.setSummary(getString(R.string.cx_ttsSelection_PleaseInstallTtsLanguageData));

    this.voicePref.setEnabled(true);
    this.voicePref.setSummary(getString(R.string.cx_ttsSelection_PleaseInstallTtsLanguageData));
    this.voicePref.refresh();
  }
}
