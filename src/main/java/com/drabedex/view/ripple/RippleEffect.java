/*
 * The contract a ripple shape meets: the drawable attaches it, passes bounds, forwards start,
 * release and cancel, calls update and draw on each frame, and detaches it.
 */
package com.drabedex.view.ripple;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface RippleEffect
{
  void start(float x, float y);

  void draw(Canvas canvas);

  void setBounds(Rect bounds);

  void attach(RippleDrawableBase drawable);

  boolean update(long elapsed);

  void release();

  void cancel();

  void detach();
}
