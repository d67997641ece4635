/*
 * Handles the navigation button by asking the presenter's screen changer to show screen 23, the id
 * PagerFragment declares with @FragmentId.
 */
package app.progress.chart;

import android.view.View;

final class NavigateClickListener implements View.OnClickListener {
  private final ProgressChartFragment fragment;

  @Override
  public final void onClick(View view) {
    fragment.getPresenter().screenChanger.showFragmentById(23);
  }

  NavigateClickListener(ProgressChartFragment progressChartFragment) {
    super();
    this.fragment = progressChartFragment;
  }
}
