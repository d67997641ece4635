/*
 * Builds and draws the value labels for one series on a vertical axis. findRange scans the series
 * for its lowest and highest y values and caches the result per visible window. layoutLabels turns
 * that range into a scale of evenly spaced 0.5-multiple steps that fit the available height. While
 * new data still fits the previous scale closely, layoutLabels keeps that scale, so labels do not
 * move on small changes. Each label is stored with its position as a fraction from bottom to top,
 * which drawLabels maps to pixels inside bounds, so bounds must be set by updateBounds or
 * layoutLabels first.
 */
package app.chart.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import java.text.DecimalFormat;
import java.util.List;

import chart.AxisRenderer;
import chart.ChartView;
import chart.RenderContext;
import chart.Series;
import chart.SeriesWindow;

import app.chart2.SeriesProvider;
import app.dispatch.FloatPoint;

import com.drabedex.ui.chart.b.DataPoint2;
import com.drabedex.ui.chart.b.DataPointList;

public final class NumericLabelRenderer extends AxisRenderer<Object, Float> {
    public Paint paint;
    /**
     * Always one decimal place, so 12 formats as 12.0.
     */
    public DecimalFormat format = new DecimalFormat();
    /**
     * The scale from the last layout, reused while new data stays close to it.
     */
    public Range lastRange;
    public Rect bounds;
    public int seriesIndex = 0;
    /**
     * 2 makes findRange read the whole series; any other value reads the windowed points.
     */
    public int source = 2;
    /**
     * Keyed by start * 31 + end of the visible window.
     */
    public SparseArray<Range> rangeCache = new SparseArray<>();

    public NumericLabelRenderer(int seriesIndex) {
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(1);
        this.seriesIndex = seriesIndex;
    }

    @Override public void attach(ChartView<Object, Float> chart) {
        this.chart = chart;
        paint = new Paint(chart.getStyle().textPaint);
    }

    @Override public void updateBounds(RenderContext<Object, Float> ctx) {
        Rect padding = ctx.padding;
        // Spans the full area width and the height between top and bottom padding.
        bounds = new Rect(0, padding.top, area.right, area.height() - padding.bottom);
    }

    @Override public FloatPoint measure(SeriesProvider<Object, Float> provider) {
        Range range = findRange(provider);
        // The width is that of the formatted maximum, such as 125.0; no height is reserved.
        return new FloatPoint(paint.measureText(format.format(range.max)), 0);
    }

    @Override public boolean hasData() {
        List<Series<Object, Float>> series = chart.getSeries();
        // True only if the series index exists and that series has visible data.
        return series.size() > seriesIndex && series.get(seriesIndex).hasVisibleData();
    }

    @Override public void layoutLabels(RenderContext<Object, Float> ctx) {
        final RenderContext.LabelList<Float> labels = ctx.labelsFor(seriesIndex);
        final int lines = 3;

        SeriesWindow<Object, Float> data = (SeriesWindow<Object, Float>) ctx.provider.windowedPoints.get(seriesIndex);

        float lineHeight = paint.getTextSize();
        // Top and bottom padding become one line height; left and right are kept.
        ctx.padding.set(ctx.padding.left, (int) lineHeight, ctx.padding.right, (int) lineHeight);

        bounds = new Rect(0, ctx.padding.top, area.right, area.height() - ctx.padding.bottom);
        // One label per three line heights, at least 1: 300 pixels at 20 per line gives 5.
        int numLabels = Math.max(1, (int) (bounds.height() / (lines * lineHeight)));

        Range range = findRange(ctx.provider);
        // The old scale is kept if its top is at or above the new max and its bottom at or below
        // the new min, each by less than 20% of the new span. For data from 10 to 60 the tolerance
        // is 10, so an old 8 to 65 is kept, but 0 to 65 is rebuilt.
        float tolerance = Math.abs(range.max - range.min) * 0.2f;
        if (lastRange == null || // first time called
            !(lastRange.max >= range.max && lastRange.max - range.max < tolerance // max still covered
              && lastRange.min <= range.min && lastRange.min - range.min > -tolerance)) { // min still covered
            // For example 2.7 becomes 2 and -2.3 becomes -3.
            range.min = (int) range.min > range.min ? ((int) range.min) - 1 : (int) range.min; // round to bottom

            // Flat data is widened by 1 each way, and the bottom is clamped at 0 while the top is
            // above 0. All zeros gives 0 to 1.
            if (range.max - range.min == 0) {
                range = new Range(range.min - 1, range.max + 1);
                if (range.min < 0 && range.max > 0)
                    range.min = 0;
            }

            // The step grows by 0.5 until step times label count exceeds the span: a span of 7
            // with 4 labels gives a step of 2 and a scale from min to min plus 8.
            double stepSize = 0.5;

            while (stepSize * numLabels <= range.max - range.min)
                stepSize += 0.5;

            // The top comes from the step, so it can lie above the data maximum.
            range = new Range(range.min, (float) (range.min + stepSize * numLabels), numLabels, stepSize);
        } else
            range = lastRange;

        lastRange = range;
        float delta = Math.abs(range.max - range.min);

        // Labels take the series colour.
        paint.setColor(data.color());

        // steps + 1 labels run from the bottom value to the top; as delta equals step times steps,
        // label i sits at i / steps of the height, such as 0, 0.25 and so on up to 1 for 4 steps.
        for (int i = 0; i <= range.steps; i++)
            labels.items.add(new RenderContext.Label<>(format.format((float) (range.min + range.step * i)), (float) ((range.step * i) / delta)));

        // rounded range
        labels.min = (float) range.min;
        labels.max = (float) lastRange.max;
    }

    public Range findRange(SeriesProvider<Object, Float> provider) {
        Iterable dataPoints;
        int start = provider.startIndex;
        // end is capped at the last index; start and end only form the cache key, since every
        // point of the chosen list is scanned.
        int end = Math.min(start + provider.visiblePoints, provider.seriesLength - 1);
        if (source == 2)
            dataPoints = (DataPointList<Object, Float>) provider.series.get(seriesIndex);
        else
            dataPoints = (SeriesWindow<Object, Float>) provider.windowedPoints.get(seriesIndex);
        // ranges are cached per visible window
        int key = start * 31 + end;
        Range range = rangeCache.get(key);
        if (range == null) {
            float min = Float.POSITIVE_INFINITY;
            float max = Float.NEGATIVE_INFINITY;
            for (DataPoint2<Object, Float> point : (Iterable<DataPoint2<Object, Float>>) dataPoints) {
                // Points with a null y are skipped; if none remain, min stays positive infinity
                // and max stays negative infinity.
                if (point.getY() != null) {
                    float y = point.getY();
                    if (y > max)
                        max = y;
                    if (y < min)
                        min = y;
                }
            }
            range = new Range(min, max);
            rangeCache.put(key, range);
        }
        return range;
    }

    @Override public void drawBackground(Canvas canvas, RenderContext<Object, Float> ctx) {
    }

    @Override public void drawLabels(Canvas canvas, RenderContext<Object, Float> ctx) {
        RenderContext.LabelList<Float> labels = ctx.labelsFor(seriesIndex);

        // ascent is negative, so subtracting half of ascent plus descent moves the baseline to
        // center the text on its line.
        float sum = (int) paint.ascent() + (int) paint.descent();

        int height = bounds.height();
        int start = bounds.top + height;

        for (RenderContext.Label<Float> label : labels) {
            // Fraction 0 maps to the bottom of bounds and 1 to the top: top 20 and height 200 put
            // 0.5 at y 120.
            int y = (int) (start - height * label.position);
            canvas.drawText(label.text, 0, y - (sum * 0.5f), paint);
        }
    }

    /**
     * One scale: min and max, plus the step size and the number of steps for a scale that
     * layoutLabels has built.
     */
    public static final class Range {
        public double step;
        public float min;
        public float max;
        public int steps;

        public Range(float min, float max, int steps, double step) {
            this.min = min;
            this.max = max;
            this.steps = steps;
            this.step = step;
        }

        /**
         * Holds only the raw data bounds; step and steps stay 0.
         */
        public Range(float min, float max) {
            this.min = min;
            this.max = max;
        }
    }

}
