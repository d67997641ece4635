/*
 * A rectangular ripple, optionally with rounded corners, that uses a nine-patch shadow resource.
 * Its fill rect is inset by the shadow's padding when the shadow is on, and the highlight circle
 * is clipped to that same rect or rounded rect. attach switches the host view to a software layer.
 */
package com.drabedex.view.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.View;

import com.drabedex.view.R;
import com.drabedex.view.utils.DisplayUtils;

public final class RectRippleEffect extends BaseRippleEffect
{
  /**
   * Package-private; RippleDrawable sets it for shape 1.
   */
  boolean rounded;
  private RectF rect;
  private int    cornerRadius;
  private Path   clipPath;

  public RectRippleEffect(Context context)
  {
    super(context, R.drawable.ripple_shadow_rectangle);

    cornerRadius = DisplayUtils.dpToPx(2, context);
    setExpandSpeed(3);
    setReleaseSpeed();
  }

  @Override
  public final void draw(Canvas canvas)
  {
    // A non-flat ripple always draws its fill, and its shadow if enabled; a flat one draws the
    // fill only once the radius is above 0.
    if (!flat)
    {
      if (shadowEnabled)
      {
        // backgroundDrawable is loaded in attach, which has to run before draw.
        backgroundDrawable.draw(canvas);
      }
      if (rounded)
      {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
      }
      else
      {
        canvas.drawRect(rect, paint);
      }
    }
    else if (radius > 0)
    {
      if (rounded)
      {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
      }
      else
      {
        canvas.drawRect(rect, paint);
      }
    }
    if (touchX != -1 && touchY != -1)
    {
      // save and restore keep the clip limited to the highlight circle.
      canvas.save();
      if (rounded)
      {
        // The path is reused across frames and rewound rather than reallocated.
        if (clipPath == null)
        {
          clipPath = new Path();
        }
        else
        {
          clipPath.rewind();
        }
        // The highlight clip uses the shape's cornerRadius, matching the fill.
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
      }
      else
      {
        canvas.clipRect(rect);
      }
      canvas.drawCircle(touchX, touchY, radius, highlightPaint);
      canvas.restore();
    }
  }

  @Override
  public final void attach(RippleDrawableBase drawable)
  {
    super.attach(drawable);
    View view = drawable.getView();
    if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      // The software layer applies to the whole view, from API 11 on.
      view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  @Override
  public final void setBounds(Rect bounds)
  {
    super.setBounds(bounds);
    // Uses the backgroundDrawable and padding from attach, so attach must have run first.
    backgroundDrawable.setBounds(bounds);
    if (!shadowEnabled)
    {
      rect = new RectF(0, 0, bounds.width(), bounds.height());
    }
    else
    {
      // For 200x60 bounds with 4 px padding on each side, rect is (4, 4, 196, 56).
      rect = new RectF(padding.left, padding.top, bounds.width() - padding.right, bounds.height() - padding.bottom);
    }
  }
}
