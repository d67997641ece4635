/*
 * Combines several renderers into one slot of the chart. Each pass (attach, measure, layout,
 * update, prepare, draw) is forwarded to every visible child in list order, and the group reports
 * the largest child size. All children share the group's bounds.
 */
package chart;

import android.graphics.Canvas;
import app.chart2.SeriesProvider;
import app.dispatch.FloatPoint;
import java.util.ArrayList;

public final class RendererGroup extends AxisRenderer {
    public ArrayList<AxisRenderer> children = new ArrayList<>();

    public RendererGroup() {
        followsScroll = true;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void attachChart(ChartView chart) {
        this.chart = chart;
        // Children that are already attached keep their chart, and the rest get this one.
        for (AxisRenderer renderer : children) {
            if (renderer.chart == null)
                renderer.attachChart(chart);
        }
    }

    @Override
    public final FloatPoint measure(SeriesProvider provider) {
        FloatPoint allMeasure = new FloatPoint();
        for (AxisRenderer renderer : children) {
            if (renderer.isVisible()) {
                FloatPoint measure = renderer.measure(provider);
                // Each axis takes the largest child value, so sizes (30,10) and (20,25) give
                // (30,25).
                if (measure.posX > allMeasure.posX)
                    allMeasure.posX = measure.posX;
                if (measure.posY > allMeasure.posY)
                    allMeasure.posY = measure.posY;
            }
        }
        return allMeasure;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void drawAbove(Canvas canvas, RenderContext info) {
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void drawBelow(Canvas canvas, RenderContext info) {
        // Each child gets its own save and restore, so one child's scroll shift does not carry
        // into the next.
        final float offset = chart.getNavigation().pixelOffset;
        for (AxisRenderer renderer : children) {
            if (renderer.isVisible()) {
                canvas.save();
                renderer.drawBelow(canvas, info);
                if (renderer.followsScroll)
                    canvas.translate(offset, 0);
                renderer.drawAbove(canvas, info);
                canvas.restore();
            }
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void prepare(RenderContext info) {
        for (@SuppressWarnings("rawtypes")
        AxisRenderer renderer : children) {
            if (renderer.isVisible())
                renderer.prepare(info);
        }
    }

    @Override
    public final void layout(int left, int top, int right, int bottom) {
        super.layout(left, top, right, bottom);
        for (AxisRenderer renderer : children) {
            if (renderer.isVisible())
                renderer.layout(left, top, right, bottom);
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void update(RenderContext info) {
        for (AxisRenderer renderer : children) {
            if (renderer.isVisible())
                renderer.update(info);
        }
    }

    /**
     * Attaches the child now if the group is already attached; otherwise attachChart does it
     * later.
     */
    public final void addChild(AxisRenderer renderer) {
        if (chart != null) {
            renderer.attachChart(chart);
        }
        children.add(renderer);
    }
}
