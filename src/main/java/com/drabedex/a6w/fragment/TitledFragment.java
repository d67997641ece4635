/*
 * A more-apps screen that on creation sets the activity title, clears any action bar subtitle and
 * reports the screen to analytics, and on each resume tells the host flow to proceed.
 */
package com.drabedex.a6w.fragment;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.moreapps.ui.MoreAppsFragment;
import com.drabedex.utils.system.android.transition.FlowCallback;

public abstract class TitledFragment extends MoreAppsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(SystemHelper.getText(
                AppResources.Strings.title_more_apps, getActivity()));

        // The subtitle is cleared only when an action bar exists, and the host is cast to
        // AppCompatActivity.
        if(getActivity() != null && ((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        }
        new AnalyticsTracker().trackScreen(SystemHelper.getText(
                AppResources.Strings.screen_more_apps, getActivity()));
    }

    @Override
    public void onResume() {
        // The host is cast to FlowCallback with no type check, so any host of this fragment must
        // implement FlowCallback.
        super.onResume();
        ((FlowCallback)getActivity()).proceed();
    }
}
