/*
 * Paints a bar whose filled width is a fraction of the drawable's bounds, set as a view background
 * to show how complete something is.
 */
package com.drabedex.utils.translation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ProgressDrawable extends Drawable {
    private float progress;
    private Paint fillPaint;
    private Paint emptyPaint;
    private Rect bounds;

    /**
     * progress is a fraction where 1 fills the full width; the adapter passes a percentage divided
     * by 100.
     */
    public ProgressDrawable(float progress) {
        super();

        this.progress = progress;

        fillPaint = new Paint();
        fillPaint.setColor(0xFF005CA8);
        fillPaint.setAlpha(80);

        emptyPaint = new Paint();
        emptyPaint.setColor(0xFF505050);
    }

    @Override
    public final void draw(Canvas canvas) {
        // bounds is assigned only in onBoundsChange, so bounds must have been set before drawing.
        // With width 200 and progress 0.25, the rectangle spans x from 0 to 50.
        canvas.drawRect(0, 0, bounds.width() * progress, bounds.height(), fillPaint);
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final int getOpacity() {
        return 0;
    }
}
