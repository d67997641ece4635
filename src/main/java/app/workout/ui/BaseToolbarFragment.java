/*
 * Abstract base whose onCreate sets the activity title, clears the action bar subtitle when there
 * is an action bar, and passes a resolved string to d_2.O. On every resume it casts the host
 * activity to PlaybackControl and calls release(), so the host must implement that interface or
 * resume throws ClassCastException.
 */
package app.workout.ui;

import android.os.Bundle;

import app.media2.PlaybackControl;
import app.selrelin.MoreAppsFragment;
import app.res.ids.StringKeys;
import app.res.StringResolver;

public
abstract class BaseToolbarFragment extends MoreAppsFragment {

    @Override
    public final
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(
                StringResolver.getString(StringKeys.lk_hiinhaqgdm_uwarCugafy, getActivity())
        );
        if(getActivity() != null)
            if(( (androidx.appcompat.app.AppCompatActivity)getActivity() ).getSupportActionBar() != null)
                ( (androidx.appcompat.app.AppCompatActivity)getActivity() ).getSupportActionBar().setSubtitle(null);

        getActivity();
        com.google.android.play.core.appupdate.d_2.O(
                StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_gwejCavlpwEvo, getActivity()));
    }

    @Override
    public final
    void onResume() {
        super.onResume();
        ( (PlaybackControl)getActivity() ).release();
    }
}
