package com.drabedex.a6w.fragment.guide;

import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.fragment.navigation.MainFragmentChanger;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.LifecycleManager;
import com.drabedex.android.app.Validatable;
import com.drabedex.android.callbacks.ResumableActivity;
import com.drabedex.promo.guide.ui.GuideVideoDetailsFragment;
import com.drabedex.utils.lifecycle.Lifecycle;

/**
 * Detail screen for one guide entry. It shows the entry's title and description in the action bar
 * and keeps the activity fullscreen while visible.
 */
public final class TitledGuideFragment extends GuideVideoDetailsFragment implements Validatable {

    private AppFragmentChanger helper;

    private LifecycleManager lifecycle = new LifecycleManager();

    /**
     * Uses the same string resource that GuideFragment returns as its category.
     */
    @Override
    protected final String getVideoId() {
        return SystemHelper.getText(AppResources.Strings.guide_category, getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        lifecycle.onCreate();
        super.onCreate(savedInstanceState);
        helper = new AppFragmentChanger(this, lifecycle, (BaseActivity2) getActivity(), savedInstanceState);

        // guideEntry is read straight after super.onCreate, so the superclass must have set it by
        // then. A null entry throws here.
        String title = guideEntry.title;

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
        String info = guideEntry.description;
        AppCompatActivity currentActivity = (AppCompatActivity) getActivity();
        if (currentActivity != null) {
            ActionBar actionBar = currentActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(info);
            }
        }
        new AnalyticsTracker();
        AnalyticsTracker.trackScreen(SystemHelper.getText(AppResources.Strings.guide_details_analytics_screen, getActivity()));
        // The event is labelled with the entry's description and label.
        AnalyticsTracker.trackEventWithLabel(SystemHelper.getText(AppResources.Strings.guide_details_analytics_screen, getActivity()), guideEntry.description, guideEntry.label);
        // This is the counterpart to GuideFragment, which calls onStart2 on the host when nothing
        // is purchased.
        if (getActivity() instanceof Lifecycle) {
            ((Lifecycle) getActivity()).onStop2();
        }
    }

    @Override
    public final void onResume() {
        lifecycle.onResume();
        super.onResume();

        if (getActivity() != null) {
            if (getActivity() instanceof ResumableActivity) {
                ((ResumableActivity) getActivity()).onResume2();
            }
        }
        MainFragmentChanger.setFullscreen(true, getActivity());
        // setStatusBarColor exists only from Lollipop. It takes effect only when the window draws
        // system bar backgrounds and is not translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(AppResources.Colors.guide_status_bar));
        }
    }

    @Override
    public final boolean isValid() {
        // helper is assigned in onCreate, so calling this earlier throws NullPointerException.
        return helper.fragmentChanger.canGoBack();
    }

    @Override
    public final void onDestroy() {
        lifecycle.onDestroy();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        if (helper != null) {
            helper.saveState(state);
        }
    }

    @Override
    public final void onPause() {
        lifecycle.onPause();
        super.onPause();
    }
}
