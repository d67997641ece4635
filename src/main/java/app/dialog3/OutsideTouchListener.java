/*
 * Sends touches that land outside the dialog's content rectangle to the dialog's own touch
 * handling. Touches inside the rectangle are left to normal dispatch. The rectangle is the content
 * view's current bounds shifted by the padding captured at construction. The relayed event is a
 * copy. Below API level P, the copy is rewritten as a down event placed beyond the window touch
 * slop.
 */
package app.dialog3;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A touch listener that relays any event occurring outside of the Dialog's content area to the
 * dialog itself.
 */
public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int contentLeft;
    public final int contentTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect contentPadding) {
        this.dialog = dialog;
        this.contentLeft = contentPadding.left;
        this.contentTop = contentPadding.top;
        // The window touch slop is scaled for screen density and read once, here. It sets how far
        // beyond the window edge the rewritten event is placed.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View content = v.findViewById(android.R.id.content);
        // The content view's position is measured inside its parent, so adding the stored padding
        // gives its bounds in the coordinates of the touched view.
        int left = contentLeft + content.getLeft();
        int right = left + content.getWidth();
        int top = contentTop + content.getTop();
        int bottom = top + content.getHeight();
        RectF bounds = new RectF(left, top, right, bottom);

        if (bounds.contains(event.getX(), event.getY())) {
            // Returning false means the event was not consumed, so the view goes on handling
            // touches inside the content.
            return false;
        }

        // Only the copy is changed, so the original event given to the view is not altered.
        MotionEvent modifiedEvent = MotionEvent.obtain(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            modifiedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // This overrides the ACTION_OUTSIDE set just above. On these API levels every relayed
            // event becomes a down event at a point outside the window. For example, a slop of 16
            // puts it at (-17, -17).
            modifiedEvent.setAction(MotionEvent.ACTION_DOWN);
            modifiedEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();
        return dialog.onTouchEvent(modifiedEvent);
    }
}
