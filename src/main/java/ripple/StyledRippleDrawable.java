/*
 * Builds the ripple shape from styled attributes. It picks a shape, applies colors and flags from
 * the TypedArray, then installs the shape as effect and attaches it. This must happen before
 * bounds are set or touches arrive, because RippleDrawable uses effect directly. Calling it again
 * without a shape attribute keeps the existing shape and only updates its values.
 */
package ripple;

import android.content.res.TypedArray;
import android.view.View;

import app.dialog2.AttrIds;

public final class StyledRippleDrawable extends RippleDrawable {

    public RippleBase rippleEffect;
 

    public StyledRippleDrawable(View hostView) {
        super(hostView);

    }

  


    /**
     * Shape 0 is a rectangle, 1 a rounded rectangle and 2 a circle. A missing shape keeps the
     * current effect if there is one, and other values use a rectangle.
     */
    public final void readAttributes(TypedArray a) {
        int shape = a.getInt(AttrIds.RippleEffect_rippleShape, -1);
        // A new shape is created only when the attribute is given or no shape exists yet.
        if (shape != -1 || rippleEffect == null) {

            if (shape == 1) {
                rippleEffect = new RectRipple(context);
                ((RectRipple) rippleEffect).rounded = true;
            } else if (shape == 2) {
                rippleEffect = new CircleRipple(context);
            } else {
                rippleEffect = new RectRipple(context);
            }

        }


        // Only attributes present in the array are visited, so absent ones keep the shape's
        // defaults, such as shapeShadow true.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);

            if (attr == AttrIds.RippleEffect_rippleEffectColor) {
                // customColor stops attach from replacing this color with one derived from the
                // fill.
                rippleEffect.ripplePaint.setColor(a.getColor(attr, NONE));
                rippleEffect.customColor = true;
            } else if (attr == AttrIds.RippleEffect_rippleShapeColor) {
                // attach runs after this loop, so any derived ripple color uses this fill color.
                rippleEffect.fillPaint.setColor(a.getColor(attr, NONE));
            } else if (attr == AttrIds.RippleEffect_rippleFlat) {
                rippleEffect.flat = a.getBoolean(attr, false);
            } else if (attr == AttrIds.RippleEffect_rippleShapeShadow) {
                rippleEffect.shapeShadow = a.getBoolean(attr, false);
            } else if (attr == AttrIds.RippleEffect_rippleAnimPositionFromTouch) {
                rippleEffect.animPositionFromTouch = a.getBoolean(attr, true);
            }


        }
        effect = rippleEffect;
        // Attached last so the derived color uses the final paint values.
        rippleEffect.attach(this);
    }


}
