/*
 * Holds a WheelPicker's touch state and sorts a touch point into the zone before the leading edge,
 * past the trailing edge, or between. The edges come from the foreground's padding plus the item
 * padding along the picker's orientation. The scrollers clear its offset fields whenever they move
 * the selection by a whole index.
 */
package picker;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class TouchController {

    public final class ScrollOffset {
        public int offsetX;
        public int offsetY;
    }

    public WheelPicker picker;
    /**
     * The double-tap slop is stored squared, so it can be compared with a squared distance.
     */
    public int slopSquared;
    public int pointerId;
    public int downX;
    public int downY;
    public MotionEvent downEvent;
    public MotionEvent lastEvent;
    public boolean dragging;
    public VelocityTracker velocityTracker;
    public Handler handler = new Handler();
    /**
     * The scrollers reset offsetX or offsetY to zero when a scroll rolls over to the next index.
     */
    public ScrollOffset offset = new ScrollOffset();
    public final int itemPaddingH;
    public final int itemPaddingV;
    public final Rect padding;

    public TouchController(Context context, WheelPicker picker) {
        this.picker = picker;

        int slop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
        slopSquared = slop * slop;
        // A reference to the style's padding Rect is taken once here.
        padding = picker.getStyle().foregroundPadding;
        itemPaddingH = picker.getStyle().itemPaddingH;
        itemPaddingV = picker.getStyle().itemPaddingV;
    }

    // 1: before the leading edge, 2: past the trailing edge, 0: in between
    public final int getTouchZone(int x, int y) {
        // Horizontal pickers test x against the left and right insets, and vertical pickers test y
        // against the top and bottom insets. With width 300, padding.right 10 and itemPaddingH 16,
        // any x above 274 is zone 2. A point exactly on a boundary falls into zone 0.
        if (picker.isHorizontal()) {
            if (x < padding.left + itemPaddingH) {
                return 1;
            } else if (x > picker.getWidth() - padding.right - itemPaddingH) {
                return 2;
            } else {
                return 0;
            }
        } else {
            if (y < padding.top + itemPaddingV) {
                return 1;
            } else if (y > picker.getHeight() - padding.bottom - itemPaddingV) {
                return 2;
            } else {
                return 0;
            }
        }
    }
}
