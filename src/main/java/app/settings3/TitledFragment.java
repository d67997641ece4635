/*
 * Base for titled settings screens: marks them as phone screens, sets the activity title from
 * getTitleRes once the activity exists, and sends a reset notice to a PlaybackCallback activity on
 * resume.
 */
package app.settings3;

import android.os.Bundle;

import app.callback.PlaybackCallback;
import app.prefs.SettingsHelper;
import app.res.ids.StringKeys;
import ui.base.BaseFragment;

public abstract class TitledFragment<Param, Result> extends BaseFragment<Param, Result> {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The prefix is added only on TV devices where the static value also differs from 8.
        if (SettingsHelper.isTvDevice(getActivity())
                && 8 != com.google.android.play.core.appupdate.d_2.i) {
            getActivity().setTitle(getTitleText(StringKeys.lk_hiinhaqgdm_amcgchof) + ": " + getTitleText(getTitleRes()));
        } else {
            getActivity().setTitle(getTitleText(getTitleRes()));
        }
    }

    /**
     * String key that getTitleText turns into the title.
     */
    public abstract int getTitleRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTypes(ScreenType.PHONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof PlaybackCallback) {
            ((PlaybackCallback) getActivity()).notifyReset();
        }
    }

}
