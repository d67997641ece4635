package chart;

/**
 * The chart's properties object (ChartView.getChartProperty); the chart sets none.
 */
public final class ChartProperty {
}
