/*
 * Lets the user arrange six plan slots, each a Gallery over one shared ExerciseAdapter.
 * onCreateView sets each gallery from AppPreferences.getPlanPoints, which is 1-based, and onPause
 * writes the selected positions plus one to "pp_1" through "pp_6" with a synchronous commit. A
 * hint dialog is shown while a stored view counter is below 2, and onResume tells a
 * PlaybackCallback activity to reset.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import app.adapter.ExerciseAdapter;
import app.base2.FragmentId;
import app.callback.PlaybackCallback;
import app.prefs.AppPreferences;
import app.prefs.SettingsHelper;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.ui.MessageDialog2;
import ui.base.BaseFragment;

@FragmentId(13)
public class ExerciseOrderFragment
        extends BaseFragment {

    /**
     * Gallery N stands for plan slot N, from 1 to 6, in both loading and saving.
     */
    public Gallery firstGallery;
    public Gallery secondGallery;
    public Gallery thirdGallery;
    public Gallery fourthGallery;
    public Gallery fifthGallery;
    public Gallery sixthGallery;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is built here; on TV devices a third string is prefixed and joined with ": ".
        setScreenTypes(ScreenType.PHONE);

        if (SettingsHelper.isTvDevice(getActivity()))
            getActivity().setTitle(getTitleText(StringKeys.lk_hiinhaqgdm_amcgchof) + ": " + getTitleText(
                    StringKeys.vrhoSryuikehTkja_rryzpntep) + " - " + getTitleText(
                    StringKeys.brnnqalt_bvtqmqanfOllrw));
        else
            getActivity().setTitle(getTitleText(StringKeys.vrhoSryuikehTkja_rryzpntep) + ": " + getTitleText(
                    StringKeys.brnnqalt_bvtqmqanfOllrw));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(
                LayoutIds.j6q_nefhmbli_cmbcvhaa_jyeoaxroawaqyl, container, false);
        // Each lookup assumes the inflated layout has all six gallery ids; a missing one fails at
        // setAdapter.
        firstGallery = view.findViewById(ResourceIds.nkylkvxfsOpsdb_mg1);
        secondGallery = view.findViewById(ResourceIds.nkylkvxfsOpsdb_mg2);
        thirdGallery = view.findViewById(ResourceIds.nkylkvxfsOpsdb_mg3);
        fourthGallery = view.findViewById(ResourceIds.nkylkvxfsOpsdb_mg4);
        fifthGallery = view.findViewById(ResourceIds.nkylkvxfsOpsdb_mg5);
        sixthGallery = view.findViewById(ResourceIds.nkylkvxfsOpsdb_mg6);

        // One adapter serves all six galleries; the initial selections 0 to 5 are replaced below
        // by the stored plan.
        ExerciseAdapter adapter = new ExerciseAdapter(getActivity());
        firstGallery.setAdapter(adapter);
        firstGallery.setSelection(0);
        secondGallery.setAdapter(adapter);
        secondGallery.setSelection(1);
        thirdGallery.setAdapter(adapter);
        thirdGallery.setSelection(2);
        fourthGallery.setAdapter(adapter);
        fourthGallery.setSelection(3);
        fifthGallery.setAdapter(adapter);
        fifthGallery.setSelection(4);
        sixthGallery.setAdapter(adapter);
        sixthGallery.setSelection(5);

        // show the how-to hint on the first two visits
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The counter counts onCreateView runs: at 0 it becomes 1 and the dialog shows, at 1 it
        // becomes 2 and shows again, and from 2 on nothing happens.
        if (preferences.getInt("KEY_HOW_TO_CHANGE_EXERCISES_ORDER", 0) < 2) {
            // commit writes synchronously, so a quick recreate already sees the new count.
            preferences.edit()
                    .putInt("KEY_HOW_TO_CHANGE_EXERCISES_ORDER",
                            preferences.getInt("KEY_HOW_TO_CHANGE_EXERCISES_ORDER", 0)
                                    + 1)
                    .commit();
            // Title and message both come from StringResolver; the dialog is shown under tag "t".
            MessageDialog2.newTitledInstance(
                    StringResolver.getString(StringKeys.brnnqalt_bvtqmqanfOllrw,
                            getActivity()),
                    StringResolver.getString(
                            StringKeys.bjcjmOsExbprhcmIvnayTbCiaketEhmzlvmyOeifr,
                            getActivity()))
                    .show(getFragmentManager(), "t");
        }

        // Stored slot values are 1-based, so a stored 3 selects position 2; true animates the
        // change.
        firstGallery.setSelection(
                AppPreferences.getPlanPoints(1, getActivity()) - 1, true);
        secondGallery.setSelection(
                AppPreferences.getPlanPoints(2, getActivity()) - 1, true);
        thirdGallery.setSelection(
                AppPreferences.getPlanPoints(3, getActivity()) - 1, true);
        fourthGallery.setSelection(
                AppPreferences.getPlanPoints(4, getActivity()) - 1, true);
        fifthGallery.setSelection(
                AppPreferences.getPlanPoints(5, getActivity()) - 1, true);
        sixthGallery.setSelection(
                AppPreferences.getPlanPoints(6, getActivity()) - 1, true);

        return view;
    }

    @Override
    public final void onPause() {
        // Saved before super.onPause; adding one undoes the minus one applied on load.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        edit.putInt("pp_1", firstGallery.getSelectedItemPosition() + 1);
        edit.putInt("pp_2", secondGallery.getSelectedItemPosition() + 1);
        edit.putInt("pp_3", thirdGallery.getSelectedItemPosition() + 1);
        edit.putInt("pp_4", fourthGallery.getSelectedItemPosition() + 1);
        edit.putInt("pp_5", fifthGallery.getSelectedItemPosition() + 1);
        edit.putInt("pp_6", sixthGallery.getSelectedItemPosition() + 1);
        // commit blocks until written, so the order is stored before the fragment moves on.
        edit.commit();

        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Same reset notice TitledFragment sends, since this screen extends BaseFragment directly.
        if (getActivity() instanceof PlaybackCallback) {
            ((PlaybackCallback) getActivity()).notifyReset();
        }
    }

    @Override
    public final String getSubtitle(Context context) {
        // Two strings joined with " - ".
        return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_mmgyjndqEmq, context)
                + " - " + StringResolver.getString(StringKeys.j6q_apwfekNplo_mgrlwqfjtOobtq, context);
    }
}
