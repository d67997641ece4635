/*
 * Base for settings screens: it keeps them in phone display mode, forwards each resume to a host
 * activity that implements Lifecycle, and titles the activity from the subclass's getTitleResId
 * once the activity exists.
 */
package com.drabedex.a6w.fragment.settings;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.navigation.FragmentIndex;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.android.callbacks.Lifecycle;

public abstract class BaseSettingsFragment<Param, Result> extends BaseFragment<Param, Result>
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setDisplayModes(new DisplayMode[]{DisplayMode.PHONE});
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Host activities that don't implement Lifecycle get no extra callback, and the check
        // avoids a ClassCastException.
        if (getActivity() instanceof Lifecycle)
            ((Lifecycle)getActivity()).onResume2();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // With the feature enabled and the current fragment index anything but 8, the title gets a
        // localized prefix and a colon.
        if(AppPreferences.isFeatureEnabled(getActivity()) &&
                8 != FragmentIndex.getCurrentIndex())
        {
            getActivity().setTitle(
                    getLocalizedString(Strings.re_leamsoipig_ariailkx) + ": " + getLocalizedString(getTitleResId()));
        }
        else
        {
            getActivity().setTitle(getLocalizedString(getTitleResId()));
        }
    }

    /**
     * String resource id of the screen title.
     */
    protected abstract int getTitleResId();
}
