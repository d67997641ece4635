/*
 * Gives an activity or fragment one access point to app-wide services, screen navigation and plan
 * storage. String, config, context and tracker calls go to the application's shared environment
 * provider. getActivity and getFragmentChanger return the host and the MainFragmentChanger built
 * in the constructor. Each constructor builds its own MainFragmentChanger and PlanController from
 * the saved state it is given.
 */
package com.drabedex.a6w.fragment.navigation;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.application.AppConfig2;
import com.drabedex.a6w.application.AppProvider;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.application.analytics.TrackerHolder;
import com.drabedex.a6w.database.plan.PlanController;
import com.drabedex.android.app.BaseActivity;
import com.drabedex.android.app.BaseFragmentChanger;
import com.drabedex.android.app.FragmentHelper;
import com.drabedex.android.app.LifecycleManager;
import com.drabedex.utils.system.android.resources.StringResources;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

public final class AppFragmentChanger extends FragmentHelper implements AppProvider {
    /**
     * Obtained once from the application singleton; every AppProvider method below except
     * getActivity and getFragmentChanger delegates to it.
     */
    private final AppProvider           appServices;
    public        BaseActivity2         host;
    public        AnalyticsTracker      navigator     = new AnalyticsTracker();
    public        MainFragmentChanger   fragmentChanger;
    public        PlanController dbHelper;

    /**
     * Fragment-scoped variant: the activity's helper must already be an AppFragmentChanger,
     * because its fragmentChanger becomes the previous changer of the new one; any other helper
     * type makes the cast throw ClassCastException.
     */
    public AppFragmentChanger(Fragment fragment,
                              LifecycleManager lifecycleManager,
                              BaseActivity2 activity,
                              Bundle savedInstanceState) {
        super(fragment, lifecycleManager, activity);
        this.host = activity;
        appServices = A6wApplication.getInstance().environment;
        fragmentChanger = new MainFragmentChanger(this, ((AppFragmentChanger) activity.helper).fragmentChanger, savedInstanceState);
        dbHelper = new PlanController(activity,
                                    activity.databaseService,
                                    lifecycleManager,
                                    savedInstanceState,
                                    fragment);
    }

    /**
     * Activity-scoped variant: the new changer has no previous changer, and PlanController
     * receives the activity itself where the fragment variant passes the fragment.
     */
    public AppFragmentChanger(BaseActivity2 activity,
                              LifecycleManager lifecycleManager,
                              Bundle savedInstanceState) {
        super(activity, lifecycleManager);
        appServices = A6wApplication.getInstance().environment;
        this.host = activity;
        fragmentChanger = new MainFragmentChanger(this, savedInstanceState);
        dbHelper = new PlanController(activity,
                                    activity.databaseService,
                                    lifecycleManager,
                                    savedInstanceState,
                                    activity);
    }

    /**
     * Resolves through the shared string resources, passing the host activity rather than the
     * environment's context as the context argument.
     */
    public final String getString(int strId) {
        return appServices.getStrings().getString(strId, host);
    }

    public final String[] getStringArray(int arrId) {
        return appServices.getStrings().getStringArray2(arrId, host);
    }

    public final String getFormattedString(int strId, Object... formatArgs) {
        return appServices.getStrings().getFormattedString(strId, host, formatArgs);
    }

    @Override
    public final StringResources getStrings() {
        return appServices.getStrings();
    }

    /**
     * Returns the environment's context, which need not be the host activity; getActivity returns
     * the host.
     */
    @Override
    public final Context getContext() {
        return appServices.getContext();
    }

    @Override
    public final AppConfig2 getConfig() {
        return appServices.getConfig();
    }

    @Override
    public final TrackerHolder getTrackerHolder() {
        return appServices.getTrackerHolder();
    }

    @Override
    public final BaseActivity getActivity() {
        return host;
    }

    @Override
    public final BaseFragmentChanger getFragmentChanger() {
        return fragmentChanger;
    }
}
