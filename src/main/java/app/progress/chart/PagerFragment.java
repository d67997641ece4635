/*
 * Hosts a view pager of per-day images, fed by the same shared statistics provider that
 * ProgressChartFragment uses. onCreateView inflates the layout, fetches the provider from the
 * presenter, and registers a StatisticsPagerCallback holding the progress layout and pager. It
 * then calls loadAll, and the callback later sets the pager's adapter. NavigateClickListener opens
 * this screen by its id 23.
 */
package app.progress.chart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.drabedex.view.progressable.ProgressableLayout;

import app.base2.FragmentId;
import app.callback.PlaybackCallback;
import app.image.ImageManager;
import app.res.StringResolver;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.tasks.api.ProgressListener;
import app.workout3.StatisticsTask;
import ui.base.BaseFragment;

@FragmentId(23)
public class PagerFragment extends BaseFragment {
  /**
   * Package-private so StatisticsPagerCallback can read it after delivery. It is reassigned on
   * every onCreateView.
   */
  ProgressListener loader;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setScreenTypes(ScreenType.PHONE, ScreenType.TABLET);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup viewGroup    = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_cbicvmnqpx_gxjadbg, container, false);
    ViewPager pager        = (ViewPager) viewGroup.findViewById(ResourceIds.yuinwCtnpxptVsmePnayz);
    ProgressableLayout ln    = (ProgressableLayout) viewGroup.findViewById(ResourceIds.yeiazrxtLxwdtd);
    loader                 = getPresenter().dialogs.statistics.getOrCreateProvider(StatisticsTask.StatisticsLoader.class);
    // The fragment is passed twice: once as the owning PagerFragment and once as the ActiveCheck
    // that ResultCallback receives. The callback is registered before loadAll is called.
    loader.load(new StatisticsPagerCallback(this, this, ln, pager));

    loader.loadAll();

    com.google.android.play.core.appupdate.d_2.j = com.google.android.play.core.appupdate.d_2.i;
    com.google.android.play.core.appupdate.d_2.i = 23;
    return viewGroup;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Image caches are cleared only when an ImageManager exists for the activity.
    ImageManager imageManager = ImageManager.getLoader(getActivity());
    if (imageManager != null) {
      imageManager.clearCaches();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The title reads "first: second", built from two strings. An activity that implements
    // PlaybackCallback is also told to reset.
    getActivity().setTitle(getTitleText(StringKeys.lk_hiinhaqgdm_abjgcmbvht) + ": " + getTitleText(StringKeys.fblewhyStxrxrdqkb_uftPmptlq));

    if (getActivity() instanceof PlaybackCallback) {
      ((PlaybackCallback) getActivity()).notifyReset();
    }
  }

  @Override
  public String getSubtitle(Context context) {
    return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_mbnyjsqgrrGiturlsEal, context);
  }
}
