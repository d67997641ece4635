package chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.chart2.SeriesProvider;
import app.dispatch.FloatPoint;

/**
 * One layer of a ChartView: an axis, the grid or a series line, laid out in one of the chart's five slots (or inside a
 * RendererGroup). ChartView calls update once per new RenderContext and prepare, drawBelow and drawAbove on every draw;
 * a renderer fills the hooks it needs (layoutLabels, updateBounds, drawBackground, drawLabels).
 */
public abstract class AxisRenderer<X, Y> {
    public ChartView<X, Y> chart;
    /** Switched by the chart; a renderer with data of its own (hasData) shows even when this is off. */
    public boolean enabled = true;
    /** drawAbove is shifted by the chart's scroll offset. */
    public boolean followsScroll;
    /** The slot this renderer was laid out in, in view coordinates; area is the same rectangle. */
    public Rect bounds = new Rect();
    public Rect area = new Rect();

    /** An empty slot. */
    public static final class Default<X, Y> extends AxisRenderer<X, Y> {
        public Default() {
            enabled = false;
        }
    }

    public void attach(ChartView<X, Y> chart) {
        attachChart(chart);
    }

    public void attachChart(ChartView<X, Y> chart) {
        this.chart = chart;
    }

    public boolean isVisible() {
        return enabled || hasData();
    }

    public boolean hasData() {
        return false;
    }

    public FloatPoint measure(SeriesProvider<X, Y> provider) {
        return new FloatPoint();
    }

    public void layout(int left, int top, int right, int bottom) {
        bounds = new Rect(left, top, right, bottom);
        area = bounds;
    }

    /** Label positions of a new window. */
    public void update(RenderContext<X, Y> info) {
        layoutLabels(info);
    }

    public void prepare(RenderContext<X, Y> info) {
        updateBounds(info);
    }

    public void drawBelow(Canvas canvas, RenderContext<X, Y> info) {
        drawBackground(canvas, info);
    }

    public void drawAbove(Canvas canvas, RenderContext<X, Y> info) {
        drawLabels(canvas, info);
    }

    public void layoutLabels(RenderContext<X, Y> ctx) {
    }

    public void updateBounds(RenderContext<X, Y> ctx) {
    }

    public void drawBackground(Canvas canvas, RenderContext<X, Y> ctx) {
    }

    public void drawLabels(Canvas canvas, RenderContext<X, Y> ctx) {
    }
}
