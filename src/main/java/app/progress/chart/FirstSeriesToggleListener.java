/*
 * Shows or hides the fragment's first chart series when its toggle changes. It stores the checked
 * state on the series, clears the chart's info cache, and schedules a redraw.
 */
package app.progress.chart;

import android.widget.CompoundButton;

final class FirstSeriesToggleListener implements CompoundButton.OnCheckedChangeListener {
  private final ProgressChartFragment fragment;

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    fragment.firstSeries.hasValues = checked;
    fragment.firstSeries.chart.infoCache.clear();
    fragment.firstSeries.chart.scheduleRedraw();
  }

  FirstSeriesToggleListener(ProgressChartFragment progressChartFragment) {
    super();
    this.fragment = progressChartFragment;
  }
}
