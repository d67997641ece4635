package com.drabedex.view.ripple;

import android.content.res.TypedArray;
import android.view.View;

import com.drabedex.view.R;

public final class RippleDrawable extends RippleDrawableBase
{
  public RippleDrawable(View view) {
    super(view);
  }

  private BaseRippleEffect effect2;

  final void applyAttributes(TypedArray attrs)
  {
    // 0 is a rectangle, 1 a rounded rectangle, and 2 a circle. When the attribute is absent, the
    // effect from an earlier call is kept if there is one, and any other value gives a rectangle.
    int shape = attrs.getInt(R.styleable.RippleEffect_rippleShape, -1);
    if (shape != -1 || effect2 == null)
    {
      BaseRippleEffect e = null;
      if (shape == 1)
      {
        e = new RectRippleEffect(context);
        RectRippleEffect re = (RectRippleEffect) e;
        re.rounded = true;
      }
      else if (shape == 2)
      {
        e = new CircleRippleEffect(context);
      }
      else
      {
        e = new RectRippleEffect(context);
      }
      effect2 = e;
    }
    int n = attrs.getIndexCount();
    for (int i = 0; i < n; i++)
    {
      int attr = attrs.getIndex(i);

      // These setters need effect2, which is set above on the first call.
      if (attr == R.styleable.RippleEffect_rippleEffectColor)
      {
        effect2.setHighlightColor(attrs.getColor(attr, 0));
      }
      else if (attr == R.styleable.RippleEffect_rippleShapeColor)
      {
        effect2.setColor(attrs.getColor(attr, 0));
      }
      else if (attr == R.styleable.RippleEffect_rippleFlat)
      {
        effect2.setFlat(attrs.getBoolean(attr, false));
      }
      else if (attr == R.styleable.RippleEffect_rippleShapeShadow)
      {
        effect2.setShadow(attrs.getBoolean(attr, false));
      }
      else if (attr == R.styleable.RippleEffect_rippleAnimPositionFromTouch)
      {
        effect2.setAnimFromTouch(attrs.getBoolean(attr, true));
      }
    }

    effect = effect2;
    // Attached after the attributes, so the derived highlight uses the final shape color.
    effect.attach(this);
    attrs.recycle();
  }
}
