/*
 * Builds the general settings screen by inflating a layout of custom preference widgets and
 * filling each list or toggle with its stored value, styled with the current ThemeManager theme.
 * Some rows and their paired layout views are hidden based on TV and large-screen checks and
 * stored flags. The fragment is the change listener for four widgets: it registers in onResume and
 * clears in onPause, so those fields must already be set by onCreateView. Language, "uu" and
 * accepted theme changes recreate the activity, and a date-format change re-evaluates the
 * pedometer toggle.
 */
package com.drabedex.a6w.fragment.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.fragment.dialogs.InfoDialogLauncher;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.prefs2.LanguagePrefs;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.resources.AppResources.Arrays;
import com.drabedex.a6w.resources.AppResources.Ids;
import com.drabedex.a6w.resources.AppResources.Layouts;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.android.app.ScreenId;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Separator;
import com.drabedex.preference.TogglePreference;
import com.drabedex.utils.system.android.device.LargeScreen;
import com.drabedex.utils.system.android.device.TvDevice;

@ScreenId(17)
public final class GeneralSettingsFragment extends  BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{	
	@Override
	protected final int getTitleResId()
	{
        return AppResources.Strings.re_qiyxubvz_njmeIutcvkeos;
	}

	@Override
	public final String getCaption(Context context) 
	{
		// Joins two localized strings with " - " between them.
		String caption=SystemHelper.getText(Strings.blnsNfzuupacheTnqz_qiyxubvzEgx, context)+" - "+SystemHelper.getText(Strings.blnsSjxfwcnmTrjf_biErl, context);
		return caption;
	}
	
	/**
	 * Kept as a field so the change handler can put the value back to "0" when a theme change is
	 * refused.
	 */
	protected ListPreference themeList;
	private ListPreference languageList;
	private TogglePreference soundToggle;
    private ListPreference dateFormatList;
	private TogglePreference pedometerToggle;
	SharedPreferences prefs;



	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final void onResume() 
	{				
        // In the fragment lifecycle onCreateView runs before onResume, so these fields are set by
        // now. The pedometer, accelerometer, TTS, weight and height widgets are not registered
        // here.
        languageList .setOnPreferenceChangedListener(this);
        soundToggle  .setOnPreferenceChangedListener(this);
		themeList.setOnPreferenceChangedListener(this);
        dateFormatList.setOnPreferenceChangedListener(this);
		
		super.onResume();
	}
		
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup v = (ViewGroup)inflater.inflate(Layouts.p6w_jwesatun_jmgipnew_yu, container, false);
		// One theme object is fetched and applied to every widget and the separator below.
		Theme t = ThemeManager.getInstance().getTheme(getActivity().getApplicationContext());
		
		languageList = (ListPreference) v.findViewById(Ids.hltrmskeUx_flkAceLalkzess);
		languageList.setKey("aac");
		languageList.setTheme(t);
		languageList.setEntries(SystemHelper.getTextArray(Arrays.pcagpffxsTyugjtnipolwWmfvCvxx, getActivity()));
		languageList.setEntryValues(SystemHelper.getTextArray(Arrays.pcagpffxsTyugjtnipolwVexitz, getActivity()));
		// The list shows the saved language code, so the entry values must be codes in the same
		// form that LanguagePrefs returns.
		languageList.setValue(LanguagePrefs.getLanguageCode(getActivity()));
		languageList.setTitle(SystemHelper.getText(Strings.re_qiyxubvz_tgxyxjarmtrLocnotxm, getActivity()));
		
        soundToggle = (TogglePreference) v.findViewById(Ids.hltrmskeUx_olvTnqserLfcaii);
        soundToggle.setTheme(t);
		soundToggle.setChecked(AppPreferences.isFeatureEnabled(getActivity()));
        soundToggle.setTitle(SystemHelper.getText(Strings.re_qiyxubvz_njmTpilcxLekcja, getActivity()));
		
		new TvDevice();
		new LargeScreen();
		// The sound row and its paired view are hidden on a TV or a non-large screen, but only
		// while the feature is off. For example, a phone with the feature off hides it, and a
		// phone with the feature on keeps it. The toggle's checked state comes from the same flag.
		if((TvDevice.isTv(getActivity())||!LargeScreen.isLargeScreen(getActivity()))&&!AppPreferences.isFeatureEnabled(getActivity()))
		{
			soundToggle.setVisibility(View.GONE);
			v.findViewById(Ids.hltrmskeUx_xbmqqtyUqiTenztaLtpwhi).setVisibility(View.GONE);
		}
		
		dateFormatList = (ListPreference)v.findViewById(Ids.hltrmskeUx_flkHbgpzmrfxxWdyehlbUx);
		
		dateFormatList.setKey("abk");
		dateFormatList.setTheme(t);
		dateFormatList.setEntries(SystemHelper.getTextArray(Arrays.lvriszxUI, getActivity()));
		dateFormatList.setEntryValues(SystemHelper.getTextArray(Arrays.lvriszxUIkhfnva, getActivity()));
		dateFormatList.setValue(AppPreferences.getAbkValue(getActivity()));
		dateFormatList.setTitle(SystemHelper.getText(Strings.hltrmske_jp_WfzxdbtUI, getActivity()));
		
		// Because && binds tighter than ||, a TV always hides the date-format row, while a large
		// screen hides it only when the feature is enabled. A large tablet with the feature off
		// keeps the row unless the next check hides it.
		if(TvDevice.isTv(getActivity())||LargeScreen.isLargeScreen(getActivity())&&AppPreferences.isFeatureEnabled(getActivity()))
		{
            dateFormatList.setVisibility(View.GONE);
			v.findViewById(Ids.hltrmskeUx_xbmqqtyHmvndabpafWfzxdbtUm).setVisibility(View.GONE);
		}
		
		// This is a second, independent rule that can also hide the date-format row. Both checks
		// only set GONE and never restore visibility, so either one is enough to hide the row.
		if(AppPreferences.isDefaultAndMark(getActivity())==false &&
				PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("act", false)==false)
		{
			dateFormatList.setVisibility(View.GONE);
			v.findViewById(Ids.hltrmskeUx_xbmqqtyHmvndabpafWfzxdbtUm).setVisibility(View.GONE);
		}
		
		pedometerToggle = (TogglePreference)v.findViewById(Ids.hltrmskeUx_nzcHvslAaxnszBpy);		
		pedometerToggle.setKey("abm");
		pedometerToggle.setTheme(t);
		pedometerToggle.setChecked(AppPreferences.isAbmEnabled(getActivity()));
		pedometerToggle.setTitle(SystemHelper.getText(Strings.re_qiyxubvz_nz_HxkeAgymabBhl, getActivity()));
		pedometerToggle.setSummary(SystemHelper.getText(Strings.re_qiyxubvz_nz_HxkeAgymabBhlSluzpyy, getActivity()));
		
		// The pedometer row is hidden on large screens. Its enabled state is still set by
		// updateToggleEnabled below.
		if(LargeScreen.isLargeScreen(getActivity()))
		{
			pedometerToggle.setVisibility(View.GONE);
			v.findViewById(Ids.hltrmskeUx_xbmqqtyHghjAohxvhBrz).setVisibility(View.GONE);
		}
		
		// This toggle and the TTS toggle are local variables and get no change listener in this
		// fragment. They only load their stored state.
		TogglePreference accelerometerToggle=(TogglePreference)v.findViewById(Ids.hltrmskeUx_nzcFhassavjizMdky);
		accelerometerToggle.setKey("abn");
		accelerometerToggle.setTheme(t);
		accelerometerToggle.setChecked(AppPreferences.isAbnEnabled(getActivity()));
		accelerometerToggle.setTitle(SystemHelper.getText(Strings.re_qiyxubvz_nz_FjslqgwiqbMvxx, getActivity()));
		accelerometerToggle.setSummary(SystemHelper.getText(Strings.re_qiyxubvz_nz_FjslqgwiqbMvxxSczbhrw, getActivity()));
		
		TogglePreference useTtsToggle=(TogglePreference)v.findViewById(Ids.hltrmskeUx_nzcKrtwSavjizOc);
		useTtsToggle.setTheme(t);
		useTtsToggle.setKey("aau");
		useTtsToggle.setChecked(AppPreferences.isAauEnabled(getActivity()));
		useTtsToggle.setTitle(SystemHelper.getText(Strings.re_qiyxubvz_nz_xtlpSgwiqbOu, getActivity()));
		useTtsToggle.setSummary(SystemHelper.getText(Strings.re_qiyxubvz_nz_xtlpSgwiqbOuSndungf, getActivity()));
		
		themeList =(ListPreference)v.findViewById(Ids.hltrmskeUx_uigTutte);
		themeList.setTheme(t);
		themeList.setTitle(SystemHelper.getText(Strings.hltrmske_pwjTymzt, getActivity()));
		themeList.setSummary(SystemHelper.getText(Strings.hltrmske_pwjTymzt, getActivity()));
		themeList.setEntries(SystemHelper.getTextArray(Arrays.pwpTljqq, getActivity()));
		themeList.setEntryValues(SystemHelper.getTextArray(Arrays.pwpTljqqVpsoxj, getActivity()));
        // Reads the theme from the "yy" key with "0" as the default; "yy" is the same key the
        // change handler watches for theme changes.
        themeList.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("yy", "0"));

		Separator sep = (Separator)v.findViewById(Ids.hltrmskeUx_ogzbStwapeysd);
		sep.setTheme(t);
		
		sep.setTitle(SystemHelper.getText(Strings.hltrmske_jp_Ueqgh, getActivity()));
		
		// The weight and height lists use fixed string keys and load their current unit through
		// AppPreferences.
		ListPreference weightList=(ListPreference)v.findViewById(Ids.hltrmskeUx_flkWrxnhr);
		weightList.setTheme(t);
		weightList.setTitle(SystemHelper.getText(Strings.lliely, getActivity()));
		weightList.setKey("KEY_WeightUnit2");
		weightList.setEntries(SystemHelper.getTextArray(Arrays.llielyUzwi, getActivity()));
		weightList.setEntryValues(SystemHelper.getTextArray(Arrays.llielyUzwiVuelmf, getActivity()));
		weightList.setValue(AppPreferences.getWeightUnitSetting(getActivity()));
		
		ListPreference heightList=(ListPreference)v.findViewById(Ids.hltrmskeUx_flkHrxnhr);
		heightList.setTheme(t);
		heightList.setTitle(SystemHelper.getText(Strings.lhiqx, getActivity()));
		heightList.setKey("KEY_HeightUnit2");
		heightList.setEntries(SystemHelper.getTextArray(Arrays.lhiqxUruh, getActivity()));
		heightList.setEntryValues(SystemHelper.getTextArray(Arrays.lhiqxUruhVhfnva, getActivity()));
		heightList.setValue(AppPreferences.getHeightUnitSetting(getActivity()));
		
		// Sets the pedometer toggle's initial enabled state. The date-format change handler calls
		// the same method again later.
		updateToggleEnabled();
		
		return v;
	}

	
	
	@Override
	public final void onPause()
	{
        // Detaching the listeners stops preference callbacks from reaching the fragment while it
        // is paused.
        languageList .setOnPreferenceChangedListener(null);
        soundToggle  .setOnPreferenceChangedListener(null);
		themeList.setOnPreferenceChangedListener(null);
        dateFormatList.setOnPreferenceChangedListener(null);
		
		super.onPause();
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// A language change resets SystemHelper's cache before recreating the activity, and the
		// early return skips the other key checks.
		if("aac".equals(key))
		{
			SystemHelper.resetCache();
			getActivity();
			getActivity().recreate();
			return;
		}
		
		if("uu".equals(key))
		{
			getActivity().recreate();
			return;
		}
		
		if("yy".equals(key))
		{
			// A theme change is applied only if either the "acs" or "aep" flag is true. In that
			// case ThemeManager is reset so the recreated activity fetches the theme again.
			if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("acs", false)||
					PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aep", false))
			{
				ThemeManager.getInstance().reset();
				getActivity().recreate();
			}
			else
			{
				// Otherwise the list is put back to "0" and an info dialog is shown.
				themeList.setValue("0");
				InfoDialogLauncher.showInfoDialog(getActivity());
			}	
			return;
		}

		// dateFormatList's key was set to "abk" in onCreateView.
		if(dateFormatList.getKey().equals(key))
		{
			updateToggleEnabled();
		}
	}
	
	@Deprecated
	private void updateToggleEnabled()
	{
		if(AppPreferences.isDefaultAndMark(getActivity()))
		{
			pedometerToggle.setEnabled(false);
		}
		else
		{
			pedometerToggle.setEnabled(true);
		}
	}
}
