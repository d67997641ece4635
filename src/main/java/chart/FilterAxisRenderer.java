/*
 * ChartView calls drawAbove, which runs drawLabels to trace one Path across the visible window and
 * put a dot on each valued point. The line is stroked once at the end with a copy of the chart's
 * line paint.
 */
package chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.drabedex.ui.chart.b.DataPoint2;

import java.util.List;

/**
 * Draws the line of one series over the plot, in the series' colour, scaled to the rounded range of its value axis;
 * points without a value break the line. It shows while its series has data.
 */
public final class FilterAxisRenderer extends AxisRenderer<Object, Float> {
    public final int seriesIndex;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FilterAxisRenderer(int seriesIndex) {
        this.seriesIndex = seriesIndex;
        // drawAbove is shifted by the chart's scroll offset, so the line moves with the dates.
        followsScroll = true;
    }

    @Override
    public boolean hasData() {
        List<Series<Object, Float>> series = chart.getSeries();
        // The size check keeps a renderer for a series the chart lacks from indexing past the
        // list.
        return series.size() > seriesIndex && series.get(seriesIndex).hasVisibleData();
    }

    @Override
    public void drawLabels(Canvas canvas, RenderContext<Object, Float> ctx) {
        SeriesWindow<Object, Float> window = ctx.provider.windowedPoints.get(seriesIndex);
        RenderContext.LabelList<Float> range = ctx.labelsFor(seriesIndex);
        // When the date labels set no spacing, the width of one point is used instead.
        float spacing = ctx.labels.spacing != 0 ? ctx.labels.spacing : (float) ctx.metrics.pointWidth;
        float span = range.max - range.min;
        int height = area.height() - ctx.padding.top - ctx.padding.bottom;
        Paint line = new Paint(chart.getStyle().linePaint);
        line.setColor(window.color());
        dotPaint.setColor(window.color());
        Path path = new Path();
        boolean open = false;
        // One point beyond each end of the window is included, so the line runs on to the plot
        // edges, clamped to 0 and the list size.
        for (int i = Math.max(0, window.startIndex - 1); i <= window.lastIndex() + 1 && i < window.points.size(); i++) {
            DataPoint2<Object, Float> point = window.points.get(i);
            // A null value breaks the line, so the next point starts with moveTo. A zero span
            // would divide by zero.
            if (point.getY() == null || span == 0) {
                open = false;
                continue;
            }
            float x = ctx.padding.left + (i - window.startIndex) * spacing;
            // Example: range 0..10, height 100, top padding 10, value 7.5 gives y = 10 + 100 - 75
            // = 35. The minimum lands at the bottom and the maximum at the top.
            float y = ctx.padding.top + height - height * (point.getY() - range.min) / span;
            if (open)
                path.lineTo(x, y);
            else
                path.moveTo(x, y);
            open = true;
            canvas.drawCircle(x, y, line.getStrokeWidth() * 1.5f, dotPaint);
        }
        canvas.drawPath(path, line);
    }
}
