/*
 * Builds the general settings screen from an inflated layout. Each preference widget gets a key, a
 * title, entries and a value read from the default SharedPreferences, and some widgets are hidden
 * depending on the TV system feature, the screen size class and SettingsHelper flags. While the
 * fragment is resumed, it is the change listener of tvToggle, themePreference and
 * displayModePreference. onSharedPreferenceChanged then recreates the activity, reverts the theme,
 * or updates whether screenLockToggle is enabled. The fields are assigned in onCreateView, which
 * must run before onResume, onPause or a change callback touches them.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Separator;
import com.drabedex.preference.TogglePreference;

import app.base2.FragmentId;
import app.prefs.SettingsHelper;
import app.settings.Provider;
import app.settings.ProviderRegistry;
import res.R;
import app.res.StringResolver;
import app.util.AppUtils;

/**
 * Registered under fragment id 16+1 = 17, and it also acts as a SharedPreferences change listener
 * whose callback matches on the keys set on its widgets.
 */
@FragmentId(17)
public class GeneralSettingsFragment extends TitledFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Kept as fields because onResume, onPause and onSharedPreferenceChanged reach these widgets
     * after onCreateView has returned; they stay null until then.
     */
    public TogglePreference tvToggle;
    public ListPreference   themePreference;
    public ListPreference   displayModePreference;
    public TogglePreference screenLockToggle;

    @Override
    public final void onCreate(Bundle bundle)
    {
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // The layout is inflated without attaching to container, because the fragment framework
        // adds the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.j6q_nefhmbli_cmbcvhaa_zj, container, false);

        tvToggle = (TogglePreference) rootView.findViewById(R.id.brnnqaltUf_jroTikyynLndpuq);
        // The checked state comes from SettingsHelper.isTvDevice, not from a stored key read here.
        tvToggle.setChecked(SettingsHelper.isTvDevice(getActivity()));
        tvToggle.setTitle(StringResolver.getString(R.string.lk_mmgyjndq_tcmTjofybLfzorr, getActivity()));

        Context activity = getActivity();
        boolean hasTvFeature;
        // Any exception thrown while querying the package manager counts as "no such feature"
        // instead of failing view creation.
        try
        {
            hasTvFeature = activity.getPackageManager().hasSystemFeature("com.google.android.tv");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            hasTvFeature = false;
        }
        // Hides the toggle and its companion view when the device reports the TV feature or has a
        // screen smaller than large, but only while isTvDevice is false. Example: a normal-size
        // phone with isTvDevice false hides both, and the same phone with isTvDevice true keeps
        // them visible.
        if ((hasTvFeature || (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) && !SettingsHelper.isTvDevice(getActivity()))
        {
            tvToggle.setVisibility(View.GONE);
            rootView.findViewById(R.id.brnnqaltUf_shfqlneUmmTfclbrLziwcc).setVisibility(View.GONE);
        }

        displayModePreference = (ListPreference) rootView.findViewById(R.id.brnnqaltUf_ardHwavtivnymWlpznebUr);
        // onSharedPreferenceChanged recognises this widget by comparing incoming keys with getKey,
        // so this string is what that branch matches.
        displayModePreference.setKey("abk");
        displayModePreference.setEntries(StringResolver.getStringArray(R.array.fblewhyUI, getActivity()));
        displayModePreference.setEntryValues(StringResolver.getStringArray(R.array.fblewhyUIsyatoa, getActivity()));
        // Falls back to "1" when key "abk" holds no stored string.
        displayModePreference.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("abk", "1"));
        displayModePreference.setTitle(StringResolver.getString(R.string.brnnqalt_rg_WyzsxhnUI, getActivity()));

        activity = getActivity();
        try
        {
            hasTvFeature = activity.getPackageManager().hasSystemFeature("com.google.android.tv");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            hasTvFeature = false;
        }
        // && binds tighter than ||, so this reads hasTvFeature || (screen at least large &&
        // isTvDevice). Example: a large tablet without the TV feature hides the list only when
        // isTvDevice is true, while any device with the TV feature hides it.
        if (hasTvFeature || (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE && SettingsHelper.isTvDevice(getActivity()))
        {
            displayModePreference.setVisibility(View.GONE);
            rootView.findViewById(R.id.brnnqaltUf_shfqlneHizvepnxraWyzsxhnUq).setVisibility(View.GONE);
        }
        // This second hide rule is independent of the first. The same two views are also hidden
        // unless the legacy flag is set or the stored boolean "act" is true, so either rule alone
        // hides them.
        if (!SettingsHelper.isLegacyFlagSet(getActivity()) && !PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("act", false))
        {
            displayModePreference.setVisibility(View.GONE);
            rootView.findViewById(R.id.brnnqaltUf_shfqlneHizvepnxraWyzsxhnUq).setVisibility(View.GONE);
        }
        screenLockToggle = (TogglePreference) rootView.findViewById(R.id.brnnqaltUf_ifvHqmrAwbvtoBxp);
        screenLockToggle.setKey("abm");
        // The initial checked state comes from SettingsHelper.isSmallScreen, not from a stored
        // value read here.
        screenLockToggle.setChecked(SettingsHelper.isSmallScreen(getActivity()));
        screenLockToggle.setTitle(StringResolver.getString(R.string.lk_mmgyjndq_ts_HrqyAkgnpnByg, getActivity()));
        screenLockToggle.setSummary(StringResolver.getString(R.string.lk_mmgyjndq_ts_HrqyAkgnpnBygSeuujes, getActivity()));
        // The toggle is hidden on large and extra-large screens, whatever isSmallScreen returned
        // for its checked state.
        if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            screenLockToggle.setVisibility(View.GONE);
            rootView.findViewById(R.id.brnnqaltUf_shfqlneHclrAdtfmcBkz).setVisibility(View.GONE);
        }

        TogglePreference autoBrightnessToggle = (TogglePreference) rootView.findViewById(R.id.brnnqaltUf_ifvFcuymwzrjoMlbt);
        autoBrightnessToggle.setKey("abn");
        // A missing "abn" reads as unchecked, while the next toggle's missing "aau" reads as
        // checked.
        autoBrightnessToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("abn", false));
        autoBrightnessToggle.setTitle(StringResolver.getString(R.string.lk_mmgyjndq_ts_FdyfmkejfnMmsd, getActivity()));
        autoBrightnessToggle.setSummary(StringResolver.getString(R.string.lk_mmgyjndq_ts_FdyfmkejfnMmsdScuvnls, getActivity()));

        TogglePreference pedometerToggle = (TogglePreference) rootView.findViewById(R.id.brnnqaltUf_ifvKmncSwzrjoOk);
        pedometerToggle.setKey("aau");
        pedometerToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aau", true));
        pedometerToggle.setTitle(StringResolver.getString(R.string.lk_mmgyjndq_ts_snrjSkejfnOl, getActivity()));
        pedometerToggle.setSummary(StringResolver.getString(R.string.lk_mmgyjndq_ts_snrjSkejfnOlStwuial, getActivity()));

        themePreference = (ListPreference) rootView.findViewById(R.id.brnnqaltUf_pozTpnzy);
        themePreference.setTitle(StringResolver.getString(R.string.brnnqalt_xneTrmun, getActivity()));
        themePreference.setSummary(StringResolver.getString(R.string.brnnqalt_xneTrmun, getActivity()));
        themePreference.setEntries(StringResolver.getStringArray(R.array.jcjTprrf, getActivity()));
        themePreference.setEntryValues(StringResolver.getStringArray(R.array.jcjTprrfVxjjdc, getActivity()));
        // Reads key "yy" with default "0"; no key is set on this widget, and "yy" is the key whose
        // change branch resets themePreference.
        themePreference.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("yy", "0"));

        ((Separator) rootView.findViewById(R.id.brnnqaltUf_jmsbSnculigts)).setTitle(StringResolver.getString(R.string.brnnqalt_rg_Uxqbb, getActivity()));

        ListPreference liw = (ListPreference) rootView.findViewById(R.id.brnnqaltUf_ardWmrtbn);
        liw.setTitle(StringResolver.getString(R.string.frcapg, getActivity()));
        liw.setKey("KEY_WeightUnit2");
        liw.setEntries(StringResolver.getStringArray(R.array.frcapgUoiq, getActivity()));
        liw.setEntryValues(StringResolver.getStringArray(R.array.frcapgUoiqVpkema, getActivity()));
        // Both unit lists show "0" when their keys hold no stored string.
        liw.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("KEY_WeightUnit2", "0"));

        ListPreference lih = (ListPreference) rootView.findViewById(R.id.brnnqaltUf_ardHmrtbn);
        lih.setTitle(StringResolver.getString(R.string.fncmb, getActivity()));
        lih.setKey("KEY_HeightUnit2");
        lih.setEntries(StringResolver.getStringArray(R.array.fncmbUsjt, getActivity()));
        lih.setEntryValues(StringResolver.getStringArray(R.array.fncmbUsjtVyatoa, getActivity()));
        lih.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("KEY_HeightUnit2", "0"));

        // Enabled only while the legacy flag is clear; onSharedPreferenceChanged repeats this
        // check each time the display-mode key changes.
        if (SettingsHelper.isLegacyFlagSet(getActivity()))
            screenLockToggle.setEnabled(false);
        else
            screenLockToggle.setEnabled(true);

        return rootView;
    }

    @Override
    public final void onPause()
    {
        // The fragment is the listener of these three widgets only between onResume and onPause;
        // screenLockToggle, autoBrightnessToggle, pedometerToggle and the unit lists never get it.
        tvToggle.setOnPreferenceChangedListener(null);
        themePreference.setOnPreferenceChangedListener(null);
        displayModePreference.setOnPreferenceChangedListener(null);
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        tvToggle.setOnPreferenceChangedListener(this);
        themePreference.setOnPreferenceChangedListener(this);
        displayModePreference.setOnPreferenceChangedListener(this);
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String key)
    {
        // A change under "uu" rebuilds the whole activity.
        if ("uu".equals(key))
        {
            getActivity().recreate();
        }
        else if ("yy".equals(key))
        {
            // When the boolean "aew" is false or missing, the theme change is undone by writing
            // "0" back into themePreference, and showRatingDialog is called. Otherwise the change
            // is kept.
            if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aew", false))
            {
                themePreference.setValue("0");
                AppUtils.showRatingDialog(getActivity());
            }
            else
            {
                // Destroys the registry's current provider, if there is one, and clears the field
                // before recreating the activity, so the shared registry no longer holds the
                // destroyed instance.
                ProviderRegistry registry = ProviderRegistry.getInstance();
                Provider provider = registry.provider;
                if (provider != null)
                    provider.destroy();
                registry.provider = null;
                getActivity().recreate();
            }
        }
        else if (displayModePreference.getKey().equals(key))
        {
            if (SettingsHelper.isLegacyFlagSet(getActivity()))
            {
                screenLockToggle.setEnabled(false);
            }
            else
            {
                screenLockToggle.setEnabled(true);
            }
        }
    }

    @Override
    public final String getSubtitle(Context context)
    {
        // Joins two localized strings with " - " between them, resolved against the context passed
        // in rather than getActivity().
        return StringResolver.getString(R.string.vrhoNnajgxrxnxTikf_mmgyjndqEmq, context) + " - " + StringResolver.getString(R.string.vrhoSryuikehTkja_hcEvt, context);
    }

    @Override
    public final int getTitleRes()
    {
        return R.string.lk_mmgyjndq_tcmzIanyzsfde;
    }
}
