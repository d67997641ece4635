/*
 * A ScrollerBase for the chart that adds nothing to its message handling.
 */
package chart;

public final class HorizontalScroller extends ScrollerBase {
    public HorizontalScroller(ChartView<?, ?> chart) {
        super(chart);
    }
}
