/*
 * Drives a settings screen where the user picks a text-to-speech engine, a language and, from
 * Lollipop on, a specific voice. onCreateView inflates every row disabled with a "connecting"
 * summary. Once ttsEngine is set, loadEngines and showInstallPrompt enable the rows, and
 * loadVoices fills the voice row from the stored locale. Changes arrive through
 * onSharedPreferenceChanged, which is registered only between onResume and onPause. It checks a
 * new language or voice against the engine, stores accepted values in settingsStore, and otherwise
 * reverts the row or broadcasts a download request. A non-null host is cast to TtsSettingsFragment
 * so it can reconnect or reload after a change.
 */
package app.provider;

import app.layouts.ColorResources;
import app.layouts.FlagResources;
import app.layouts.IdResources;
import app.layouts.LayoutIds;
import app.layouts.ResString;
import app.settings3.TtsSettingsFragment;
import app.service.MediaPlayerService;
import app.tts2.DefaultTtsEngine;
import app.tts2.TtsEngine;
import app.tts2.TtsInstaller;
import app.tts2.TtsLanguage;
import app.tts2.TtsPreferences;
import app.tts2.VoiceEntry;
import app.tts2.VoiceFeatures;
import app.tts3.TtsWrapper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drabedex.utils.system.android.locale.LanguageTag;
import com.drabedex.utils.system.android.locale.LocaleMapper;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceActionListener;
import com.drabedex.preference.Separator;
import com.drabedex.preference.TwoLinesListPreference;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Locale;

/**
 * Settings screen for choosing the TTS engine, its language and voice.
 */
public class TtsEngineSelectionFragment extends Fragment implements
		SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Engine row: entry values are engine package names and titles are their labels, both filled
	 * by loadEngines.
	 */
	public ListPreference engineList;
	/**
	 * Built by loadEngines and used to look up the VoiceEntry for a locale tag, so the voice
	 * branches and loadVoices need loadEngines to have run with at least one engine.
	 */
	public TtsEngine engineHolder;
	public TwoLinesListPreference voicePref;
	public TwoLinesListPreference subVoicePref;
	public View dividerVoices;
	public Preference languageDataPref;
	public Preference openSettingsPref;
	/**
	 * Cast to TtsWrapper wherever the platform TextToSpeech or checkLanguageAvailable is needed,
	 * so it must be that type.
	 */
	public app.tts3.BaseTtsWrapper ttsEngine;

	/**
	 * Must be set before loadEngines, which selects it in the list and passes it to
	 * updateLanguageDataSummary.
	 */
	public String engineName;

	/**
	 * Last accepted locale tag; a rejected language pick in voicePref is reset to this value.
	 */
	public String voiceName;
	/**
	 * Read only in onCreateView to choose the divider color, so it must be set before the view is
	 * created.
	 */
	public boolean darkTheme;
	/** False where the provider fixes the engine; the engine list then stays disabled. */
	public boolean allowEngineChange = true;

	/**
	 * When non-null it must be a TtsSettingsFragment, because change handling casts it.
	 */
	public Host host;

	/**
	 * Created lazily on the first language change.
	 */
	public LocaleMapper localeConverter;

	/**
	 * Holds the persisted locale tag and voice name and must be set before loadVoices or any voice
	 * change.
	 */
	public TtsPreferences settingsStore;
	/**
	 * Last snackbar shown by showMessage, kept so onDestroy can dismiss it.
	 */
	public Snackbar snackbar;

	/**
	 * Language-data row: announces locally that the download view opened, then asks TtsInstaller
	 * to install data for the current engineName.
	 */
	public PreferenceActionListener downloadLanguageDataClickListener = new PreferenceActionListener() {
		@Override public final boolean onPreferenceAction(Preference preference)
		{
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(new Intent("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED"));
			TtsInstaller.startDataInstall(engineName, getActivity());
			return true;
		}
	};

	/**
	 * Device-settings row: sends the same broadcast, then opens the system TTS settings in a new
	 * task. Any exception from starting it is printed and ignored, and the click is still reported
	 * as handled.
	 */
	public PreferenceActionListener downloadLanguageDataClickListener2 = new PreferenceActionListener() {
		@Override public final boolean onPreferenceAction(Preference preference)
		{
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity())
					.sendBroadcast(new Intent("ACTION_DOWNLOAD_TTS_DATA_VIEW_OPENED"));

			Context context = getActivity();
			Intent intent;
			try
			{
				intent = new Intent();
				intent.setAction("com.android.settings.TTS_SETTINGS");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return true;
		}
	};

	/**
	 * Asks, by local broadcast, for data of one locale tag, carried in the ACTION_EXTRA_LANGUAGE
	 * extra.
	 */
	public final void sendDownloadRequest(String voiceLocale)
	{
		Intent intent = new Intent("ACTION_DOWNLOAD_TTS_DATA");
		intent.putExtra("ACTION_EXTRA_LANGUAGE", voiceLocale);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * Reads the installed engines from the wrapped TextToSpeech into parallel title and value
	 * arrays. For example, two engines give two labels and two package names at matching indexes.
	 * With no engines, the rows are cleared through disableSettings instead.
	 */
	public final void loadEngines()
	{
		List<TextToSpeech.EngineInfo> engines = ((TtsWrapper) ttsEngine).tts.getEngines();
		String[] titles = new String[engines.size()];
		String[] values = new String[engines.size()];
		for (int i = 0; i < engines.size(); i++)
		{
			TextToSpeech.EngineInfo info = engines.get(i);
			titles[i] = info.label;
			values[i] = info.name;
		}

		if (engines.size() > 0)
		{
			engineList.setEntries(titles);
			engineList.setEntryValues(values);
			// Stays disabled when allowEngineChange is false, even with engines present.
			engineList.setEnabled(allowEngineChange);
			engineList.setValue(engineName);

			engineHolder = new TtsEngine(engineName, engineList.getSummary());

			updateLanguageDataSummary();
		}
		else
		{
			disableSettings();
		}
	}

	/**
	 * The keys set here are what onSharedPreferenceChanged compares against, so changing one
	 * breaks its dispatch.
	 */
	@Override public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		ViewGroup engineSelectionLayout = (ViewGroup) inflater.inflate(
				LayoutIds.cx_fragment_ttsengineselection, container, false);

		Separator engineSeparator = (Separator) engineSelectionLayout
				.findViewById(IdResources.ttsSelection_sepTtsEngine);
		engineSeparator.setTitle(ResString.cx_ttsSelection_ttsEngineSettings);

		engineList = (ListPreference) engineSelectionLayout
				.findViewById(IdResources.ttsSelection_lstTtsEngine);
		engineList.setTitle(ResString.cx_ttsSelection_ttsEngine);
		engineList.setEnabled(false);
		engineList.setKey("cx_enginettssettings_engine");
		engineList.setSummary(getString(ResString.cx_ttsGeneration_connectingToTtsService));

		voicePref = (TwoLinesListPreference) engineSelectionLayout
				.findViewById(IdResources.ttsSelection_lstInstalledLanguages);
		voicePref.setTitle(ResString.cx_ttsSelection_installedLanguages);
		voicePref.setEnabled(false);
		voicePref.setKey("cx_enginettssettings_voice");
		voicePref.setSummary(getString(ResString.cx_ttsGeneration_connectingToTtsService));

		subVoicePref = (TwoLinesListPreference) engineSelectionLayout
				.findViewById(IdResources.ttsSelection_lstVoices);
		subVoicePref.setTitle(ResString.cx_ttsSelection_ttsVoices);
		subVoicePref.setEnabled(false);
		subVoicePref.setKey("cx_enginettssettings_realvoice");
		subVoicePref.setSummary(getString(ResString.cx_ttsGeneration_connectingToTtsService));

		dividerVoices = engineSelectionLayout.findViewById(IdResources.ttsSelection_dividerVoices);

		// The voice row and its divider are hidden on platforms below Lollipop; loadVoices
		// likewise returns early there.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			subVoicePref.setVisibility(View.GONE);
			dividerVoices.setVisibility(View.GONE);
		}

		languageDataPref = (Preference) engineSelectionLayout
				.findViewById(IdResources.ttsSelection_prfTtsLanguageData);
		languageDataPref.setTitle(ResString.cx_ttsSelection_LanguageData);
		languageDataPref.setEnabled(false);
		languageDataPref.setSummary(getString(ResString.cx_ttsGeneration_connectingToTtsService));

		openSettingsPref = (Preference) engineSelectionLayout
				.findViewById(IdResources.ttsSelection_prfOpenDeviceTtsSettings);
		openSettingsPref
				.setTitle(ResString.cx_ttsSelection_OpenDeviceTtsSettings);


		int res = ColorResources.cx_list_divider_material_dark;

		if (!darkTheme)
		{
			res = ColorResources.cx_list_divider_material_light;
		}

		engineSelectionLayout.findViewById(IdResources.ttsSelection_divider1).setBackgroundResource(res);
		engineSelectionLayout.findViewById(IdResources.ttsSelection_divider2).setBackgroundResource(res);
		View detailsDivider = engineSelectionLayout.findViewById(IdResources.ttsSelection_divider3);
		detailsDivider.setBackgroundResource(res);

		View voicesDivider = engineSelectionLayout.findViewById(IdResources.ttsSelection_dividerVoices);
		voicesDivider.setBackgroundResource(res);

		// When the boolean resource flag is set, the device-settings and language-data rows and
		// two dividers are hidden.
		if (getActivity().getResources().getBoolean(FlagResources.cx_UseHuaweiMlTtsKit))
		{
			openSettingsPref.setVisibility(View.GONE);
			languageDataPref.setVisibility(View.GONE);
			voicesDivider.setVisibility(View.GONE);
			detailsDivider.setVisibility(View.GONE);
		}

		return engineSelectionLayout;
	}

	@Override public final void onDestroy()
	{
		super.onDestroy();
		if (snackbar != null)
		{
			snackbar.dismiss();
		}
	}

	/**
	 * Disables and clears the language, voice and data rows. The engine row only gets the "no
	 * engines found" summary; its enabled state is untouched.
	 */
	public final void disableSettings()
	{
		engineList.setSummary(ResString.cx_ttsSelection_NoTtsEnginesFound);

		voicePref.setEnabled(false);
		voicePref.setSummary("");

		subVoicePref.setEnabled(false);
		subVoicePref.setSummary("");

		languageDataPref.setEnabled(false);
		languageDataPref.setSummary("");
	}

	/**
	 * Without an engine this falls back to disableSettings. Otherwise it loads engines if the list
	 * is still empty and enables the rows. It removes the voice rows' click handlers so they show
	 * an install prompt without opening a picker.
	 */
	public final void showInstallPrompt()
	{
		if (ttsEngine == null)
		{
			disableSettings();
		}
		else
		{
			if (engineList.getEntries() == null || engineList.getEntries().length == 0)
			{
				loadEngines();
			}

			languageDataPref.setEnabled(true);
			languageDataPref.setSummary("");

			voicePref.setEnabled(true);
			voicePref.outerContainer.setOnClickListener(null);
			voicePref.outerContainer.setOnLongClickListener(null);
			voicePref.setSummary(getString(ResString.cx_ttsSelection_PleaseInstallTtsLanguageData));

			subVoicePref.setEnabled(true);
			subVoicePref.setSummary(getString(ResString.cx_ttsSelection_PleaseInstallTtsLanguageData));
			subVoicePref.outerContainer.setOnClickListener(null);
			subVoicePref.outerContainer.setOnLongClickListener(null);
		}
	}

	/**
	 * Detaches every listener so no change handling runs while paused; onResume attaches them
	 * again.
	 */
	@Override public final void onPause()
	{
		super.onPause();
		engineList.setOnPreferenceChangedListener(null);
		voicePref.setOnPreferenceChangedListener(null);
		subVoicePref.setOnPreferenceChangedListener(null);
		languageDataPref.setOnPreferenceClickListener(null);
		openSettingsPref.setOnPreferenceClickListener(null);
	}

	@Override public final void onResume()
	{
		super.onResume();

		engineList.setOnPreferenceChangedListener(this);
		voicePref.setOnPreferenceChangedListener(this);
		subVoicePref.setOnPreferenceChangedListener(this);

		languageDataPref.setOnPreferenceClickListener(downloadLanguageDataClickListener);
		openSettingsPref.setOnPreferenceClickListener(downloadLanguageDataClickListener2);
	}


	/**
	 * Dispatches on the changed key, matching the keys set in onCreateView.
	 */
	@Override public final void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key)
	{
		if (engineList.getKey().equals(key))
		{
			String engine = engineList.getValue();

			// Saves the new engine in the host's preferences and releases the current TTS. It
			// stops the foreground service, flags engineChanging so later voice changes skip their
			// reload, then reconnects.
			if (host != null)
			{
				String newEngine = engineList.getValue();
				TtsSettingsFragment settingsFragment = (TtsSettingsFragment) host;
				settingsFragment.preferences.setEngine(settingsFragment.getActivity(), newEngine);
				com.google.android.play.core.appupdate.d_2.O("Destroy TTS - changing TTS engine");
				settingsFragment.presenter.releaseTts();
				MediaPlayerService.startForegroundDestroy(settingsFragment.getActivity());
				settingsFragment.engineChanging = true;
				settingsFragment.presenter.connect();
			}

			updateLanguageDataSummary();
		}
		else if (voicePref.getKey().equals(key))
		{
			// The chosen tag is resolved to a Locale and checked. Missing data shows a message and
			// reverts; an unsupported language requests a download and reverts.
			LanguageTag localeSpec = new LanguageTag(voicePref.getValue());

			if (localeConverter == null)
			{
				localeConverter = new LocaleMapper();
			}

			Locale locale = localeConverter.resolve(localeSpec);
			if (((TtsWrapper) ttsEngine).checkLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA)
			{
				showMessage(ResString.cx_ttsSelection_ttsVoice_MissingData);
				voicePref.setValue(voiceName);
			}
			else if (((TtsWrapper) ttsEngine).checkLanguageAvailable(locale) == TextToSpeech.LANG_NOT_SUPPORTED)
			{
				sendDownloadRequest(voicePref.getValue());
				voicePref.setValue(voiceName);
			}
			else
			{
				if (((TtsWrapper) ttsEngine).checkLanguageAvailable(locale) == TextToSpeech.LANG_MISSING_DATA)
				{
					showMessage(ResString.cx_ttsSelection_ttsVoice_MissingData);
				}

				VoiceEntry entry = engineHolder.findVoice(voicePref.getValue(),
						true, false, ttsEngine);

				// Accepted only if the engine knows the locale and its data is installed. The
				// locale is then stored and applied, and the voice list is rebuilt, which may
				// store a new default voice. The host reloads unless an engine change is underway.
				if (entry != null && entry.info.isInstalled(ttsEngine))
				{
					voiceName = voicePref.getValue();
					settingsStore.setLocale(getActivity(), voiceName);
					applyVoiceLocale(voiceName);

					loadVoices();
					if (host != null)
					{
						voicePref.getValue();
						TtsSettingsFragment settingsFragment = (TtsSettingsFragment) host;
						if (!settingsFragment.engineChanging)
						{
							MediaPlayerService.startForegroundDestroy(settingsFragment.getActivity());
							settingsFragment.reloadTtsData();
						}
					}
				}
				else
				{
					// No installed entry for the locale: request its data and put the previous tag
					// back.
					sendDownloadRequest(voicePref.getValue());
					voicePref.setValue(voiceName);
				}
			}
		}
		else if (subVoicePref.getKey().equals(key))
		{
			// Voices are looked up under the accepted voiceName, not the row's value. The picked
			// voice must exist in that entry and be installed. Otherwise the stored name is
			// restored and a download is requested for voicePref's locale.
			VoiceEntry entry = engineHolder.findVoice(voiceName, true, false,
					ttsEngine);

			if (entry != null && entry.enabled)
			{
				VoiceFeatures features;

				features = entry.info.findVoiceByName(subVoicePref.getValue());

				if (features == null || !features.installed)
				{
					subVoicePref.setValue(settingsStore.getVoiceName(ttsEngine,
							getActivity()));
					sendDownloadRequest(voicePref.getValue());
				}
				else
				{
					settingsStore.setVoiceName(getActivity(),
							subVoicePref.getValue());
					if (host != null)
					{
						subVoicePref.getValue();
						TtsSettingsFragment settingsFragment = (TtsSettingsFragment) host;
						if (!settingsFragment.engineChanging)
						{
							MediaPlayerService.startForegroundDestroy(settingsFragment.getActivity());
							settingsFragment.reloadTtsData();
						}
					}
				}
			}
			else
			{
				// Entry missing or disabled: reset the row to the stored voice name.
				subVoicePref.setValue(settingsStore.getVoiceName(ttsEngine,
						getActivity()));
			}
		}
	}

	/**
	 * Carries no methods; change handling casts the instance to TtsSettingsFragment.
	 */
	public interface Host
	{
	}

	/**
	 * Replaces the package name with its label by matching values and titles at the same index,
	 * then fills "{0}" in the summary string. For example, values ["x.y"] and titles ["Y"] with
	 * engineName "x.y" give "Y"; with no match the package name is shown. This relies on the
	 * parallel arrays set by loadEngines.
	 */
	public final void updateLanguageDataSummary()
	{
		String engineName = this.engineName;
		CharSequence[] engineNames2;
		CharSequence[] engineNames1;

		{
			engineNames1 = engineList.getEntryValues();
			engineNames2 = engineList.getEntries();
		}

		// Show the engine's label instead of its package name when known
		for (int i = 0; i < engineNames2.length; i++)
		{
			if (engineName.equals(engineNames1[i].toString()))
			{
				engineName = engineNames2[i].toString();
				break;
			}
		}

		languageDataPref.setSummary(getString(ResString.cx_ttsSelection_LanguageDataSummary).replace("{0}", engineName));
	}

	/**
	 * Resolves the tag with a fresh LocaleMapper and sets the resulting Locale on a
	 * DefaultTtsEngine wrapping ttsEngine.
	 */
	public final void applyVoiceLocale(String voiceLocale)
	{
		LanguageTag localeSpec = new LanguageTag(voiceLocale);

		LocaleMapper converter = new LocaleMapper();
		Locale locale = converter.resolve(localeSpec);

		new DefaultTtsEngine(ttsEngine).setLanguage(locale);
	}

	/**
	 * Fills the voice row for the stored locale, hiding the row when the engine has no entry for
	 * it. Each voice's name is both its title and its value, and a feature summary goes into the
	 * sub-items.
	 */
	public final void loadVoices()
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			return;
		}

		VoiceEntry entry = engineHolder.findVoice(
				settingsStore.getLocaleTag(getActivity()), true, false,
				ttsEngine);

		if (entry != null)
		{
			String[] values;
			String[] titles;

			TtsLanguage element = entry.info;

			subVoicePref.setVisibility(View.VISIBLE);
			dividerVoices.setVisibility(View.VISIBLE);

			titles = new String[element.voiceList.size()];
			values = new String[element.voiceList.size()];

			for (int i = 0; i < element.voiceList.size(); i++)
			{
				titles[i] = element.voiceList.get(i).voice.getName();

				VoiceFeatures features = element.voiceList.get(i);

				Context context = getActivity();

				// The summary joins feature strings with ", " in this order: network required, not
				// installed, male (or else female), high, then very high quality. For example, a
				// female network voice that is not installed gets three parts.
				String summary = "";

				if (features.voice.isNetworkConnectionRequired())
				{
					summary = context.getString(ResString.cx_ttsSelection_ttsState_RequiresInternetConnection);
				}
				if (!features.installed)
				{
					if (!TextUtils.isEmpty(summary))
					{
						summary += ", ";
					}
					summary += context.getString(ResString.cx_ttsSelection_ttsState_NotInstalled);
				}

				if (features.male)
				{
					if (!TextUtils.isEmpty(summary))
					{
						summary += ", ";
					}
					summary += context.getString(ResString.cx_ttsSelection_ttsFeature_Male);
				}
				else if (features.female)
				{
					if (!TextUtils.isEmpty(summary))
					{
						summary += ", ";
					}
					summary += context.getString(ResString.cx_ttsSelection_ttsFeature_Female);
				}

				if (features.voice.getQuality() == Voice.QUALITY_HIGH)
				{
					if (!TextUtils.isEmpty(summary))
					{
						summary += ", ";
					}
					summary += context.getString(ResString.cx_ttsSelection_ttsFeature_HighQuality);
				}

				if (features.voice.getQuality() == Voice.QUALITY_VERY_HIGH)
				{
					if (!TextUtils.isEmpty(summary))
					{
						summary += ", ";
					}
					summary += context.getString(ResString.cx_ttsSelection_ttsFeature_VeryHighQuality);
				}

				values[i] = summary;
			}
			subVoicePref.setEntries(titles);
			subVoicePref.setEntryValues(titles);
			subVoicePref.setSubItems(values);

			// An empty voice list leaves the row disabled with a blank summary.
			subVoicePref.setEnabled(element.voiceList.size() > 0);

			if (element.voiceList.size() == 0)
			{
				subVoicePref.setSummary("");
			}

			if (settingsStore == null)
			{
				throw new IllegalArgumentException(
						"Engine settings not set.");
			}

			// If the stored voice is not in this locale's list, the best voice is tried with true
			// and then false. The first one found is stored and selected; if neither finds one, an
			// empty voice name is stored.
			VoiceFeatures features = element.findVoiceByName(settingsStore.getVoiceName(ttsEngine, getActivity()));

			if (features == null)
			{
				settingsStore.getVoiceName(ttsEngine, getActivity());

				// Stored voice is gone: fall back to the best available one
				features = element.getBestVoice(true);
				if (features == null)
				{
					features = element.getBestVoice(false);
				}

				if (features != null)
				{
					features.voice.getName();
					settingsStore.setVoiceName(getActivity(),
										features.voice.getName());
					subVoicePref.setValue(settingsStore.getVoiceName(ttsEngine,
						getActivity()));
				}
				else
				{
					settingsStore.setVoiceName(getActivity(), "");
				}
			}
			else
			{
				subVoicePref.setValue(settingsStore.getVoiceName(ttsEngine,
						getActivity()));
			}
		}
		else
		{
			subVoicePref.setVisibility(View.GONE);
			dividerVoices.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses a long snackbar on the main coordinator layout when the activity has one, and a long
	 * toast otherwise.
	 */
	public final void showMessage(int msgId)
	{
		String message = getString(msgId);
		View mainView = getActivity().findViewById(IdResources.cxMainCoordinatorLayout);

		if (mainView != null)
		{
			snackbar = Snackbar.make(mainView, message, Snackbar.LENGTH_LONG);
			snackbar.show();
		}
		else
		{
			Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
		}
	}
}
