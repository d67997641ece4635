/*
 * Draws a list of bitmap slides centered in its bounds, each with a caption at the bottom, and
 * cross-fades between them in a loop. A Handler drives the fade: every 30 ms it raises the next
 * slide's alpha by 10 over the current one, then makes it current and waits 2000 ms before the
 * following fade. The slides list and the current and next fields are package-visible so the
 * owning view can fill, reset and start or stop the cycle.
 */
package com.drabedex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawable that cycles through bitmaps with captions, cross-fading from one to the next.
 */
public final class CrossfadeDrawable extends Drawable {

  /**
   * Inner, non-static class so it can read the enclosing drawable's context and bounds; callers
   * create it with drawable.new Slide(...).
   */
  final class Slide {
    /**
     * Package-visible because the handler reads this alpha to compute each fade step.
     */
    Paint imagePaint = new Paint();
    private Bitmap bitmap;
    private String caption;

    private Paint backgroundPaint = new Paint();
    private Paint textPaint = new Paint();
    private float textMargin;

    public Slide(Bitmap bitmap, String caption) {
      this.bitmap = bitmap;
      this.caption = caption;

      // The 16dp text size and 4dp margin are converted to pixels for the screen density, so the
      // context must already be set.
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
      textMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);

      textPaint.setTextSize(textSize);
      textPaint.setColor(Color.WHITE);
      textPaint.setAntiAlias(true);

      // Setting alpha after TRANSPARENT keeps that color's zero RGB, giving a translucent black
      // caption strip.
      backgroundPaint.setColor(Color.TRANSPARENT);
      backgroundPaint.setAlpha(100);
    }

    public final void setImageAlpha(int alpha) {
      imagePaint.setAlpha(alpha);
    }

    public final void setTextAlpha(int alpha) {
      textPaint.setAlpha(alpha);
    }

    /**
     * Centers the bitmap, e.g. bounds 500 wide and bitmap 300 wide give x = 100.
     */
    public final void drawImage(Canvas canvas) {
      canvas.drawBitmap(bitmap, (getBounds().width() - bitmap.getWidth()) * 0.5f,
              (getBounds().height() - bitmap.getHeight()) * 0.5f, imagePaint);
    }

    public final void drawCaption(Canvas canvas, boolean drawRect) {
      // Caption baseline sits above the bottom edge by the descent plus the margin
      int textTopBounds = (int) textPaint.ascent();
      int textBottomBounds = (int) textPaint.descent();
      float textBaseline = getBounds().height() - textBottomBounds - textMargin;

      // Ascent is negative, so the strip starts one margin above the text top; e.g. height 400,
      // ascent -15, descent 4, margin 4 give baseline 392 and strip top 373.
      if (drawRect)
        canvas.drawRect(0, textBaseline - (textMargin - textTopBounds),
                getBounds().width(), getBounds().height(), backgroundPaint);
      canvas.drawText(caption, textMargin, textBaseline, textPaint);
    }
  }

  Slide current;
  Slide next;
  private Context context;

  List<Slide> slides = new ArrayList<Slide>();

  public CrossfadeDrawable(Context context) {
    this.context = context;
  }

  @Override
  public final void draw(Canvas canvas) {
    // Both images are drawn before either caption so the captions stay on top; next is painted
    // over current, so its alpha controls the fade.
    if (current != null)
      current.drawImage(canvas);
    if (next != null)
      next.drawImage(canvas);

    if (current != null)
      current.drawCaption(canvas, true);
    if (next != null)
      next.drawCaption(canvas, false);
  }

  @Override
  public final void setAlpha(int alpha) {
  }

  @Override
  public final void setColorFilter(ColorFilter cf) {
    // Ignore
  }

  @Override
  public final int getOpacity() {
    return PixelFormat.UNKNOWN;
  }

  Handler handler = new Handler() {
    @Override
    public final void handleMessage(Message msg) {
      // Runs only with two or more slides; once the view clears current, a pending tick does
      // nothing and posts no further message, ending the loop.
      if (current != null && slides.size() > 1) {
        Slide nextSlide = findNext(current);
        int imageAlpha = nextSlide.imagePaint.getAlpha() + 10;

        // From alpha 0, steps 10 through 250 take 25 ticks; the 26th gives 260, which is clamped
        // to 255 and triggers the swap.
        if (imageAlpha >= 255) {
          nextSlide.setImageAlpha(255);
          nextSlide.setTextAlpha(255);
          current = nextSlide;

          // The slide after the new current is hidden so the next fade starts from zero.
          next = findNext(current);
          next.setImageAlpha(0);
          next.setTextAlpha(0);

          handler.sendEmptyMessageDelayed(0, 2000);
        } else {
          nextSlide.setImageAlpha(imageAlpha);
          nextSlide.setTextAlpha(imageAlpha);

          next = nextSlide;

          // The outgoing caption fades out as the incoming one fades in.
          current.setTextAlpha(255 - imageAlpha);

          handler.sendEmptyMessageDelayed(0, 30);
        }

        invalidateSelf();
      }
    }

    // Wraps to the first slide, e.g. with three slides the slide at index 2 is followed by index
    // 0.
    private Slide findNext(Slide current) {
      int index = CrossfadeDrawable.this.slides.indexOf(current) + 1;
      if (index >= CrossfadeDrawable.this.slides.size()) {
        index = 0;
      }
      return CrossfadeDrawable.this.slides.get(index);
    }
  };
}
