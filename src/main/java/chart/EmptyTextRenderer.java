/*
 * Paints a grey, anti-aliased text whenever text is non-null.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The text shown in the middle of the plot while no series has data.
 */
public final class EmptyTextRenderer extends AxisRenderer<Object, Object> {
    public String text;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EmptyTextRenderer(Context context) {
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 16 sp, so a scaledDensity of 2 gives 32 px.
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xff808080);
    }

    @Override
    public void drawBackground(Canvas canvas, RenderContext<Object, Object> ctx) {
        if (text != null)
            canvas.drawText(text, area.width() / 2f, area.height() / 2f, paint);
    }
}
