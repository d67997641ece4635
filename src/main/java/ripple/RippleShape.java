/*
 * The shape contract driven by RippleDrawable; RectRipple needs attach before setBounds.
 */
package ripple;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface RippleShape {
    public void setBounds(Rect rect);
    public void draw(Canvas canvas);
    public void reset();
    public void attach(RippleDrawable drawable);
}
