/*
 * Lets the user order six exercise parts: six Gallery widgets share one DayImageAdapter, and the
 * selected position of gallery n is the chosen slot for part n. On view creation each gallery is
 * first set to a default position and then moved to the value from WorkoutPrefs.getPartPreference.
 * On pause every selection is written back as a 1-based int under pp_1 to pp_6. A counter in the
 * default shared preferences limits how often the how-to hint dialog appears.
 */
package com.drabedex.a6w.fragment.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.dialogs.MessageDialog2;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.resources.AppResources.Ids;
import com.drabedex.a6w.resources.AppResources.Layouts;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.a6w.ui.DayImageAdapter;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.callbacks.Lifecycle;

/**
 * Fragment with preference to change order of exercises.
 */
@ScreenId(13)
public final class ExerciseOrderFragment extends BaseFragment
{
    /**
     * Galleries choosing the position of each of the six parts.
     */
    Gallery gallery1, gallery2, gallery3, gallery4, gallery5, gallery6;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setDisplayModes(new DisplayMode[]{DisplayMode.PHONE});
        // The title is set in onCreate, so the fragment must already be attached to its activity;
        // the feature flag only adds a localized prefix.
        if (AppPreferences.isFeatureEnabled(getActivity()))
        {
            getActivity().setTitle(
                    getLocalizedString(Strings.re_leamsoipig_ariailkx) + ": " +
                    getLocalizedString(Strings.blnsSjxfwcnmTrjf_lxcvhmesh) + " - " +
                    getLocalizedString(Strings.hltrmske_teyktqftzOphjv));
        }
        else
        {
            getActivity().setTitle(
                    getLocalizedString(Strings.blnsSjxfwcnmTrjf_lxcvhmesh) + ": " +
                    getLocalizedString(Strings.hltrmske_teyktqftzOphjv));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup)inflater.inflate(Layouts.p6w_jwesatun_jmgipnew_ijsgjclvabgkep, container, false);

        gallery1 = (Gallery)view.findViewById(Ids.teepgnwqgOyxxi_rm1);
        gallery2 = (Gallery)view.findViewById(Ids.teepgnwqgOyxxi_rm2);
        gallery3 = (Gallery)view.findViewById(Ids.teepgnwqgOyxxi_rm3);
        gallery4 = (Gallery)view.findViewById(Ids.teepgnwqgOyxxi_rm4);
        gallery5 = (Gallery)view.findViewById(Ids.teepgnwqgOyxxi_rm5);
        gallery6 = (Gallery)view.findViewById(Ids.teepgnwqgOyxxi_rm6);

        // One adapter instance backs all six galleries, so they all show the same items at the
        // same positions.
        DayImageAdapter adapter = new DayImageAdapter(getActivity());
        gallery1.setAdapter(adapter);
        // These defaults give the order 0 to 5 until the stored preferences are applied below.
        gallery1.setSelection(0);
        gallery2.setAdapter(adapter);
        gallery2.setSelection(1);
        gallery3.setAdapter(adapter);
        gallery3.setSelection(2);
        gallery4.setAdapter(adapter);
        gallery4.setSelection(3);
        gallery5.setAdapter(adapter);
        gallery5.setSelection(4);
        gallery6.setAdapter(adapter);
        gallery6.setSelection(5);

        // The hint dialog is shown on the first two visits only
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Example: a stored count of 0 or 1 shows the dialog and stores 1 or 2, and once the count
        // reaches 2 the dialog is skipped.
        if (prefs.getInt("KEY_HOW_TO_CHANGE_EXERCISES_ORDER", 0) < 2)
        {
            // commit() writes synchronously, so the incremented count is saved before the dialog
            // is shown.
            prefs.edit().putInt("KEY_HOW_TO_CHANGE_EXERCISES_ORDER",
                                prefs.getInt("KEY_HOW_TO_CHANGE_EXERCISES_ORDER", 0) + 1
            ).commit();
            MessageDialog2.newTitledMessage(SystemHelper.getText(Strings.hltrmske_teyktqftzOphjv, getActivity()),
                    SystemHelper.getText(Strings.hdiniOrEltywbjmIbhgcTtCtocnyEomerpscOwhqf, getActivity())).show(getFragmentManager(), "t");
        }

        // Stored values are 1-based and gallery positions 0-based, so a stored 3 selects position
        // 2. The second argument animates the move from the default.
        gallery1.setSelection(WorkoutPrefs.getPartPreference(1, getActivity()) - 1, true);
        gallery2.setSelection(WorkoutPrefs.getPartPreference(2, getActivity()) - 1, true);
        gallery3.setSelection(WorkoutPrefs.getPartPreference(3, getActivity()) - 1, true);
        gallery4.setSelection(WorkoutPrefs.getPartPreference(4, getActivity()) - 1, true);
        gallery5.setSelection(WorkoutPrefs.getPartPreference(5, getActivity()) - 1, true);
        gallery6.setSelection(WorkoutPrefs.getPartPreference(6, getActivity()) - 1, true);

        return view;
    }

    @Override
    public void onPause()
    {
        // Saving runs before super.onPause, so the order is stored whenever the screen is left.
        // Example: position 2 in gallery3 is stored as pp_3 = 3.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pp_1", gallery1.getSelectedItemPosition() + 1);
        editor.putInt("pp_2", gallery2.getSelectedItemPosition() + 1);
        editor.putInt("pp_3", gallery3.getSelectedItemPosition() + 1);
        editor.putInt("pp_4", gallery4.getSelectedItemPosition() + 1);
        editor.putInt("pp_5", gallery5.getSelectedItemPosition() + 1);
        editor.putInt("pp_6", gallery6.getSelectedItemPosition() + 1);
        editor.commit();
        super.onPause();
    }

    /**
     * This class extends BaseFragment directly, so it repeats the phone display mode and the
     * Lifecycle forwarding that the settings base class provides.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (getActivity() instanceof Lifecycle)
            ((Lifecycle)getActivity()).onResume2();
    }

    @Override
    public String getText2(Context context)
    {
        // Two localized strings joined with a dash form the text this screen returns from
        // getText2.
        return SystemHelper.getText(Strings.blnsNfzuupacheTnqz_qiyxubvzEgx, context) + " - " +
                SystemHelper.getText(Strings.p6w_whvqscNufv_rmlramxieOgkyk, context);
    }
}
