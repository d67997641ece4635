/*
 * Scrolls a WheelPicker vertically through steps posted on the shared handler. setScrollOffset
 * applies a vertical offset and moves the selection by one index when the offset reaches a full
 * element height. onScrollStep eases the offset back to zero and then reports the position.
 * onFling decays the velocity along a cosine before settling takes over. onSelect nudges the
 * offset toward the target index and re-posts itself until it gets there.
 */
package picker;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

public final class VerticalScroller extends ScrollAnimator {

    public VerticalScroller(WheelPicker<?> picker) {
        super(picker);
    }

    /**
     * The method is synchronized on this scroller. Reaching a full element height in either
     * direction clears the offset and the touch controller's offsetY and shifts the index by one.
     * With height 48, dy -50 becomes 0 plus scrollByIndex(-1).
     */
    public final synchronized void setScrollOffset(int dy) {
        if (dy >= picker.getElementHeight()) {
            dy = 0;
            picker.getTouchController().offset.offsetY = 0;
            picker.scrollByIndex(1);
        } else if (dy <= -picker.getElementHeight()) {
            dy = 0;
            picker.getTouchController().offset.offsetY = 0;
            picker.scrollByIndex(-1);
        }

        picker.scrollBarsEnabled = true;
        picker.scrollTo(0, dy);
        picker.scrollBarsEnabled = false;
        picker.postInvalidate();
    }

    @Override
    public final void onScrollStep() {
        int dy = picker.getScrollY();
        if (dy > 0) {
            // The offset shrinks by 5 px per step and is clamped at zero: -8 goes to -3, then 0.
            setScrollOffset((dy -= DEFLECT_STEP) >= 0 ? dy : 0);
        } else if (dy < 0) {
            setScrollOffset((dy += DEFLECT_STEP) <= 0 ? dy : 0);
        }

        // Stepping continues until scrollY is exactly zero, and the position is reported only at
        // that point.
        if (Math.abs(picker.getScrollY()) != 0) {
            scheduleNextStep();
        } else {
            picker.notifyPositionChanged();
        }
    }

    @Override
    public final void onFling(float velocityX, float velocityY, long startTime, long lastTime) {
        long currentTime = SystemClock.uptimeMillis();
        // The duration in ms is half the absolute vertical velocity, so -1200 px/s lasts 600 ms.
        float duration = (Math.abs(velocityY) * 0.5f);
        float contribute = currentTime - startTime;
        if (contribute > 0 || contribute < duration) {
            float ratio = contribute / duration;
            // Over the duration the cosine falls from 1 to 0. At 1200 px/s and 300 ms in, the
            // ratio is 0.5, the velocity is ≈ 424 px/s, and 16 ms gives s ≈ 6.8 px.
            float angle = ratio * 1.570796f;
            double cos = Math.cos(angle);
            float currentVelocity = (float) (cos * velocityY * 0.5d);
            float s = (float) ((currentTime - lastTime) / 1000.0f * currentVelocity);
            // The fling stops once a step moves 3 px or less, or once the cosine's sign turns the
            // velocity against velocityY.
            if (Math.abs(s) > 3.0f
                    && ((currentVelocity > 0.0f && velocityY > 0.0f)
                    || (currentVelocity < 0.0f && velocityY < 0.0f))) {
                setScrollOffset((int) ((double) ((float) picker.getScrollY() - s)));
                // lastTime is reset so the next step measures only the time since this one.
                lastTime = SystemClock.uptimeMillis();
                Message message = handler.obtainMessage(WHAT_FLING);
                Bundle bundle = message.getData();
                bundle.putFloat(ARG_VELOCITY_X, velocityX);
                bundle.putFloat(ARG_VELOCITY_Y, velocityY);
                bundle.putLong(ARG_START_TIME, startTime);
                bundle.putLong(ARG_LAST_TIME, lastTime);
                handler.sendMessageDelayed(message, SCROLL_STEP);
                return;
            }
        }

        // After the fling, the settle steps bring the offset back to zero.
        scheduleNextStep();
    }

    @Override
    public final void onSelect(int position) {
        int currentPosition = picker.getSelectedIndex();

        if (position == currentPosition) {
            scheduleNextStep();
            return;
        }

        int from = picker.getScrollY();
        int itemCount = picker.getAdapter().getCount();

        int indexOffset = position - currentPosition;
        int absOff = Math.abs(indexOffset);
        // The sign of the index offset and its size against half the item count pick the
        // direction. With 6 items, going from 1 to 5 gives +4 > 3, so scrollY decreases.
        if (indexOffset < 0 && absOff < 0.5d * itemCount
                || indexOffset > 0 && absOff > 0.5d * itemCount) {

            // Each step moves 20% of the element height. With height 50, five steps reach 50 and
            // the index shifts.
            setScrollOffset((int) (from - picker.getElementHeight() * DEFLECTION_RATIO));
        } else {
            setScrollOffset((int) (from + picker.getElementHeight() * DEFLECTION_RATIO));
        }

        // The select step repeats every SCROLL_STEP ms until the selected index equals the target.
        scheduleSelect(position);
    }
}
