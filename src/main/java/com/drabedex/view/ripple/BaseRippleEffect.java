/*
 * Holds the paints and the animation state shared by the ripple shapes. start records the touch
 * point and resets the radius, update grows the radius on every frame, and release marks the
 * finger as lifted. Once the ripple is both fully grown and released, finish resets the state and
 * calls the drawable's startLongPress. cancel resets the same state but only redraws. attach links
 * the drawable, loads an optional nine-patch shadow with its padding, and picks a highlight color;
 * subclasses supply draw and the bounds handling.
 */
package com.drabedex.view.ripple;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import com.drabedex.view.utils.DisplayUtils;

public abstract class BaseRippleEffect implements RippleEffect
{
  protected RippleDrawableBase drawable;
  protected int maskResId;

  protected Paint paint;
  protected Paint highlightPaint;

  protected Rect bounds;
  protected Rect padding;

  protected float radius         = 0;
  /**
   * A touch point of -1, -1 means no ripple is active; the subclasses' draw methods skip the
   * highlight circle in that case.
   */
  protected float touchX         = -1;
  protected float touchY         = -1;
  protected boolean  flat             = false;
  /**
   * Raw pixel defaults; setExpandSpeed and setReleaseSpeed replace them with dp-based values.
   */
  protected float expandSpeed    = 10;
  protected float    releaseSpeed    = 10;
  protected boolean  released;
  protected boolean  highlightColorSet;
  protected boolean  shadowEnabled   = true;
  protected Context context;
  protected NinePatchDrawable backgroundDrawable;
  protected boolean           animFromTouch  = true;
  private boolean animating = false;

  public BaseRippleEffect(Context context, int def) {
    this.context = context;
    maskResId = def;

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(0xFF0E94C4);
    highlightPaint = new Paint();
    highlightPaint.setAntiAlias(true);
  }

  public final void setExpandSpeed(float expandSpeed)
  {
    // The argument is in dp and is stored in pixels.
    this.expandSpeed = DisplayUtils.dpToPx(expandSpeed, context);
  }

  public final void setReleaseSpeed() {
    // The release speed is fixed at 4 dp, converted to pixels.
    this.releaseSpeed = DisplayUtils.dpToPx(4, context);
  }

  public final void setAnimFromTouch(boolean animFromTouch)
  {
    this.animFromTouch = animFromTouch;
  }

  public final void setFlat(boolean flat)
  {
    this.flat = flat;
  }

  public final void setColor(int color) {
    paint.setColor(color);
  }

  public final void setHighlightColor(int color) {
    highlightPaint.setColor(color);
    // Marks an explicit highlight, so attach does not replace it with a darkened fill color.
    highlightColorSet = true;
  }

  public final void setShadow(boolean enabled) {
    shadowEnabled = enabled;
  }

  protected boolean isFullyExpanded() {
    // r1 and r2 are the farthest horizontal and vertical distances from the touch to an edge, plus
    // 10 px. With 100x40 bounds and a touch at (30, 10): r1 = max(30, 70) + 10 = 80 and r2 =
    // max(10, 30) + 10 = 40.
    float r1 = Math.max(touchX, bounds.width() - touchX) + 10;
    float r2 = Math.max(touchY, bounds.height() - touchY) + 10;
    // After release the ripple also counts as done once the radius passes twice the smaller reach;
    // in the example above, past 80.
    if (released && radius > Math.min(r1, r2) * 2)
    {
      return true;
    }
    return radius >= r1 && radius >= r2;
  }

  @Override
  public void attach(RippleDrawableBase drawable)
  {
    this.drawable = drawable;
    padding = new Rect();
    // -1 means no shadow resource, so padding stays an empty rect and backgroundDrawable stays
    // null. The cast requires the resource to be a nine-patch.
    if (maskResId != -1)
    {
      Resources r = drawable.getContext().getResources();
      NinePatchDrawable shDrawable = (NinePatchDrawable) r.getDrawable(maskResId);
      shDrawable.setFilterBitmap(true);
      shDrawable.getPadding(padding);
      backgroundDrawable = shDrawable;
    }
    if (!highlightColorSet)
    {
      // The default highlight is taken from the fill color at attach time, so a later setColor
      // does not change it.
      highlightPaint.setColor(RippleDrawableBase.darken(paint.getColor()));
    }
  }

  // Returns true while the ripple is still expanding
  @Override
  public final boolean update(long e)
  {
    // A flat ripple is transparent while the radius is 0 and then gains 50 alpha per frame: 0, 50,
    // 100 ... 250, 255. The check runs before the radius grows, so the first frame after start is
    // always transparent.
    if (flat)
    {
      if (radius == 0)
      {
        paint.setAlpha(0);
      }
      else if (paint.getAlpha() < 255)
      {
        paint.setAlpha(Math.min(255, paint.getAlpha() + 50));
      }
    }

    // Frame time over 16 ms, clamped to 1..2: an 8 ms frame gives 1, a 24 ms frame gives 1.5, and
    // a 50 ms frame gives 2. Each step is speed times that factor.
    float quality = Math.min(e / 16f, 2);
    quality = Math.max(quality, 1);
    float speed = released ? releaseSpeed : expandSpeed;
    radius += quality * speed;

    if (isFullyExpanded())
    {
      paint.setAlpha(255);
      animating = false;
    }
    else
    {
      animating = true;
    }

    // Finishing needs both conditions; a release during growth waits here, and growth that ended
    // before release waits for release().
    if (!animating && released)
    {
      finish();
    }

    return animating;
  }

  @Override
  public final void release()
  {
    released = true;
    // Finishes at once only if growth already ended; otherwise the next update finishes it.
    if (!animating)
    {
      finish();
    }
  }

  private void finish()
  {
    // After detach there is no drawable, and the state is not reset.
    if (drawable == null) {
      return;
    }
    paint.setAlpha(255);
    radius = 0;
    touchX = -1;
    touchY = -1;
    // The drawable posts the click from here, unless a long press already took the gesture.
    drawable.startLongPress();
  }

  @Override
  public final void cancel()
  {
    if (drawable == null) {
      return;
    }
    paint.setAlpha(255);
    radius = 0;
    touchX = -1;
    touchY = -1;
    // Unlike finish, no click follows; the drawable only redraws without the ripple.
    drawable.invalidateSelf();
  }

  @Override
  public final void start(float x, float y)
  {
    // animating is set so that a release arriving before the first update does not finish
    // immediately.
    animating = true;
    released = false;
    radius = 0;
    if (animFromTouch)
    {
      touchX = x;
      touchY = y;
    }
    else
    {
      // Centering needs setBounds to have run before start.
      touchX = bounds.centerX();
      touchY = bounds.centerY();
    }
  }

  @Override
  public void setBounds(Rect bounds)
  {
    this.bounds = bounds;
  }

  @Override
  public void detach() {
    drawable = null;
  }
}
