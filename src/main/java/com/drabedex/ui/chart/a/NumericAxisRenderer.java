/*
 * Lays out and draws the value labels of a vertical axis for one series, chosen by index.
 * layoutLabels fixes the top and bottom padding to the text size, works out how many tick
 * intervals fit, and asks computeTicks for a rounded range. The result is kept in lastRange, so
 * small data changes reuse the same ticks. Label positions are stored as fractions of the axis
 * height, which drawLabels turns into y coordinates using the bounds set by prepareLayout or
 * layoutLabels. Data ranges come from computeRange and are cached by window start and last index.
 */
package com.drabedex.ui.chart.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;

import com.drabedex.ui.chart.ChartComponent;
import com.drabedex.ui.chart.ChartInfo;
import com.drabedex.ui.chart.ChartSeries;
import com.drabedex.ui.chart.ChartView;
import com.drabedex.ui.chart.SeriesWindow;
import com.drabedex.ui.chart.b.DataPoint2;
import com.drabedex.ui.chart.b.DataPointList;
import com.drabedex.ui.chart.c.SeriesProvider;
import com.drabedex.utils.Point2;

import java.text.DecimalFormat;
import java.util.List;

public final class NumericAxisRenderer extends ChartComponent<Object, Float> {
    /**
     * Area the labels draw into: from the top padding down to the margin height less the bottom
     * padding, margin.right wide.
     */
    private Rect bounds;
    /**
     * Ticks from the previous layout, kept while the data still fits them closely.
     */
    private Range lastRange;
    private Paint paint;
    /**
     * ALL scans every point of the series for the range; VISIBLE scans only the points in its
     * current window.
     */
    private Visibility mode = Visibility.ALL;
    private DecimalFormat format = new DecimalFormat();
    private int seriesIndex = 0;
    /**
     * Cached min and max per window, keyed by start index times 31 plus last index.
     */
    private SparseArray<Range> rangeCache = new SparseArray<>();

    public enum Visibility {
        VISIBLE,
        ALL
    }

    /**
     * Value span; count and step are set only for tick ranges, which hold count intervals of step
     * each.
     */
    private static final class Range {
        int count;
        double step;
        float min;
        float max;

        public Range(float f, float f2) {
            this.min = f;
            this.max = f2;
        }

        public Range(float f, float f2, int i, double d) {
            this.min = f;
            this.max = f2;
            this.count = i;
            this.step = d;
        }

        public final float getLength() {
            return Math.abs(this.max - this.min);
        }
    }

    private NumericAxisRenderer(Context context) {
        super(context);
        // Labels always show exactly one decimal, e.g. 12 becomes 12.0.
        this.format.setMinimumFractionDigits(1);
        this.format.setMaximumFractionDigits(1);
    }

    /**
     * The index selects the series whose range, labels and colour this axis uses.
     */
    public NumericAxisRenderer(Context context, int i) {
        this(context);
        this.seriesIndex = i;
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void attach(ChartView<Object, Float> chartView) {
        super.attach(chartView);
        this.paint = new Paint(chartView.getStyle().paint);
    }

    private Range computeRange(SeriesProvider<Object, Float> seriesProvider) {
        int startIndex = seriesProvider.startIndex;
        int lastIndex = seriesProvider.getLastIndex();
        DataPointList<Object, Float> seriesAt = this.mode == Visibility.ALL ? seriesProvider.series.get(this.seriesIndex) : seriesProvider.getSeriesAt(this.seriesIndex);
        // The key depends only on the window's start and last index, not on the series or mode,
        // e.g. start 2 and last 40 give 102.
        int i = (startIndex * 31) + lastIndex;
        Range range2 = this.rangeCache.get(i);
        if (range2 == null) {
            float f3 = Float.POSITIVE_INFINITY;
            float f4 = Float.NEGATIVE_INFINITY;
            // Null y values are skipped; with no non-null values the range stays at positive
            // infinity to negative infinity.
            for (DataPoint2<Object, Float> next : seriesAt) {
                if (next.getY() != null) {
                    float floatValue = next.getY().floatValue();
                    if (floatValue > f4) {
                        f4 = floatValue;
                    }
                    if (floatValue < f3) {
                        f3 = floatValue;
                    }
                }
            }
            range2 = new Range(f3, f4);
            this.rangeCache.put(i, range2);
        }
        return range2;
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final boolean hasVisibleData() {
        List<ChartSeries<Object, Float>> series = this.chart.getSeries();
        // False when the index falls outside the chart's series list.
        return series.size() > this.seriesIndex && series.get(this.seriesIndex).hasVisibleData();
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final Point2 measureLabel(SeriesProvider<Object, Float> seriesProvider) {
        // Width of the formatted maximum value, with no height reserved.
        return new Point2(this.paint.measureText(this.format.format(computeRange(seriesProvider).max)), 0.0f);
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void drawForeground(Canvas canvas, ChartInfo<Object, Float> chartInfo) {
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void drawLabels(Canvas canvas, ChartInfo<Object, Float> chartInfo) {
        ChartInfo.AxisLabels<Float> labels = chartInfo.getLabels(this.seriesIndex);
        // Ascent is negative, so half of ascent plus descent is a negative offset, and subtracting
        // it centres the text vertically on the tick's y.
        float ascent = ((int) this.paint.ascent()) + ((int) this.paint.descent());
        float f = ascent * 0.5f;
        int height = this.bounds.height();
        int height2 = this.bounds.top + this.bounds.height();
        for (ChartInfo.AxisLabel axisLabel : labels) {
            // Position 0 maps to the bottom of bounds and 1 to its top.
            canvas.drawText(axisLabel.text, 0.0f, ((int) (height2 - height * axisLabel.position)) - f, this.paint);
        }
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void prepareLayout(ChartInfo<Object, Float> chartInfo) {
        Rect rect = chartInfo.padding;
        this.bounds = new Rect(0, rect.top, this.margin.right, this.margin.height() - rect.bottom);
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void layoutLabels(ChartInfo<Object, Float> chartInfo) {
        ChartInfo.AxisLabels<Float> labels = chartInfo.getLabels(this.seriesIndex);
        SeriesWindow<Object, Float> seriesAt = chartInfo.seriesProvider.getSeriesAt(this.seriesIndex);
        float textSize = this.paint.getTextSize();
        Rect rect = chartInfo.padding;
        // Overwrites the top and bottom padding with the text size so the highest and lowest
        // labels have room.
        rect.set(rect.left, (int) textSize, rect.right, (int) textSize);
        this.bounds = new Rect(0, rect.top, this.margin.right, this.margin.height() - rect.bottom);
        // The target interval count allows three text heights per label, e.g. 300 px high with 20
        // px text gives 5.
        Range computeTicks = computeTicks(chartInfo, (int) (this.bounds.height() / (3.0f * textSize)));
        this.lastRange = computeTicks;
        float length = computeTicks.getLength();
        this.paint.setColor(seriesAt.getColor());
        for (int i = 0; i <= computeTicks.count; i++) {
            // Tick value and its fraction of the range: with min 0 and step 2.5 over length 12.5,
            // tick 2 is 5.0 at position 0.4.
            float f = (float) (computeTicks.min + (computeTicks.step * i));
            float f2 = (float) ((i * computeTicks.step) / length);
            String format = this.format.format(f);
            ChartInfo.AxisLabel axisLabel = new ChartInfo.AxisLabel(f2, format);
            labels.items.add(axisLabel);
        }
        labels.min = computeTicks.min;
        labels.max = computeTicks.max;
    }

    private Range computeTicks(ChartInfo<Object, Float> chartInfo, int i) {
        Range computeRange = computeRange(chartInfo.seriesProvider);
        // Reuses the old ticks only if they contain the new range with each end within 20% of its
        // length: data from 10 to 60 keeps 5 to 65 but not 0 to 65.
        if (this.lastRange != null) {
            Range range = this.lastRange;
            float length = computeRange.getLength() * 0.2f;
            // Keep the previous ticks while the data range still fits them closely enough.
            if (range.max >= computeRange.max && range.max - computeRange.max < length && range.min <= computeRange.min && range.min - computeRange.min > (-length)) {
                return this.lastRange;
            }
        }
        // Floors min, since the cast truncates toward zero: -2.5 becomes -2 and then -3, while 2.5
        // becomes 2. The floored value is also written into the cached Range.
        int i2 = (int) computeRange.min;
        if (i2 > computeRange.min) {
            i2--;
        }
        computeRange.min = i2;
        double length2 = computeRange.max - computeRange.min;
        // A flat range is widened by one on each side and starts at zero if it would straddle it:
        // all 5 gives 4 to 6, all 0 gives 0 to 1.
        if (length2 == 0.0d) {
            computeRange = new Range(computeRange.min - 1.0f, computeRange.max + 1.0f);
            if (computeRange.min < 0.0f && computeRange.max > 0.0f) {
                computeRange.min = 0.0f;
            }
            length2 = computeRange.max - computeRange.min;
        }
        float f = 0.5f;
        i = Math.max(i, 1);
        // The step is the smallest multiple of 0.5 whose i steps exceed the range, e.g. 5
        // intervals over 12 give 2.5 and a max of min plus 12.5.
        while (i * f <= length2) {
            f += 0.5f;
        }
        float f2 = computeRange.min + (i * f);
        return new Range(computeRange.min, f2, i, f);
    }
}
