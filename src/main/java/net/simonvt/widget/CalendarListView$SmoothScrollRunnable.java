/*
 * Animator that moves a CalendarListView's scroll Y from startY toward startY plus distance over a
 * duration with accelerate-decelerate easing. It reposts itself on the handler every 16 ms until
 * the end value is reached or a() stops it; the first run only records the start time.
 */
package net.simonvt.widget;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class CalendarListView$SmoothScrollRunnable implements Runnable {

  private final Handler g;
  private boolean h;
  private final Interpolator c;
  private int j;
  private int b;
  private final int e;
  private final int f;
  private long i;
  final CalendarListView a;
  private final int d;

  public CalendarListView$SmoothScrollRunnable(CalendarListView listView, Handler handler, int startY,
      int distance, int duration) {
    a = listView;
    h = true;
    i = -1;
    j = -1;

    g = handler;
    d = startY;
    e = distance;

    f = d + e;

    c = new AccelerateDecelerateInterpolator();

    b = duration;
  }

  @Override
  public final void run() {
    if (i == -1) {
      i = System.currentTimeMillis();
    } else {
      // Progress in thousandths, clamped to 0..1000: duration 400 with 200 ms elapsed gives 500.
      long normalizedTime = (1000 * (System.currentTimeMillis() - i)) / b;
      normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

      final int deltaY = Math.round(-e
          * c.getInterpolation(normalizedTime / 1000f));
      j = d - deltaY;
      a.setHeaderScroll(j);
    }

    if (h && (f != j)) {
      g.postDelayed(this, 16);
    }
  }

  public final void a() {
    h = false;
    g.removeCallbacks(this);
  }
}
