/*
 * Tracks the horizontal window of points. firstVisible is the first shown index, visibleCount is
 * how many points fit, and pixelOffset is the leftover scroll below one point width.
 */
package chart;

public final class Navigation {
    public float pixelOffset = 0;
    public int firstVisible = 0;
    public float visibleCount = 6;
    public ChartView<?, ?> chart;

    public Navigation(ChartView<?, ?> chart) {
        this.chart = chart;
    }

    public final boolean canScrollRight() {
        int series = chart.getSeriesLength();
        return firstVisible + visibleCount < series;
    }

    /**
     * A positive delta moves toward index 0, and the result is clamped to the last full window.
     * With length 12, visibleCount 6 and firstVisible 5, a delta of -3 gives 8, which is clamped
     * to 6.
     */
    public final void scrollBy(int delta) {
        firstVisible -= delta;
        if (firstVisible < 0) {
            firstVisible = 0;
        } else if (firstVisible + visibleCount >= chart.getSeriesLength()) {
            int series = chart.getSeriesLength();
            firstVisible = series - (int) visibleCount;
        }
    }

    public final boolean scrollByPixels(float delta) {
        final RenderContext<?, ?> info = chart.getChartInfo();
        if (null == info) {
            return false;
        }
        boolean moved = (delta < 0 && canScrollRight()) || (delta > 0 && firstVisible > 0);
        if (moved) {
            // scroll by whole points; the remainder stays in the pixel offset
            // for smooth movement
            int delta2;
            final double width = info.metrics.pointWidth;
            double offset = pixelOffset + delta;
            // Truncates toward zero. With pointWidth 50, an offset of 30 plus a delta of 40 gives
            // 70, so one point is scrolled and 20 px remain.
            delta2 = (int) (offset / width);
            if (0 != delta2) {
                offset -= delta2 * width;
                pixelOffset = (float) offset;
                scrollBy(delta2);
            } else {
                pixelOffset += delta;
            }
            moved = (delta < 0 && canScrollRight()) || (delta > 0 && firstVisible > 0);
            // At an edge the leftover is dropped, so the content does not slide past the first or
            // last point.
            if (!moved)
                pixelOffset = 0;
            chart.scheduleRedraw();
        }
        return moved;
    }
}
