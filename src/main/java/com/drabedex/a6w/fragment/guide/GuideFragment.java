package com.drabedex.a6w.fragment.guide;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.a6w.BaseActivity2;
import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.billing.PurchaseStorage;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.navigation.AppFragmentChanger;
import com.drabedex.a6w.fragment.navigation.MainFragmentChanger;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.LifecycleManager;
import com.drabedex.android.app.ScreenId;
import com.drabedex.database.request.CancellableRequest;
import com.drabedex.promo.guide.Guide;
import com.drabedex.promo.guide.GuideEntry;
import com.drabedex.promo.guide.cache.GuideLoader;
import com.drabedex.promo.guide.cache.LoaderConfig;
import com.drabedex.promo.guide.ui.GuidesListFragment;
import com.drabedex.utils.lifecycle.Lifecycle;
import com.drabedex.utils.system.android.transition.FlowCallback;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Screen id 32. openVideoGuide opens the details screen by id 33.
 */
@ScreenId(value = 32)
public final class GuideFragment extends GuidesListFragment {

    private AppFragmentChanger fragmentChanger;

    private LifecycleManager lifecycle = new LifecycleManager();

    private HashSet<BaseFragment.DisplayMode> deviceTypes = new HashSet<>();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        lifecycle.onCreate();
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity2, or this cast throws ClassCastException.
        fragmentChanger = new AppFragmentChanger(this, lifecycle, (BaseActivity2) getActivity(), savedInstanceState);
        getActivity().setTitle(SystemHelper.getText(AppResources.Strings.guide_title, getActivity()));
        // onResume decides the flow from this set. Adding TABLET would make the flag-on branch
        // proceed instead of cancel.
        deviceTypes = new HashSet<>(Arrays.asList(BaseFragment.DisplayMode.PHONE));
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setSubtitle(null);
        }
        new AnalyticsTracker();
        AnalyticsTracker.trackScreen(SystemHelper.getText(AppResources.Strings.guide_analytics_screen, getActivity()));
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // fragmentChanger is only assigned in onCreate, so nothing is saved while it is unset.
        if (fragmentChanger != null) {
            fragmentChanger.saveState(state);
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int          col          = AppResources.Drawables.guide_header_background;
        GuidesListViews viewHolder = views;
        // The list layout may have no header view. Its background is set only when the view is
        // present.
        if (viewHolder.actionBarView != null) {
            viewHolder.actionBarView.setBackgroundResource(col);
        }
    }

    @Override
    public final void onResume() {
        lifecycle.onResume();
        super.onResume();

        // With deviceTypes = {PHONE}, flag on checks TABLET, finds nothing and calls cancel2. Flag
        // off checks PHONE and calls proceed. Hosts that are not a FlowCallback skip this step.
        if (getActivity() instanceof FlowCallback) {
            if (AppPreferences.isFeatureEnabled(getActivity())) {
                if (deviceTypes.contains(BaseFragment.DisplayMode.TABLET)) {
                    ((FlowCallback) getActivity()).proceed();
                } else {
                    ((FlowCallback) getActivity()).cancel2();
                }
            } else {
                if (deviceTypes.contains(BaseFragment.DisplayMode.PHONE)) {
                    ((FlowCallback) getActivity()).proceed();
                } else {
                    ((FlowCallback) getActivity()).cancel2();
                }
            }
        }
        // The details screen turns fullscreen on in its onResume. Coming back to the list turns it
        // off again.
        MainFragmentChanger.setFullscreen(false, getActivity());
        new PurchaseStorage();
        // The host's onStart2 runs only while no purchase is recorded.
        if (getActivity() instanceof Lifecycle && !PurchaseStorage.isAnyPurchased(getActivity())) {
            ((Lifecycle) getActivity()).onStart2();
        }
    }

    @Override
    public final void onPause() {
        lifecycle.onPause();
        super.onPause();
    }

    @Override
    protected final void openVideoGuide(GuideEntry guideEntry) {
        Bundle args = new Bundle(1);
        // The target screen must read the entry under this same key.
        args.putSerializable("EXTRA_GuideEntry", guideEntry);
        fragmentChanger.fragmentChanger.showFragmentWithArgs(33, args);
    }

    @Override
    protected final String getCategory() {
        return SystemHelper.getText(AppResources.Strings.guide_category, getActivity());
    }

    @Override
    protected final LoaderConfig createGuideRequest() {
        // Guides are loaded over plain HTTP from a fixed base address.
        return new LoaderConfig("http://cdn.example/guide/app/", LoaderConfig.Source.HTTP);
    }

    @Override
    public final void onDestroy() {
        lifecycle.onDestroy();
        super.onDestroy();
    }

    @Override
    protected final CancellableRequest<LoaderConfig, Guide> createGuidesLoader() {
        // The host's navigator must be an AppFragmentChanger. Any other type throws
        // ClassCastException here.
        return ((AppFragmentChanger) ((BaseActivity2) getActivity()).navigator).dbHelper.guideRequestProvider.getRequest(GuideLoader.class);
    }
}
