/*
 * Scrolls a WheelPicker horizontally through steps posted on the shared handler. setScrollOffset
 * applies a pixel offset and moves the selection by one index each time the offset reaches a full
 * element width. onScrollStep eases the offset back toward zero and reports the position once it
 * lands. onFling moves by a cosine-decaying velocity, then hands over to settling. onSelect nudges
 * the offset toward the target and re-posts itself until the selected index matches.
 */
package picker;

import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;

public final class HorizontalScroller extends ScrollAnimator {

    public HorizontalScroller(WheelPicker<?> picker) {
        super(picker);
    }

    public final void setScrollOffset(int dx) {
        // At a full width in either direction, the offset and the touch controller's stored
        // offsetX both reset to zero and the index shifts by one. With width 100, dx 105 becomes 0
        // plus scrollByIndex(1), and the 5 px remainder is dropped.
        if (dx >= picker.getElementWidth()) {
            dx = 0;
            picker.getTouchController().offset.offsetX = 0;
            picker.scrollByIndex(1);
        } else if (dx <= -picker.getElementWidth()) {
            dx = 0;
            picker.getTouchController().offset.offsetX = 0;
            picker.scrollByIndex(-1);
        }

        picker.scrollBarsEnabled = true;
        picker.scrollTo(dx, 0);
        picker.scrollBarsEnabled = false;
        picker.postInvalidate();
    }

    @Override
    public final void onScrollStep() {
        int dx = picker.getScrollX();
        if (dx > 0) {
            // Each step moves 5 px toward zero and clamps instead of overshooting: 12 goes to 7,
            // then 2, then 0 rather than -3.
            setScrollOffset((dx -= DEFLECT_STEP) >= 0 ? dx : 0);
        } else if (dx < 0) {
            setScrollOffset((dx += DEFLECT_STEP) <= 0 ? dx : 0);
        }

        // Steps repeat every SCROLL_STEP ms until the offset is exactly zero, and only then is the
        // position reported.
        if (Math.abs(picker.getScrollX()) != 0) {
            scheduleNextStep();
        } else {
            picker.notifyPositionChanged();
        }
    }

    @Override
    public final void onFling(float velocityX, float velocityY, long startTime, long lastTime) {
        long currentTime = SystemClock.uptimeMillis();
        // The fling lasts, in ms, half the absolute starting velocity, so 2000 px/s lasts 1000 ms.
        float duration = (Math.abs(velocityX) * 0.5f);
        float contribute = currentTime - startTime;
        if (contribute > 0 || contribute < duration) {
            float ratio = contribute / duration;
            // The angle grows from 0 to π/2 over the duration, so the cosine and the velocity fall
            // from half the start value to zero. At 2000 px/s and 500 ms in, cos ≈ 0.707, the
            // velocity is ≈ 707 px/s, and 16 ms since the last step gives s ≈ 11.3 px.
            float angle = ratio * 1.570796f;
            double cos = Math.cos(angle);
            float currentVelocity = (float) (cos * velocityX * 0.5d);
            float s = (float) ((currentTime - lastTime) / 1000.0f * currentVelocity);
            // The fling stops once a step moves 3 px or less, or once the cosine turns the
            // velocity against the original direction.
            if (Math.abs(s) > 3.0f
                    && ((currentVelocity > 0.0f && velocityX > 0.0f)
                    || (currentVelocity < 0.0f && velocityX < 0.0f))) {
                setScrollOffset((int) ((double) ((float) picker.getScrollX() - s)));
                // lastTime is refreshed so the next step's distance covers only the time since
                // this one. The fling state travels in the message Bundle.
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

        // When the fling ends, the settle steps take over and centre the nearest element.
        scheduleNextStep();
    }

    @Override
    public final void onSelect(int position) {
        int currentPosition = picker.getSelectedIndex();

        if (position == currentPosition) {
            scheduleNextStep();
            return;
        }

        int from = picker.getScrollX();
        int itemCount = picker.getAdapter().getCount();

        int indexOffset = position - currentPosition;
        int absOff = Math.abs(indexOffset);
        // The nudge direction is chosen from the index offset compared with half the item count.
        // With 10 items, going from 8 to 1 gives offset -7 and |7| is not below 5, so the else
        // branch raises scrollX.
        if (indexOffset < 0 && absOff < 0.5d * itemCount
                || indexOffset > 0 && absOff > 0.5d * itemCount) {

            // Each call adds 20% of the element width. With width 100, five calls from 0 reach
            // 100, and setScrollOffset then shifts the index.
            setScrollOffset((int) (from - picker.getElementWidth() * DEFLECTION_RATIO));
        } else {
            setScrollOffset((int) (from + picker.getElementWidth() * DEFLECTION_RATIO));
        }

        // The method re-posts itself after SCROLL_STEP until the selected index equals the target.
        scheduleSelect(position);
    }
}
