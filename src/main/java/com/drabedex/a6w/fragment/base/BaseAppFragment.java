/*
 * Base fragment that logs CREATE, RESUME, PAUSE and DESTROY events to AnalyticsTracker. On resume
 * it tells a FlowCallback host to proceed or cancel, based on the modes given to setDisplayModes
 * and a feature preference. It forwards onResume2 and onPause2 to a host that implements
 * Lifecycle. It offers title, snackbar, string and menu helpers, and builds an AppFragmentChanger
 * as its helper, which getHelper and getPresenter2 cast back.
 */
package com.drabedex.a6w.fragment.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.application.analytics.TextProvider;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.FragmentHelper;
import com.drabedex.android.callbacks.Lifecycle;
import com.drabedex.utils.system.android.transition.FlowCallback;

import java.util.Arrays;
import java.util.HashSet;

public class BaseAppFragment<Param, Result> extends com.drabedex.android.app.BaseFragment
        implements TextProvider, Lifecycle {
    /**
     * The set starts empty, and while it is empty onResume calls neither proceed nor cancel2.
     */
    private HashSet<DisplayMode> displayModes = new HashSet<>();

    public void refreshMenu() {
        if(getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.getHelper();
        AnalyticsTracker.logAction(getContext(), this, AnalyticsTracker.LifecycleEvent.CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        super.getHelper();
        AnalyticsTracker.logAction(getContext(), this, AnalyticsTracker.LifecycleEvent.RESUME);

        // With the feature preference on, the fragment proceeds only if TABLET is in its modes;
        // otherwise PHONE is required. Example: modes {PHONE} with the feature on call cancel2,
        // and modes {GONE} call cancel2 either way. Whenever the set is non-empty, the host is
        // cast to FlowCallback without a check.
        if(AppPreferences.isFeatureEnabled(getActivity())) {
            if(displayModes.contains(DisplayMode.TABLET)) {
                ((FlowCallback)getActivity()).proceed();
            }
            else if(!displayModes.isEmpty()) {
                ((FlowCallback)getActivity()).cancel2();
            }
        }
        else {
            if(displayModes.contains(DisplayMode.PHONE)) {
                ((FlowCallback)getActivity()).proceed();
            }
            else if(!displayModes.isEmpty()) {
                ((FlowCallback)getActivity()).cancel2();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        super.getHelper();
        AnalyticsTracker.logAction(getContext(), this, AnalyticsTracker.LifecycleEvent.PAUSE);
    }

    @Override
    public void onDestroy() {
        super.getHelper();
        AnalyticsTracker.logAction(getContext(), this, AnalyticsTracker.LifecycleEvent.DESTROY);
        // Here the event is logged before super.onDestroy, while the other callbacks log after
        // calling super.
        super.onDestroy();
    }

    public final AppFragmentChanger getPresenter2() {
        return (AppFragmentChanger)super.getHelper();
    }

    @Override
    public final boolean isActive() {
        // Activity.isDestroyed exists only from API level 17, so older devices check only
        // finishing and removal.
        if (Build.VERSION.SDK_INT >= 17) {
            return this != null && getActivity() != null && !getActivity().isFinishing()
                    && !getActivity().isDestroyed() && !isRemoving();
        } else {
            return this != null && getActivity() != null && !getActivity().isFinishing()
                    && !isRemoving();
        }
    }

    public final String getLocalizedString(int id) {
        return SystemHelper.getText(id, getActivity());
    }

    @Override
    public String getText2(Context context) {
        // Returns null here; this method is not final, so subclasses can override it to supply a
        // text.
        return null;
    }

    public static enum DisplayMode {
        PHONE, TABLET, GONE
    }

    public final void setDisplayModes(DisplayMode... displayModes) {
        // Each call replaces the whole set, and duplicate arguments collapse into one entry. A
        // call with no arguments empties the set, which turns off the proceed and cancel logic in
        // onResume.
        this.displayModes = new HashSet<>(Arrays.asList(displayModes));
    }

    @Override
    public final void onResume2() {
        FragmentActivity fragmentActivity = getActivity();
        // The call is forwarded only when the host implements Lifecycle; otherwise it does
        // nothing.
        if (fragmentActivity != null && fragmentActivity instanceof Lifecycle) {
            ((Lifecycle)fragmentActivity).onResume2();
        }
    }

    @Override
    public final void onPause2() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && fragmentActivity instanceof Lifecycle) {
            ((Lifecycle)fragmentActivity).onPause2();
        }
    }

    public final void setTitleById(int titleId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getLocalizedString(titleId));
        }
    }

    public final void showSnackbar(String msg) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The snackbar attaches to the cxMainCoordinatorLayout view in the host activity, so
            // the host's layout must contain that id.
            Snackbar.make(activity.findViewById(AppResources.Ids.cxMainCoordinatorLayout), msg, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public final FragmentHelper getHelper() {
        return (AppFragmentChanger)super.getHelper();
    }

    @Override
    protected final FragmentHelper createHelper(Bundle savedInstanceState) {
        // The host comes from getActivity() and must be a BaseActivity2, or the cast throws
        // ClassCastException.
        return new AppFragmentChanger(this, lifecycle, (BaseActivity2)getActivity(), savedInstanceState);
    }
}
