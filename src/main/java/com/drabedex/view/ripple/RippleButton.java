/*
 * A button whose background is a RippleDrawable, configured first from an optional rippleStyle and
 * then from the view's own attributes, and layered under an optional icon. Every touch goes to the
 * drawable and then to any listener set on the button, and is always consumed. Detaching from the
 * window detaches the drawable and clears the background; attaching again restores both.
 */
package com.drabedex.view.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drabedex.view.R;

@SuppressWarnings({"NullableProblems", "deprecation"})
public class RippleButton extends AppCompatButton
{
  public RippleButton(final Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // The layout preview creates no drawable, so no ripple is configured there.
    if (isInEditMode()) {
      return;
    }

    rippleDrawable = new RippleDrawable(this);
    TypedArray attrsA = context.obtainStyledAttributes(attrs, R.styleable.RippleButton);
    {
      int rippleStyle = attrsA.getResourceId(R.styleable.RippleButton_rippleStyle, -1);
      if (rippleStyle != -1)
      {
        // The style is applied first and the view's own attributes second, so direct attributes
        // override it; the second call keeps the style's shape when the view gives none.
        rippleDrawable.applyAttributes(context.obtainStyledAttributes(rippleStyle, R.styleable.RippleEffect));
      }
      rippleDrawable.applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.RippleEffect));

      icon = attrsA.getDrawable(R.styleable.RippleButton_rippleButtonIcon);
      if (icon != null)
      {
        // The ripple comes first in the layer list, so the icon draws on top of it.
        setBackgroundDrawable(new LayerDrawable(new Drawable[]{rippleDrawable, icon}));
      }
      else
      {
        setBackgroundDrawable(rippleDrawable);
      }
    }
    attrsA.recycle();
  }

  public RippleDrawable getRippleDrawable() {
    return rippleDrawable;
  }

  private RippleDrawable rippleDrawable;
  private Drawable              icon;

  private OnTouchListener touchListener;

  @Override
  public void setOnTouchListener(OnTouchListener listener)
  {
    // The listener is not passed to super; onTouchEvent calls it after the ripple has seen the
    // event.
    touchListener = listener;
  }

  @Override
  protected void onDetachedFromWindow() {
    if (!isInEditMode())
    {
      rippleDrawable.detach();
    }
    // The background is cleared so the detached drawable is no longer the view's background.
    setBackgroundDrawable(null);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onAttachedToWindow() {
    if (!isInEditMode())
    {
      rippleDrawable.attached = true;
      // Attached again after onDetachedFromWindow: the drawable gets its view, effect and
      // background back.
      if (rippleDrawable.view == null)
      {
        rippleDrawable.view = this;
        rippleDrawable.effect.attach(rippleDrawable);
        setBackgroundDrawable(icon != null ? new LayerDrawable(new Drawable[]{rippleDrawable, icon}) : rippleDrawable);
      }
    }
    super.onAttachedToWindow();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (getContext() == null) {
      return false;
    }
    rippleDrawable.onTouch(this, event);
    if (touchListener != null)
    {
      touchListener.onTouch(this, event);
    }
    // Returning true keeps the whole gesture for this button; clicks come from the drawable's
    // posted performClick.
    return true;
  }
}
