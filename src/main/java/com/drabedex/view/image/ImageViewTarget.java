/*
 * Adapts an ImageView as an image target while holding it only through a soft reference, so a
 * pending load does not keep the view alive. Its hash code and description are captured at
 * construction, so they stay stable after the view is collected, which keeps the target usable as
 * a key in the loader's request map. Size is reported at once when both dimensions are known,
 * otherwise on the first pre-draw pass with a positive dimension.
 */
package com.drabedex.view.image;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.drabedex.view.util.ViewIdentifier;

import java.lang.ref.SoftReference;

public final class ImageViewTarget implements ImageTarget
{
  public ImageViewTarget(ImageView imageView)
  {
    viewRef     = new SoftReference<ImageView>(imageView);
    viewHash    = imageView.hashCode();
    description = imageView.getClass().getSimpleName() + "[" + ViewIdentifier.describe(imageView) + "]";
  }

  @Override
  public final String toString()
  {
    return description;
  }

  @Override
  public final void showBitmap(ImageSource imageSource, Bitmap bitmap)
  {
    ImageView view = viewRef.get();
    if (view != null)
      view.setImageBitmap(bitmap);
  }

  @Override
  public final void setOnDetermineSizeListener(final OnDetermineSizeListener listener)
  {
    if (viewRef.get() != null)
    {
      final ImageView view = viewRef.get();
      int width = view.getWidth();
      int height = view.getHeight();

      if (width != 0 && height != 0)
      {
        listener.onSizeDetermined(width, height);
      }
      else
      {
        // Size not known yet: wait until the view is about to be drawn
        view.getViewTreeObserver().addOnPreDrawListener(
          new ViewTreeObserver.OnPreDrawListener()
          {
            @Override
            public final boolean onPreDraw()
            {
              int w = view.getWidth();
              int h = view.getHeight();
              // Either dimension is enough here, so a view 0 wide and 300 tall reports (0, 300); a
              // 0 by 0 view keeps the listener for the next pass.
              if (w > 0 || h > 0)
              {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                listener.onSizeDetermined(w, h);
              }
              // Lets the current drawing pass proceed.
              return true;
            }
          });
      }
    }
  }

  private final String description;
  private final int viewHash;

  private SoftReference<ImageView> viewRef;

  @Override
  public final int hashCode()
  {
    return viewHash;
  }
}
