/*
 * Draws in drawBackground, so the lines sit below the other layers.
 */
package chart;

import android.graphics.Canvas;

/**
 * Horizontal lines at the value labels of the first series that has them.
 */
public final class GridRenderer extends AxisRenderer<Object, Float> {
    @Override
    public void drawBackground(Canvas canvas, RenderContext<Object, Float> ctx) {
        RenderContext.LabelList<Float> labels = ctx.labelsFor(0);
        // labelsFor never returns null and makes an empty list on first use, so series 1 is the
        // fallback when series 0 has no labels.
        if (labels.items.isEmpty())
            labels = ctx.labelsFor(1);
        int height = area.height() - ctx.padding.top - ctx.padding.bottom;
        for (RenderContext.Label<Float> label : labels) {
            // Example: position 0.25, height 200, top padding 8 gives y = 8 + 200 - 50 = 158.
            float y = ctx.padding.top + height - height * label.position;
            canvas.drawLine(0, y, area.width(), y, chart.getStyle().gridPaint);
        }
    }
}
