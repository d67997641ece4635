/*
 * Runnable that scrolls a CalendarListView in steps until a target adapter position lies a given
 * pixel offset below the top. a(position, offset, duration) records the target; if the row is
 * already on screen it issues one smoothScrollBy, else it posts itself and run() does one step per
 * pass, reposting until done. Each step compares the first or last visible position with the one
 * seen on the step before and, if it has not moved, only reposts to wait for the earlier scroll.
 * The position and bound modes add the fading-edge length, or list padding at the ends, as a
 * margin past the row they align.
 */
package net.simonvt.widget;

import android.view.View;
import android.view.ViewConfiguration;

class CalendarListView$PositionScroller implements Runnable {

  private static final int MOVE_DOWN_POS = 1;
  private static final int MOVE_UP_POS = 2;
  private static final int MOVE_DOWN_BOUND = 3;
  private static final int MOVE_UP_BOUND = 4;
  private static final int MOVE_OFFSET = 5;

  /**
   * Position seen on the previous step, or -1; an equal value means the last scroll has not moved
   * the list yet.
   */
  private int e;
  /**
   * Target adapter position.
   */
  private int c;
  /**
   * Mode, one of the MOVE_ constants; run() switches on it.
   */
  private int b;
  /**
   * Wanted distance in pixels from the list top to the target row's top.
   */
  private int h;
  /**
   * Duration in ms used for each scroll step.
   */
  private int f;
  final CalendarListView a;
  /**
   * Bound position for the bound modes, -1 when none.
   */
  private int d;
  /**
   * Fading-edge length in pixels, added as margin past the row being aligned.
   */
  private final int g;

  CalendarListView$PositionScroller(CalendarListView listView) {
    a = listView;
    final ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
    g = configuration.getScaledFadingEdgeLength();
  }

  /**
   * Removing pending callbacks first lets a new request replace one still running.
   */
  final void a(int position, int offset, int duration) {
    a.removeCallbacks(this);

    c = position;
    h = offset;

    d = -1;
    e = -1;

    b = MOVE_OFFSET;

    final int firstPos = a.getFirstVisiblePosition();
    final int childCount = a.getChildCount();
    final int lastPos = firstPos + childCount - 1;

    int distance = 0;
    // Distance counts rows outside the visible range.
    if (position < firstPos) {
      distance = firstPos - position;
    } else if (position > lastPos) {
      distance = position - lastPos;
    } else {
      // Target visible: one scroll finishes, e.g. child top 120 with offset 20 scrolls 100 px.
      final int firstChildTop = a.getChildAt(position - firstPos).getTop();
      a.smoothScrollBy(firstChildTop - offset, duration);
      return;
    }

    final float filledScreens = (float) distance / childCount;
    // Step time scales with screens to travel: duration 400 and 10 rows visible give 200 ms at 5
    // rows away (0.5 screens) and 200 ms at 20 rows away (400/2).
    f = filledScreens < 1 ? (int) (filledScreens * duration) : (int) (duration / filledScreens);
    e = -1;

    // The first step runs from the message queue after this call returns.
    a.post(this);
  }

  @Override
  public void run() {
    final int listHeight = a.getHeight();
    final int firstPos = a.getFirstVisiblePosition();

    switch (b) {
      // Brings the last row fully into view plus margin, e.g. list height 800 with a 100 px row at
      // top 760 shows 40 px, so it scrolls 60 plus margin; repeats until the last position reaches
      // the target.
      case MOVE_DOWN_POS: {
        final int lastViewIndex = a.getChildCount() - 1;
        final int lastPos = firstPos + lastViewIndex;

        // No children: nothing to measure, so the scroll stops.
        if (lastViewIndex < 0) {
          return;
        }

        if (lastPos == e) {
          a.post(this);
          return;
        }

        final View lastView = a.getChildAt(lastViewIndex);
        final int lastViewHeight = lastView.getHeight();
        final int lastViewTop = lastView.getTop();
        final int lastViewPixelsShowing = listHeight - lastViewTop;
        // The adapter's final row gets bottom padding instead of the fading-edge margin.
        final int extraScroll = lastPos < a.getCount() - 1 ? g
            : a.getListPaddingBottom();

        a.smoothScrollBy(lastViewHeight - lastViewPixelsShowing + extraScroll, f);

        e = lastPos;
        if (lastPos < c) {
          a.post(this);
        }
        break;
      }

      // Stops when the first position reaches the bound, fewer than two rows show, or the
      // adapter's end is on screen.
      case MOVE_DOWN_BOUND: {
        final int nextViewIndex = 1;
        final int childCount = a.getChildCount();

        if (firstPos == d || childCount <= nextViewIndex
            || childCount + firstPos >= a
            .getCount()) {
          return;
        }

        final int nextPos = firstPos + nextViewIndex;

        if (nextPos == e) {
          a.post(this);
        } else {
          final View nextView = a.getChildAt(nextViewIndex);
          final int nextViewHeight = nextView.getHeight();
          final int nextViewTop = nextView.getTop();
          final int extraScroll = g;
          if (nextPos < d) {
            a.smoothScrollBy(Math.max(0, nextViewHeight + nextViewTop - extraScroll), f);

            e = nextPos;

            a.post(this);
          } else {
            if (nextViewTop > extraScroll) {
              a.smoothScrollBy(nextViewTop - extraScroll, f);
            }
          }
        }
        break;
      }

      // Scrolls the first row's top to the margin, top padding at position 0, and repeats while
      // the first position is past the target.
      case MOVE_UP_POS: {
        if (firstPos == e) {
          a.post(this);
        } else {
          final View firstView = a.getChildAt(0);

          if (firstView == null) {
            return;
          }

          final int firstViewTop = firstView.getTop();
          final int extraScroll = firstPos > 0 ? g
              : a.getListPaddingTop();

          a.smoothScrollBy(firstViewTop - extraScroll, f);

          e = firstPos;

          if (firstPos > c) {
            a.post(this);
          }
        }
        break;
      }

      // Works on the second-to-last row, so at least two children are needed.
      case MOVE_UP_BOUND: {
        final int lastViewIndex = a.getChildCount() - 2;
        if (lastViewIndex < 0) {
          return;
        }

        final int lastPos = firstPos + lastViewIndex;

        if (lastPos == e) {
          a.post(this);
        } else {
          final View lastView = a.getChildAt(lastViewIndex);
          final int lastViewHeight = lastView.getHeight();
          final int lastViewTop = lastView.getTop();
          final int lastViewPixelShowing = listHeight - lastViewTop;
          e = lastPos;
          if (lastPos > d) {
            a.smoothScrollBy(-(lastViewPixelShowing - g), f);
            a.post(this);
          } else {
            final int bottomOfBound = listHeight - g;
            final int lastViewBottom = lastViewTop + lastViewHeight;
            if (bottomOfBound > lastViewBottom) {
              a.smoothScrollBy(-(bottomOfBound - lastViewBottom), f);
            }
          }
        }
        break;
      }

      // Moves at most one list height per step toward the target, then aligns the target's top at
      // the offset.
      case MOVE_OFFSET: {
        if (e == firstPos) {
          a.post(this);
          return;
        } else {
          e = firstPos;
        }

        final int childCount = a.getChildCount();
        final int position = c;
        final int lastPos = firstPos + childCount - 1;

        int viewTravelCount = 0;
        if (position < firstPos) {
          // Rows above, counting the first visible row, e.g. first 10 and target 4 give 7.
          viewTravelCount = firstPos - position + 1;
        } else if (position > lastPos) {
          viewTravelCount = position - lastPos;
        }

        // Capped at one screen: 3 rows beyond 10 visible on an 800 px list scrolls 240 px.
        final float screenTravelCount = (float) viewTravelCount / childCount;
        final float modifier = Math.min(Math.abs(screenTravelCount), 1.f);
        if (position < firstPos) {
          final int distance = (int) (-a.getHeight() * modifier);
          a.smoothScrollBy(distance, f);
          a.post(this);
        } else if (position > lastPos) {
          final int distance = (int) (a.getHeight() * modifier);
          a.smoothScrollBy(distance, f);
          a.post(this);
        } else {
          final View view = a.getChildAt(position - firstPos);
          final int childTop = view.getTop();
          final int distance = childTop - h;
          // Final duration scales with the share of list height covered: step 300, distance 200,
          // height 800 give 75 ms.
          final int duration = (int) (f * ((float) Math.abs(distance) / a.getHeight()));
          a.smoothScrollBy(distance, duration);
        }
        break;
      }

      default:
        break;
    }

  }
}
