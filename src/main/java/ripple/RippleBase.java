/*
 * Holds the state that the shape implementations share: paints, bounds, the current radius and
 * centre, speeds and style flags. RippleDrawable's touch handler and animation callback read and
 * change these fields directly. attach links the shape to its owner and, when a resource is given,
 * loads the shadow nine-patch and its padding. It also derives the ripple color from the fill
 * color unless a custom color was set. startRipple clears the visible ripple and posts the click.
 */
package ripple;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

public abstract class   RippleBase implements RippleShape {
    public RippleDrawable owner;
    public Context context;
    public Paint ripplePaint;
    public Paint fillPaint;
    public Rect bounds;
    /**
     * Radius in pixels, grown each frame; a centre of -1 means no circle is drawn.
     */
    public float radius = 0;
    public float centerX = -1, centerY = -1;
    public boolean flat = false;
    public NinePatchDrawable ninePatch;
    public Rect padding;
    /**
     * Pixels added to the radius per frame while the finger is down; the subclasses replace this
     * default with dp-based values.
     */
    public float spreadSpeed = 10F;
    public float releaseSpeed = 10F;
    public boolean shapeShadow = true;
    /**
     * -1 means there is no shadow nine-patch, so attach skips loading one.
     */
    public int drawableRes;
    public boolean animPositionFromTouch = true;

    /**
     * animating stays true while the callback keeps scheduling frames; touchReleased is set by
     * ACTION_UP inside the bounds.
     */
    public boolean animating = false;
    public boolean touchReleased;
    /**
     * Set when a ripple color attribute was given, which stops attach from overwriting that color.
     */
    public boolean customColor;


    public RippleBase(Context context, int drawableRes) {
        this.context = context;
        this.drawableRes = drawableRes;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFF0E94C4);
        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
    }


    @Override
    public void reset() {
    }

    @Override
    public void attach(RippleDrawable owner) {
        this.owner = owner;
        padding = new Rect();
        // The resource must be a nine-patch, since the cast fails for any other drawable type.
        if (drawableRes != -1) {
            ninePatch = (NinePatchDrawable) owner.context.getResources().getDrawable(drawableRes);
            ninePatch.setFilterBitmap(true);
            ninePatch.getPadding(padding);
        }
        // The ripple color is the fill color darkened by 30 per channel and clamped at 0, so a
        // channel of 200 becomes 170 and 20 becomes 0; Color.rgb makes the result opaque.
        if (!customColor) {
            int c = fillPaint.getColor();
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = (c >> 0) & 0xFF;
            r -= 30;
            g -= 30;
            b -= 30;
            if (r < 0) {
                r = 0;
            }
            if (g < 0) {
                g = 0;
            }
            if (b < 0) {
                b = 0;
            }
            this.ripplePaint.setColor(Color.rgb(r, g, b));
        }
    }


    /**
     * Finished after release once the radius exceeds twice the smaller padded half-extent, or at
     * any time once it reaches both; for example, bounds 200x100 with centre (50,50) gives maxX
     * 160 and maxY 60, so it finishes above 120 if released, otherwise at 160.
     */
    public boolean isFinished() {
        float maxX = Math.max(centerX, bounds.width() - centerX) + 10;// add some extra space
        float maxY = Math.max(centerY, bounds.height() - centerY) + 10;// add some extra space
        return touchReleased && radius > (Math.min(maxX, maxY) * 2) || radius >= maxX && radius >= maxY;
    }



    /**
     * Does nothing before attach. It hides the ripple and restores full fill alpha, then posts one
     * click unless a long click was handled; setting the flag blocks a second click until the next
     * ACTION_DOWN resets it.
     */
    public final void startRipple() {
        if (owner == null) return;
        fillPaint.setAlpha(255);
        radius = 0;
        centerX = -1;
        centerY = -1;
        owner.invalidateSelf();
        if(!owner.longClickHandled){
            owner.longClickHandled = true;
            if (owner.hostView != null)
                owner.hostView.post(new PerformClickRunnable(owner));
        }
    }


}
