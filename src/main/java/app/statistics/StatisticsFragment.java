package app.statistics;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.base.BaseActivity2;
import app.base2.FragmentId;
import app.guide.GuideEntry;
import app.guide.data.GuideConfig;
import app.guide.data.GuideLoader;
import app.guides2.GuidesListFragment;
import app.media2.PlaybackControl;
import app.navigation2.ScreenChanger;
import app.prefs.SettingsHelper;
import app.res.StringResolver;
import app.tasks.api.ProgressListener;

import com.drabedex.a6w.resources.AppResources;

/**
 * Screen id 32, the guides list. openGuideDetails opens the details screen by id 33.
 */
@FragmentId(value = 32)
public final class StatisticsFragment extends GuidesListFragment {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(StringResolver.getString(AppResources.Strings.guide_title, getActivity()));
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.setSubtitle(null);
        }
        com.google.android.play.core.appupdate.d_2.O(getScreenName());
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int          col          = AppResources.Drawables.guide_header_background;
        GuidesListViews viewHolder = views;
        // The list layout may have no header view. Its background is set only when the view is
        // present.
        if (viewHolder.actionBar != null) {
            viewHolder.actionBar.setBackgroundResource(col);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A phone screen: on a phone the host releases playback, on TV it stops it. Hosts that
        // are not a PlaybackControl skip this step.
        if (getActivity() instanceof PlaybackControl) {
            if (SettingsHelper.isTvDevice(getActivity())) {
                ((PlaybackControl) getActivity()).stop();
            } else {
                ((PlaybackControl) getActivity()).release();
            }
        }
        // The details screen turns fullscreen on in its onResume. Coming back to the list turns it
        // off again.
        ScreenChanger.setFullscreen(false, getActivity());
    }

    @Override
    public final void openGuideDetails(GuideEntry guideEntry) {
        Bundle args = new Bundle(1);
        // The target screen must read the entry under this same key.
        args.putSerializable("EXTRA_GuideEntry", guideEntry);
        ((BaseActivity2) getActivity()).helper.screenChanger.showFragment(33, args);
    }

    /**
     * Text entries open nothing.
     */
    @Override
    public final void onSecondaryAction() {
    }

    @Override
    public final String getScreenName() {
        return StringResolver.getString(AppResources.Strings.guide_analytics_screen, getActivity());
    }

    @Override
    public final GuideConfig createRequest() {
        // Guides are loaded over HTTP from the guide service's base address.
        return new GuideConfig(2);
    }

    @Override
    public final ProgressListener createLoader() {
        // The host must be a BaseActivity2: the loader runs as a task of its data service.
        return ((BaseActivity2) getActivity()).helper.dialogs.details.getOrCreateProvider(GuideLoader.class);
    }
}
