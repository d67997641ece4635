/*
 * Draws a rectangular or rounded-rectangle ripple. It draws an optional nine-patch shadow, then a
 * fill rect inset by the shadow's padding, then the growing circle clipped to that rect. attach
 * loads the nine-patch and its padding, so it must run before setBounds. attach also switches the
 * host view to software rendering.
 */
package ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import app.res.ids.DrawableIds;
import app.util.DensityUtils;

public final class RectRipple extends RippleBase {

    public Path clipPath;
    public int cornerRadius;
    public RectF rectF;
    public boolean rounded;


    public RectRipple(Context context) {
        // The shadow nine-patch from this resource is loaded into ninePatch by attach.
        super(context, DrawableIds.ripple_shadow_rectangle);

        // The same corner radius is used for both the rounded fill and the rounded clip.
        cornerRadius = DensityUtils.dpToPx(2, context);
        spreadSpeed = DensityUtils.dpToPx(3, this.context);
        releaseSpeed = DensityUtils.dpToPx(4, this.context);
     

    }

    @Override
    public final void setBounds(Rect rect) {
        this.bounds = rect;
        // Needs attach to have run first, because ninePatch and padding are created there.
        ninePatch.setBounds(rect);

        // With a shadow, the fill is inset by the nine-patch padding so the shadow shows around
        // it; for example, bounds 100x50 with padding 4 on each side gives rectF (4,4,96,46).
        if (shapeShadow) {
            rectF = new RectF(
                    padding.left, padding.top,
                    bounds.width() - padding.right,
                    bounds.height() - padding.bottom);

        } else {
            rectF = new RectF(0, 0, bounds.width(), bounds.height());
        }
    }

    @Override
    public final void attach(RippleDrawable drawable) {
        super.attach(drawable);
        // Switches the whole host view to software rendering when the shape is attached.
        if (drawable.hostView != null)
            drawable.hostView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    @Override
    public final void draw(Canvas canvas) {
        // Same fill rule as the circle: a raised ripple always fills, a flat one only once the
        // radius is above 0.
        if (!flat) {
            if (shapeShadow) {
                ninePatch.draw(canvas);
            }
            if (rounded) {
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);
            } else {
                canvas.drawRect(rectF, fillPaint);
            }
 
        } else if (radius > 0) {

            if (rounded) {
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);
            } else {
                canvas.drawRect(rectF, fillPaint);
            }

        }

        if (centerX != -1 && centerY != -1) {
            // save and restore confine the clip to the circle, so later drawing on this canvas is
            // not clipped.
            canvas.save();
            if (rounded) {
                // The path is allocated once and rewound on later frames instead of being rebuilt
                // each draw.
                if (clipPath == null) {
                    clipPath = new Path();
                } else {
                    clipPath.rewind();
                }
                // The clip corners use cornerRadius, matching the fill.
                clipPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
                canvas.clipPath(clipPath, Region.Op.INTERSECT);

            } else {
                canvas.clipRect(rectF);
            }
            canvas.drawCircle(centerX, centerY, radius, ripplePaint);
            canvas.restore();
        }
    }

  
}
