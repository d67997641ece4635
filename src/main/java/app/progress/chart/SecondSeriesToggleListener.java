/*
 * Shows or hides the fragment's second chart series when its toggle changes. It stores the checked
 * state on the series, clears the chart's info cache, and schedules a redraw.
 */
package app.progress.chart;

import android.widget.CompoundButton;

final class SecondSeriesToggleListener implements CompoundButton.OnCheckedChangeListener {
  private final ProgressChartFragment fragment;

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    fragment.secondSeries.hasValues = checked;
    fragment.secondSeries.chart.infoCache.clear();
    fragment.secondSeries.chart.scheduleRedraw();
  }

  SecondSeriesToggleListener(ProgressChartFragment progressChartFragment) {
    super();
    this.fragment = progressChartFragment;
  }
}
