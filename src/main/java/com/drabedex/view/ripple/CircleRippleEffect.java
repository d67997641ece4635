/*
 * A circular ripple drawn with two bitmaps, a shadow and an alpha mask, which are decoded once and
 * shared by all instances through static soft references. draw paints the shadow, then fills an
 * offscreen layer with the fill color and the highlight circle, and cuts that layer with the mask.
 * The ripple counts as fully grown only when the circle covers the whole bounds.
 */
package com.drabedex.view.ripple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.drabedex.view.R;

import java.lang.ref.SoftReference;

public final class CircleRippleEffect extends BaseRippleEffect
{
  /**
   * Soft references let instances share the decoded bitmaps while allowing the collector to free
   * them under memory pressure; a cleared reference is decoded again by the next constructor.
   */
  private static SoftReference<Bitmap> shadowCache, maskCache;
  private final Paint clearPaint, maskPaint;
  private Bitmap maskBitmap, shadowBitmap;

  public CircleRippleEffect(Context context)
  {
    // -1 means no nine-patch shadow; the shadow comes from shadowBitmap instead.
    super(context, -1);
    setExpandSpeed(2);
    setReleaseSpeed();

    if (maskCache != null && maskCache.get() != null)
    {
      maskBitmap = maskCache.get();
    }
    else
    {
      BitmapFactory.Options opt = new BitmapFactory.Options();
      // ALPHA_8 keeps only alpha, which is all the DST_OUT mask uses.
      opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
      maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ripple_circle_mask, opt);
      maskCache = new SoftReference<>(maskBitmap);
    }

    if (shadowCache != null && shadowCache.get() != null)
    {
      shadowBitmap = shadowCache.get();
    }
    else
    {
      shadowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ripple_circle_shadow);
      shadowCache = new SoftReference<>(shadowBitmap);
    }

    maskPaint = new Paint();
    maskPaint.setFilterBitmap(true);
    clearPaint = new Paint();
    clearPaint.setFilterBitmap(true);
    // DST_OUT erases layer pixels wherever the mask is opaque.
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
  }

  @Override
  protected final boolean isFullyExpanded()
  {
    int w = bounds.width();
    int h = bounds.height();

    // Each edge must be inside the circle, with no margin and no early finish after release. With
    // 100x100 bounds and a touch at (20, 50), the right edge needs radius >= 80, which is the
    // largest demand.
    return touchX - radius <= 0 && touchX + radius >= w && touchY - radius <= 0 && touchY + radius >= h;
  }

  @Override
  public final void draw(Canvas canvas)
  {
    if (shadowBitmap == null || maskBitmap == null) {
      return;
    }
    if (!flat && shadowEnabled)
    {
      canvas.drawBitmap(shadowBitmap, null, bounds, maskPaint);
    }
    // The layer limits DST_OUT to the ripple's own pixels, so the views already drawn below stay
    // intact.
    int save = canvas.saveLayer(0, 0, bounds.width(), bounds.height(), null, Canvas.ALL_SAVE_FLAG);
    if (!flat)
    {
      canvas.drawRect(0, 0, bounds.width(), bounds.height(), paint);
    }
    else if (radius > 0)
    {
      canvas.drawRect(0, 0, bounds.width(), bounds.height(), paint);
    }
    if (touchX != -1 && touchY != -1)
    {
      canvas.drawCircle(touchX, touchY, radius, highlightPaint);
    }
    // The mask is drawn last so that it trims both the fill and the highlight.
    canvas.drawBitmap(maskBitmap, null, bounds, clearPaint);
    canvas.restoreToCount(save);
  }

  @Override
  public final void setBounds(Rect bounds)
  {
    super.setBounds(bounds);
  }

  @Override
  public final void detach()
  {
    super.detach();
    // This instance's bitmap references are dropped, so draw returns early from now on; the static
    // caches are left as they are.
    shadowBitmap = null;
    maskBitmap = null;
  }
}
