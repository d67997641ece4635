/*
 * Lays out and draws date labels along the horizontal axis of a chart whose points have Date x
 * values. layoutLabels uses the first series window that has points. It picks a time or day format
 * from that window's span and spaces slots evenly across the padded width. It then labels every
 * step-th point so labels do not overlap, storing text and x position in the render context.
 * drawLabels later reads those labels and draws each one centered on its position at the top of
 * the canvas.
 */
package app.chart.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import chart.AxisRenderer;
import chart.ChartView;
import chart.RenderContext;
import chart.SeriesWindow;

import app.chart2.SeriesProvider;
import app.dispatch.FloatPoint;

import com.drabedex.ui.chart.b.DataPoint2;
import com.drabedex.ui.chart.b.DataPointList;

public final class DateLabelRenderer extends AxisRenderer<Date, Float> {
    public Paint paint;
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM");
    /**
     * Set on the first layout and never reset here, so a chart that later spans more or less than
     * a day keeps the first format.
     */
    public DateFormat dateFormat;

    public DateLabelRenderer() {
        enabled = true;
    }

    @Override public void attach(ChartView<Date, Float> chart) {
        this.chart = chart;
        // A copy of the chart's text paint, centered so that each label's x is its midpoint.
        paint = new Paint(chart.getStyle().textPaint);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override public FloatPoint measure(SeriesProvider<Date, Float> provider) {
        // Reserves only vertical space: one text size of height and no width.
        return new FloatPoint(0, (int) paint.getTextSize());
    }

    @Override public void updateBounds(RenderContext<Date, Float> ctx) {}

    @Override public void layoutLabels(RenderContext<Date, Float> ctx) {
        final RenderContext.LabelList<Date> labels = ctx.labels;
        final Rect padding = ctx.padding;

        // first window that holds any points
        SeriesWindow<Date, Float> range = null;
        for (SeriesWindow<Date, Float> r : ctx.provider.windowedPoints) {
            if (r.points.size() != 0) {
                range = r;
                break;
            }
        }
        if (range == null) {
            return;
        }

        int numLabels = ctx.count;

        int step = 1;

        if (dateFormat == null) {
            Date start = range.points.get(range.startIndex).getX();
            Date end = range.points.get(range.lastIndex()).getX();
            // Spans under 24 hours, such as 09:00 to 17:00, use HH:mm; longer spans use dd-MM.
            if (Math.abs(end.getTime() - start.getTime()) < 24 * 3600 * 1000) {
                dateFormat = timeFormat;
            } else {
                dateFormat = dayFormat;
            }
        }

        Rect bounds = ctx.bounds;

        // The width of the first visible date is used as the width of every label.
        float textWidth = paint.measureText(dateFormat.format(range.points.get(range.startIndex).getX()));
        AxisRenderer axis = chart.renderers[2];

        // When renderers[2] is absent or has nothing to show, the left padding grows to half a
        // label width so the first centered label is not cut off.
        if (axis == null || !axis.hasData()) {
            if (padding.left < textWidth / 2) {
                padding.left = (int) (textWidth / 2);
            }
        }

        // Width 330 with padding 15 and 15 and a count of 11 gives 30 pixels between slots.
        float spacing = (float) (bounds.width() - padding.left - padding.right) / (numLabels - 1);
        labels.spacing = spacing;
        // Mode 1 moves the left edge to mid-width only after spacing was computed, so spacing
        // still uses the old padding.
        if (ctx.mode == 1) {
            padding.left = (int) (0.5f * bounds.width());
        }

        // step works out to the ceiling of steps, at least 1, keeping labels 1.2 label widths
        // apart: width 40 at spacing 30 gives 1.6 and step 2, while 0.4 gives step 1.
        float steps = textWidth * 1.2f / spacing;
        if (Math.round(steps) < steps)
            step = Math.round(steps) + 1;
        else if (Math.round(steps) >= 1)
            step = Math.round(steps);
        else step = 1;

        int start = range.startIndex;
        int end = range.lastIndex();

        // Places the point at startIndex at the left padding edge: start 10, spacing 30, padding
        // 20, and bounds and area left both 0 put point 10 at 20 and point 12 at 80.
        float offset = bounds.left + padding.left + (-start * spacing) - area.left;
        DataPointList<Date, Float> points = range.points;
        // Points up to 20% of the label count outside the visible indices are labelled too, for
        // example 2 for a count of 10.
        int extraStart = (int) (numLabels * 0.2);
        // Indices count from 0 in whole steps, so the labelled points stay the same as the window
        // moves.
        for (int i = 0; i < points.size(); i += step) {
            if (i < start - extraStart || i > end + extraStart)
                continue;
            DataPoint2<Date, Float> point = points.get(i);
            String text = dateFormat.format(point.getX());
            labels.items.add(new RenderContext.Label<>(point, i * spacing + offset, text));
        }
    }

    @Override public void drawBackground(Canvas canvas, RenderContext<Date, Float> ctx) {}

    @Override public void drawLabels(Canvas canvas, RenderContext<Date, Float> ctx) {
        RenderContext.LabelList<Date> labels = ctx.labels;

        // Drawing the baseline at minus the ascent puts the top of the text at y 0.
        int asc = (int) paint.ascent();

        for (RenderContext.Label<Date> label : labels) {
            int x = (int) (label.position);
            canvas.drawText(label.text, x, -asc, paint);
        }
    }
}
