/*
 * Shows a forum page for progress on top of ForumFragment. onCreate reports a screen view to
 * analytics. Each onResume tells a FlowCallback host to proceed and sets the title. getForumUrl
 * and getLoadingText supply the forum address and loading text from string resources. All text
 * lookups go through an AppFragmentChanger, which createHelper builds.
 */
package com.drabedex.a6w.fragment;

import android.os.Bundle;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.FragmentHelper;
import com.drabedex.android.app.ScreenId;
import com.drabedex.forum.ForumFragment;
import com.drabedex.utils.system.android.transition.FlowCallback;

@ScreenId(36)
public final class ProgressFragment extends ForumFragment
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The screen name comes from the host activity's fragmentChanger, not from this fragment's
        // own helper, so the host must be a BaseActivity2 whose fragmentChanger is an
        // AppFragmentChanger.
        new AnalyticsTracker().trackScreen(((AppFragmentChanger) ((BaseActivity2) super.getHostActivity()).fragmentChanger).getText(
                AppResources.Strings.screen_progress, getActivity()));
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // The instanceof check lets this fragment run in a host that is not a FlowCallback; no
        // proceed call is made then.
        if(getActivity() instanceof FlowCallback)
            ((FlowCallback)getActivity()).proceed();

        setTitle2(((AppFragmentChanger) super.getHelper()).getText(
                AppResources.Strings.title_progress, getActivity()));
    }

    @Override
    protected final String getForumUrl()
    {
        return ((AppFragmentChanger) super.getHelper()).getText(
                AppResources.Strings.forum_url, getActivity());
    }

    @Override
    protected final String getLoadingText()
    {
        // Unlike the other lookups, this one uses getString and passes no activity.
        return ((AppFragmentChanger) super.getHelper()).getString(
                AppResources.Strings.forum_loading_text);
    }

    @Override
    protected final FragmentHelper createHelper(Bundle savedInstanceState)
    {
        // The other methods cast super.getHelper() to AppFragmentChanger, so the helper built here
        // must stay of that type.
        return new AppFragmentChanger(this, lifecycle, (BaseActivity2) super.getHostActivity(), savedInstanceState);
    }
}
