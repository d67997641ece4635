/*
 * A Drawable that also handles the view's touches and runs the ripple animation. ACTION_DOWN
 * starts the effect and a Handler frame loop that calls effect.update about every 16 ms until it
 * returns false. An up inside the bounds releases the effect, and one outside cancels it. When a
 * released ripple finishes, the effect calls startLongPress, which posts a click unless a long
 * press already took the gesture. The gesture detector is used only to post performLongClick.
 * isAttached needs both a drawable callback and the attached flag, and detach clears the view.
 */
package com.drabedex.view.ripple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.drabedex.view.utils.DisplayUtils;

public class RippleDrawableBase extends Drawable implements View.OnTouchListener
{
  // Reduces each RGB channel by 30, clamped at 0
  static int darken(int color)
  {
    // Example: rgb(100, 20, 200) becomes rgb(70, 0, 170). The input's alpha is dropped, because
    // Color.rgb returns an opaque color.
    int dampenColor = 30;
    int r = Color.red(color);
    int g = Color.green(color);
    int b = Color.blue(color);
    r -= dampenColor;
    g -= dampenColor;
    b -= dampenColor;
    if (r < 0)
    {
      r = 0;
    }
    if (g < 0)
    {
      g = 0;
    }
    if (b < 0)
    {
      b = 0;
    }
    return Color.rgb(r, g, b);
  }

  public final Context getContext()
  {
    return context;
  }

  protected Context context;
  protected View    view;

  public final View getView()
  {
    return view;
  }

  public RippleDrawableBase(final View view)
  {
    context = view.getContext();
    this.view = view;

    // Field initializers, frameCallback among them, run before this body, so the callback exists
    // here; this handler replaces the plain one made by the field initializer.
    handler = new Handler(frameCallback);
    gestureDetector = new GestureDetectorCompat(context, new GestureListener());
  }

  private final class GestureListener implements GestureDetector.OnGestureListener
  {
    @Override
    public final boolean onDown(MotionEvent arg0)
    {
      return false;
    }

    @Override
    public final boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
    {
      return false;
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
      // view is null after detach.
      if (view == null) {
        return;
      }
      view.post(new Runnable()
      {
        @Override
        public void run()
        {
          if (!isAttached())
          {
            return;
          }
          // The result is stored so that startLongPress skips the click when the long click was
          // handled.
          longPressHandled = view.performLongClick();
        }
      });
    }

    @Override
    public final boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
    {
      return false;
    }

    @Override
    public final void onShowPress(MotionEvent arg0)
    {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent arg0)
    {
      return false;
    }
  }

  @Override
  public void draw(Canvas canvas)
  {
    // Nothing is drawn until an effect exists and bounds have been set.
    if (effect == null || !hasBounds()) {
      return;
    }
    effect.draw(canvas);
  }

  @Override
  public void setAlpha(int alpha)
  {
  }

  @Override
  public void setColorFilter(ColorFilter cf)
  {
  }

  @Override
  public int getOpacity()
  {
    return PixelFormat.UNKNOWN;
  }

  private GestureDetectorCompat gestureDetector;

  @Override
  public boolean isStateful()
  {
    // Reports the drawable as stateful.
    return true;
  }

  private long                   lastFrameTime;
  RippleEffect                   effect;
  // Advances the ripple animation one frame and schedules the next one while it runs
  private Handler.Callback       frameCallback = new Handler.Callback()
  {
    @Override
    public final boolean handleMessage(Message msg)
    {
      long now = AnimationUtils.currentAnimationTimeMillis();
      // Time since the previous frame; ACTION_DOWN seeds lastFrameTime, so the first frame sees
      // only a few milliseconds.
      long e = now - lastFrameTime;
      lastFrameTime = now;

      // arg1 counts frames; each new message carries the previous count plus one.
      int time = msg.arg1;
      boolean running = effect.update(e);
      invalidateSelf();
      // The last frame still redraws, and the loop stops once update returns false or the drawable
      // is detached.
      if (running && isAttached())
      {
        Message msg2 = handler.obtainMessage(0);
        msg2.arg1 = time + 1;
        handler.sendMessageDelayed(msg2, 16);
      }
      return true;
    }
  };
  private Handler                handler = new Handler();
  private Rect                   bounds;
  /**
   * Called by the effect when a released ripple finishes. The flag means at most one click per
   * press, and ACTION_DOWN clears it again.
   */
  final void startLongPress()
  {
    invalidateSelf();
    if (longPressHandled) {
      return;
    }
    longPressHandled = true;
    performClickDelayed();
  }

  boolean longPressHandled = false;
  boolean attached = true;

  @Override
  public  int getIntrinsicWidth()
  {
    // The intrinsic size is 36 dp in both width and height.
    return DisplayUtils.dpToPx(36, context);
  }

  @Override
  public  int getIntrinsicHeight()
  {
    return DisplayUtils.dpToPx(36, context);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  @SuppressWarnings("ConstantConditions")
  public boolean onTouch(View v, MotionEvent event)
  {
    if (!isAttached())
    {
      return false;
    }
    // Disabled or non-clickable views get no ripple and no click.
    if (!view.isEnabled() || !view.isClickable())
    {
      return false;
    }

    // Every event goes through the detector before the switch, so long-press timing works.
    boolean gestureResult = gestureDetector.onTouchEvent(event);

    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
        longPressHandled = false;
        // Before bounds are known, a down posts a click at once without any animation.
        if (!hasBounds())
        {
          performClickDelayed();
          return true;
        }
        if (!view.isEnabled()) {
          break;
        }
        effect.start(event.getX(), event.getY());

        // A queued frame means the loop is still running from an earlier press: the ripple
        // restarts in place and the click is posted right away instead of waiting for the ripple
        // to end.
        if (this.handler.hasMessages(0))
        {
          performClickDelayed();
        }
        else
        {
          // Otherwise the loop is seeded and the first frame is sent at once.
          this.lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
          Message msg = this.handler.obtainMessage(0);
          msg.arg1 = 0;
          this.handler.sendMessage(msg);
        }
        return true;
      case MotionEvent.ACTION_CANCEL:
        effect.cancel();
        return gestureResult;
      case MotionEvent.ACTION_UP:
        // An up outside the bounds cancels with no click; inside, the release leads to finish and
        // then the click.
        if (!hasBounds() || !getBounds().contains((int) event.getX(), (int) event.getY()))
        {
          effect.cancel();
        }
        else
          effect.release();
        return true;

      default:
        return gestureResult;
    }
    // Reached only through the break, when the view is disabled.
    return true;
  }

  private void performClickDelayed()
  {
    if (view == null) {
      return;
    }
    // Posted so the click runs after the current touch handling, and skipped if the drawable was
    // detached in between.
    view.post(new Runnable()
    {
      @Override
      public void run()
      {
        if (!isAttached())
        {
          return;
        }
        view.performClick();
      }
    });
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    // effect must already be set when bounds change; it receives the bounds before they are stored
    // here.
    effect.setBounds(bounds);
    this.bounds = bounds;
  }

  private boolean hasBounds() {
    return bounds != null;
  }

  public final void detach()
  {
    if (effect != null)
    {
      effect.detach();
    }

    // isAttached turns false, which stops the frame loop and any posted clicks.
    attached = false;
    view = null;
  }

  final boolean isAttached() {
    // getCallback is null when the drawable is not attached to a view.
    return getCallback() != null && attached;
  }
}
