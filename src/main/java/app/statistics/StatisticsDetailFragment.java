package app.statistics;

import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import app.base2.FragmentId;
import app.guides2.GuideDetailsFragment;
import app.navigation2.ScreenChanger;
import app.res.StringResolver;

import com.drabedex.a6w.resources.AppResources;

/**
 * Detail screen for one guide entry (screen 33). It shows the entry's summary and author in the
 * action bar and keeps the activity fullscreen while visible.
 */
@FragmentId(33)
public final class StatisticsDetailFragment extends GuideDetailsFragment {

    /**
     * Uses the same string resource that the guides list uses as its category.
     */
    @Override
    public final String getDeveloperKey() {
        return StringResolver.getString(AppResources.Strings.guide_category, getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // guide is read straight after super.onCreate, so the superclass must have set it by
        // then. A null entry throws here.
        String title = guide.summary;

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
        String info = guide.author;
        AppCompatActivity currentActivity = (AppCompatActivity) getActivity();
        if (currentActivity != null) {
            ActionBar actionBar = currentActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setSubtitle(info);
            }
        }
        com.google.android.play.core.appupdate.d_2.O(StringResolver.getString(AppResources.Strings.guide_details_analytics_screen, getActivity()));
    }

    @Override
    public final void onResume() {
        super.onResume();

        ScreenChanger.setFullscreen(true, getActivity());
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
}
