/*
 * ListView that supplies its own smooth scrolling below certain platform levels. Below API 8
 * smoothScrollBy runs a SmoothScrollRunnable that drives scrollTo through setHeaderScroll; below
 * API 11 smoothScrollToPositionFromTop uses a lazily created PositionScroller. On newer levels
 * both calls go straight to ListView.
 */
package net.simonvt.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

public class CalendarListView extends ListView {

  private final Handler b = new Handler();
  private CalendarListView$SmoothScrollRunnable c;
  CalendarListView$PositionScroller a;

  public CalendarListView(Context context) {
    super(context);
  }

  public CalendarListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CalendarListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void smoothScrollBy(int distance, int duration) {
    if (Build.VERSION.SDK_INT >= 8) {
      super.smoothScrollBy(distance, duration);
    } else {
      // The previous animation is stopped, so only one runs at a time and the new one starts from
      // the current scroll Y.
      if (c != null) {
        c.a();
      }

      c =
          new CalendarListView$SmoothScrollRunnable(this, b, getScrollY(), distance, duration);
      b.post(c);
    }
  }

  @Override
  public void smoothScrollToPositionFromTop(int position, int offset, int duration) {
    if (Build.VERSION.SDK_INT >= 11) {
      super.smoothScrollToPositionFromTop(position, offset, duration);
    } else {

      // One scroller is created and reused; its a() drops any pending step.
      if (a == null) {
        a = new CalendarListView$PositionScroller(this);
      }
      a.a(position, offset, duration);
    }
  }

  protected final void setHeaderScroll(int y) {
    scrollTo(0, y);
  }
}
