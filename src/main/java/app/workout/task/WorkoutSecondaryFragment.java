/*
 * Alternate workout screen with the same FragmentId 19 that reloads preferences through a
 * PrefsLoadTask instead of preparing speech. It takes its volume stream from the alternate output
 * name. After the workout loads, it calls reload only when the legacy flag is set and d_2.i equals
 * 19, the opposite flag test to WorkoutMainFragment.
 */
package app.workout.task;

import android.content.Context;
import android.os.Bundle;

import com.google.android.play.core.appupdate.d_2;

import app.base2.FragmentId;
import app.callbacks.DataReloadListener;
import app.media2.PlayerHolder;
import app.prefs.AudioPrefs;
import app.prefs2.PrefsLoadTask;
import app.res.StringResolver;
import app.res.ids.StringKeys;

@FragmentId(19)
public class WorkoutSecondaryFragment extends WorkoutTaskFragment implements DataReloadListener {
    @Override
    public final void reload() {
        if (!isFragmentActive()) return;
        // Does nothing when inactive; otherwise it casts the activity to PlayerHolder and runs the
        // task against its player, with progressLayout attached.
        PrefsLoadTask task = new PrefsLoadTask(((PlayerHolder) getActivity()).getPlayer(), this, getActivity());
        task.progressableLayout = progressLayout;
        task.execute();
    }

    @Override
    public final String getSubtitle(Context context) {
        return StringResolver.resolve(StringKeys.bplymaNbmb_lnbswdgFlitrfnq_lgsabur, context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the activity's volume control stream from the alternate output name, mapped through
        // a_2.
        getActivity().setVolumeControlStream(
                android.support.v4.media.a_2.outputStreamType(android.support.v4.media.a_2.outputFromName(AudioPrefs.getAltOutputName(getActivity()))));
    }

    @Override
    public final void onWorkoutLoaded() {
        super.onWorkoutLoaded();

        if (!AudioPrefs.isLegacyFlagUnset(getActivity())) {
            switch (d_2.i) {
                case 19:
                    this.reload();
            }
        }
    }
}
