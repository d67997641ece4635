/*
 * Applies a single tint colour of -1 to the given shape drawable through setTint.
 */
package app.tts3;

import android.graphics.drawable.ShapeDrawable;

public final class ShapeTints {
    public static void applyWhiteTint(ShapeDrawable shapeDrawable) {
        shapeDrawable.setTint(-1);
    }
}
