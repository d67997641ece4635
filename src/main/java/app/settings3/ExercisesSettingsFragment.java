/*
 * Runs the exercise settings screen: four list entries and two toggles, each bound to a
 * shared-preference key, its entries and values arrays, and its stored value with a default. It
 * also shows an info entry. Opening the screen the first time launches ExercisesTutorialActivity
 * and records the marker key "abhSETTINGS_EXERCISES" so the tutorial is not launched again. The
 * info entry's click listener is attached only between onResume and onPause. Depending on a stored
 * flag, that listener either opens screen 13 or shows the rating dialog.
 */
package app.settings3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import app.res.StringResolver;
import res.ArrayResIds;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.util.AppUtils;
import app.base2.FragmentId;
import com.drabedex.a6w.tutorial.ExercisesTutorialActivity;
import com.drabedex.preference.ListPreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.PreferenceActionListener;
import com.drabedex.preference.TogglePreference;
import device.TabletDetector;

/**
 * The settings hub calls showScreen(7) for the entry titled with this fragment's title key.
 */
@FragmentId(7)
public class ExercisesSettingsFragment extends TitledFragment {
    public ListPreference firstListPref;
    public ListPreference secondListPref;
    public Preference infoPreference;
    public TogglePreference secondToggle;
    public TogglePreference firstToggle;
    public ListPreference summaryListPref;
    public ListPreference thirdListPref;
    /**
     * Reads a boolean whose key comes from a string resource, defaulting to false. True opens
     * screen 13, and false shows the rating dialog. The listener always reports the click as
     * handled.
     */
    public PreferenceActionListener clickListener = new PreferenceActionListener() {
        @Override
        public final boolean onPreferenceAction(Preference preference) {
            ExercisesSettingsFragment exercisesSettingsFragment = ExercisesSettingsFragment.this;
            FragmentActivity activity = exercisesSettingsFragment.getActivity();
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(StringResolver.getString(StringKeys.erlmqbsCojnpqsaww_Onprw_Ceycfoa, activity), false)) {
                exercisesSettingsFragment.getPresenter().screenChanger.showScreen(13);
            } else {
                AppUtils.showRatingDialog(exercisesSettingsFragment.getActivity());
            }
            return true;
        }
    };

    @Override
    public final int getTitleRes() {
        return StringKeys.vrhoSryuikehTkja_rryzpntep;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Show the tutorial the first time this screen is opened
        if (!defaultSharedPreferences.contains("abhSETTINGS_EXERCISES")) {
            Context activity = getActivity();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("abhSETTINGS_EXERCISES", true).commit();
            Intent intent = new Intent();
            intent.setClass(activity, ExercisesTutorialActivity.class);
            // The tutorial is started with the extra "abh" set to 0.
            intent.putExtra("abh", 0);
            activity.startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.j6q_nefhmbli_cmbcvhaa_jyeoaxroa, container, false);
        this.firstListPref = (ListPreference) v.findViewById(ResourceIds.brnnqaltEucgbsamb_fmbCtvnqbdvxTgyr);
        this.firstListPref.setKey("aaz");
        this.firstListPref.setTitle(StringResolver.getString(StringKeys.lbohbqtxnTwed, getActivity()));
        this.firstListPref.setEntries(StringResolver.getStringArray(ArrayResIds.lbohbqtxnTwed, getActivity()));
        this.firstListPref.setEntryValues(StringResolver.getStringArray(ArrayResIds.lbohbqtxnTwedVitdrm, getActivity()));
        // Each list entry reads its stored string with its own default: "0" here, "1" for "aal",
        // "0" for "aam" and "5" for "acj". The stored value must appear in that entry's values
        // array.
        this.firstListPref.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("aaz", "0"));
        this.secondListPref = (ListPreference) v.findViewById(ResourceIds.brnnqaltEucgbsamb_fmbEcfrzghd135);
        this.secondListPref.setKey("aal");
        this.secondListPref.setTitle(StringResolver.getString(StringKeys.brnnqalt_bvtqmqan135, getActivity()));
        this.secondListPref.setEntries(StringResolver.getStringArray(ArrayResIds.nkylkvxf135, getActivity()));
        this.secondListPref.setEntryValues(StringResolver.getStringArray(ArrayResIds.nkylkvxf135Vzvcmb, getActivity()));
        this.secondListPref.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("aal", "1"));
        this.thirdListPref = (ListPreference) v.findViewById(ResourceIds.brnnqaltEucgbsamb_fmbEcfrzghd5);
        this.thirdListPref.setKey("aam");
        this.thirdListPref.setTitle(StringResolver.getString(StringKeys.brnnqalt_bvtqmqan5, getActivity()));
        this.thirdListPref.setEntries(StringResolver.getStringArray(ArrayResIds.nkylkvxf5, getActivity()));
        this.thirdListPref.setEntryValues(StringResolver.getStringArray(ArrayResIds.nkylkvxf5Vyatoa, getActivity()));
        this.thirdListPref.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("aam", "0"));
        this.infoPreference = (Preference) v.findViewById(ResourceIds.brnnqaltEucgbsamb_yrmehjsbqOqnmz);
        this.infoPreference.setTitle(StringResolver.getString(StringKeys.brnnqalt_bvtqmqanfOllrw, getActivity()));
        this.summaryListPref = (ListPreference) v.findViewById(ResourceIds.brnnqaltEucgbsamb_fmbSufahBgdksCxhhnlbbo);
        this.summaryListPref.setKey("acj");
        this.summaryListPref.setTitle(StringResolver.getString(StringKeys.brnnqalt_bvtqmqanf_mxrflBocpjCwcwgxiea, getActivity()));
        // Only this list entry gets an extra summary line in addition to its title.
        this.summaryListPref.setAdditionalSummary(StringResolver.getString(StringKeys.brnnqalt_bvtqmqanf_mxrflBocpjCwcwgxiea_Sujkpqi, getActivity()));
        this.summaryListPref.setEntries(StringResolver.getStringArray(ArrayResIds.armnTvrfBbrldovChpfya, getActivity()));
        this.summaryListPref.setEntryValues(StringResolver.getStringArray(ArrayResIds.armnTvrfBbrldovChpfyaVfmubq, getActivity()));
        this.summaryListPref.setValue(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("acj", "5"));
        this.firstToggle = (TogglePreference) v.findViewById(ResourceIds.brnnqaltEucgbsamb_natSufahEmdbkqbrCicayeotl);
        this.firstToggle.setKey("aca");
        // The toggles default differently when nothing is stored: "aca" starts on, and "acb"
        // starts off.
        this.firstToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aca", true));
        this.firstToggle.setTitle(StringResolver.getString(StringKeys.brnnqalt_bvtqmqanf_mxrflEucgbsamCbohbqtxn, getActivity()));
        this.firstToggle.setSummary(StringResolver.getString(StringKeys.brnnqalt_bvtqmqanf_mxrflEucgbsamCbohbqtxn_Sjlwizh, getActivity()));
        this.secondToggle = (TogglePreference) v.findViewById(ResourceIds.brnnqaltEucgbsamb_natSufahRtrdCwdanxwjs);
        this.secondToggle.setKey("acb");
        this.secondToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("acb", false));
        this.secondToggle.setTitle(StringResolver.getString(StringKeys.j6q_aryuikeh_ofmapcmmf_tpbyzRoabCbohbqtxn_t2, getActivity()));
        this.secondToggle.setSummary(StringResolver.getString(StringKeys.brnnqalt_bvtqmqanf_mxrflRbqiCycvcqiqv_Svmjygx, getActivity()));
        getActivity();
        boolean isTablet = TabletDetector.isTablet();
        // The info entry is hidden on tablets and on Nokia devices
        if (isTablet || ("Nokia".equalsIgnoreCase(Build.MANUFACTURER) || "Nokia".equalsIgnoreCase(Build.BRAND))) {
            // Both the entry and its companion view take no space at all.
            this.infoPreference.setVisibility(View.GONE);
            // A second view tied to the info entry is hidden together with it.
            v.findViewById(ResourceIds.brnnqaltEucgbsamb_xcdvifrEvtqmqanfOllrw).setVisibility(View.GONE);
        }
        // Initial focus goes to this view after the layout is built.
        v.findViewById(ResourceIds.kghFwpzt).requestFocus();
        return v;
    }

    @Override
    public final void onPause() {
        // Clearing the listener means a click while paused does nothing. onResume attaches the
        // listener again.
        this.infoPreference.setOnPreferenceClickListener(null);
        super.onPause();
    }

    @Override
    public final void onResume() {
        this.infoPreference.setOnPreferenceClickListener(this.clickListener);
        super.onResume();
    }

    @Override
    public final String getSubtitle(Context context) {
        return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_mmgyjndqEmq, context) + " - " + StringResolver.getString(StringKeys.vrhoSryuikehTkja_rryzpntepEcf, context);
    }
}
