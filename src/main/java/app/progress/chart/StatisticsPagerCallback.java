/*
 * Receives loaded Statistics for PagerFragment and fills its view pager with a
 * DayImagePagerAdapter built from them. The active check and progress layout go to ResultCallback.
 * The fragment is kept both for the adapter and for its loader field, read after the adapter is
 * set.
 */
package app.progress.chart;

import androidx.viewpager.widget.ViewPager;

import com.drabedex.a6w.database.Statistics;
import com.drabedex.view.progressable.ProgressableLayout;

import app.base2.ActiveCheck;
import app.base2.ResultCallback;
import app.loader.EmptyState;

final class StatisticsPagerCallback extends ResultCallback<EmptyState, Statistics> {
  private final PagerFragment fragment;
  private final ViewPager pager;

  @Override
  public final void deliver(EmptyState obj1, Statistics obj2) {
    // Only the Statistics argument is used; the EmptyState argument is ignored.
    Statistics statistics = obj2;
    pager.setAdapter(new DayImagePagerAdapter(fragment, statistics));
    com.google.android.play.core.appupdate.d_2.f0(fragment.loader);
  }

  StatisticsPagerCallback(PagerFragment pagerFragment, ActiveCheck activeCheck, ProgressableLayout layout, ViewPager viewPager) {
    super(activeCheck, layout);
    this.fragment = pagerFragment;
    this.pager = viewPager;
  }
}
