/*
 * Switches the compare view's comparing mode to match the photo toggle. ProgressChartFragment
 * attaches this listener only on devices that report a camera.
 */
package app.progress.chart;

import android.widget.CompoundButton;

final class ImageToggleListener implements CompoundButton.OnCheckedChangeListener {
  private final ProgressChartFragment fragment;

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    fragment.views.compareView.setComparing(checked);
  }

  ImageToggleListener(ProgressChartFragment progressChartFragment) {
    super();
    this.fragment = progressChartFragment;
  }
}
