/*
 * Lays out and draws the date labels of a horizontal chart axis. layoutLabels takes the first
 * series window that has visible points and fixes a date format once. It then derives a per-point
 * width from the bounds and padding and adds a label every few points so neighbours do not
 * overlap. drawLabels paints the stored labels centred on their x positions. attach must run
 * before layout or drawing, because both use the paint it creates.
 */
package com.drabedex.ui.chart.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.drabedex.ui.chart.ChartComponent;
import com.drabedex.ui.chart.ChartInfo;
import com.drabedex.ui.chart.ChartView;
import com.drabedex.ui.chart.SeriesWindow;
import com.drabedex.ui.chart.b.DataPoint2;
import com.drabedex.ui.chart.b.DataPointList;
import com.drabedex.ui.chart.c.SeriesProvider;
import com.drabedex.ui.chart.PlotType;
import com.drabedex.utils.Point2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public final class DateAxisRenderer extends ChartComponent<Date, Float> {
    /**
     * Null until the first layoutLabels call picks one; after that it is reused and not re-chosen
     * unless assigned from outside.
     */
    public DateFormat dateFormat;
    private Paint paint;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM");
    /**
     * When true, every label moves right by half a point width, centring it in its slot.
     */
    private boolean shifted = false;

    public DateAxisRenderer(Context context) {
        super(context);
        this.horizontal = true;
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void attach(ChartView<Date, Float> chartView) {
        super.attach(chartView);
        // Copies the style's paint so the centre alignment set here leaves the shared paint
        // unchanged.
        this.paint = new Paint(chartView.getStyle().paint);
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final Point2 measureLabel(SeriesProvider<Date, Float> seriesProvider) {
        // Reserves only vertical room, one text size high; label width plays no part in this
        // measure.
        return new Point2(0.0f, (int) this.paint.getTextSize());
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void drawForeground(Canvas canvas, ChartInfo<Date, Float> chartInfo) {
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void drawLabels(Canvas canvas, ChartInfo<Date, Float> chartInfo) {
        ChartInfo.AxisLabels<Date> axisLabels = chartInfo.labels;
        int ascent = (int) this.paint.ascent();
        for (ChartInfo.AxisLabel axisLabel : axisLabels) {
            // Ascent is negative, so a baseline at minus ascent puts the top of the text at y
            // zero.
            canvas.drawText(axisLabel.text, (int) axisLabel.position, -ascent, this.paint);
        }
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void prepareLayout(ChartInfo<Date, Float> chartInfo) {
    }

    @Override // com.drabedex.ui.chart.ChartComponent
    public final void layoutLabels(ChartInfo<Date, Float> chartInfo) {
        int i;
        // First series that has any points.
        Iterator<SeriesWindow<Date, Float>> it = chartInfo.seriesProvider.providers.iterator();
        SeriesWindow<Date, Float> next = null;
        // If every window has zero visible points, next stays null and the method returns with no
        // labels.
        while (true) {
            if (it.hasNext()) {
                SeriesWindow<Date, Float> next2 = it.next();
                if (!(next2.source.getVisiblePoints() == 0)) {
                    next = next2;
                    break;
                }
            } else {
                break;
            }
        }
        if (next == null) {
            return;
        }
        ChartInfo.AxisLabels<Date> axisLabels = chartInfo.labels;
        Rect rect = chartInfo.padding;
        int i2 = chartInfo.pointCount;
        int i3 = chartInfo.alignment;
        if (this.dateFormat == null) {
            Date x = next.getCurrentPoint().getX();
            // Chooses by the span between the current point and the window's end point: under 24
            // hours in milliseconds gives hours and minutes, otherwise day and month.
            if (Math.abs(next.source.getSeriesAt(next.getEndIndex()).getX().getTime() - x.getTime()) < 86400000L) {
                this.dateFormat = this.timeFormat;
            } else {
                this.dateFormat = this.dayFormat;
            }
        }
        Rect rect2 = chartInfo.bounds;
        float measureText = this.paint.measureText(formatLabel(next.getCurrentPoint()));
        ChartComponent<?, ?> component = this.chart.getComponent(ChartView.Side.LEFT);
        // With no left axis showing data, the left padding grows to at least half the label width
        // so the first centred label is not cut off, e.g. a 40 px label needs 20 px.
        if (component == null || !component.hasVisibleData()) {
            float f = measureText * 0.5f;
            if (rect.left < f) {
                rect.left = (int) f;
            }
        }
        // RECT plots give each point its own slot, so the width divides by pointCount; other plots
        // put points on both edges and divide by pointCount minus one.
        float width = chartInfo.style.type == PlotType.RECT ? ((float) (rect2.width() - (rect.left + rect.right))) / (i2 - 0) : ((float) (rect2.width() - (rect.left + rect.right))) / (i2 - 1);
        axisLabels.spacing = width;
        if (i3 == 1) {
            rect.left = (int) (rect2.width() * 0.5f);
        }
        // Number of points between labels so that neighbouring labels do not overlap.
        float f2 = (measureText * 1.2f) / width;
        // Rounds f2 up to a whole step of at least one: 40 px labels at 15 px per point give f2
        // 3.2, round 3, step 4; f2 2.6 gives step 3; f2 0 keeps step 1.
        int round = Math.round(f2);
        int step = 1;
        if (round < f2) {
            step = round + 1;
        } else if (round > 0) {
            step = round;
        }
        int i5 = next.index;
        int endIndex = next.getEndIndex();
        // This is the x of index 0, chosen so the window's first index lands at the plot's left
        // edge; label i then sits at f3 plus i times width.
        float f3 = (-(i5 * width)) + (chartInfo.bounds.left + chartInfo.padding.left) + (-this.margin.left);
        if (this.shifted) {
            f3 += 0.5f * width;
        }
        DataPointList<Date, Float> dataPointList = next.source;
        // Labels reach 20% of the point count past each end of the window, e.g. 10 points with a
        // window of 30 to 40 cover indices 28 to 42, so labels are already placed while scrolling.
        int i6 = (int) (chartInfo.pointCount * 0.2d);
        int i7 = 0;
        while (true) {
            i = step;
            // Counting from index 0 in whole steps keeps labels on the same indices as the window
            // scrolls, rather than shifting with its start.
            if (i7 < dataPointList.getVisiblePoints()) {
                if (i7 >= i5 - i6 && i7 <= endIndex + i6) {
                    DataPoint2<Date, Float> seriesAt = dataPointList.getSeriesAt(i7);
                    String formatLabel = formatLabel(seriesAt);
                    axisLabels.items.add(new ChartInfo.AxisLabel(seriesAt, f3 + (i7 * width), formatLabel));
                }
                i7 += i;
            } else {
                return;
            }
        }
    }

    private String formatLabel(DataPoint2<Date, Float> dataPoint2) {
        return this.dateFormat.format(dataPoint2.getX());
    }
}
