/*
 * Base class for scrollers that run one orientation's scroll animation as a chain of delayed
 * messages on a single Handler. AnimationHandler routes settle steps, fling steps carrying their
 * state in a Bundle, and select steps carrying the target index in arg1 to the subclass callbacks.
 * The two schedule helpers queue the next settle or select step one SCROLL_STEP later.
 */
package picker;

import android.os.Handler;
import android.os.Message;

public abstract class ScrollAnimator {

    /**
     * Dispatch runs on the handler's thread, so all callbacks and the picker scrolling they do run
     * there.
     */
    public final class AnimationHandler extends Handler {
        @Override
        public final void handleMessage(Message e) {
            if (e.what == WAHT_SELECT) {
                int item = e.arg1;
                onSelect(item);
            } else if (e.what == WHAT_SCROLL) {
                onScrollStep();
            } else if (e.what == WHAT_FLING) {
                // Each fling step reads its own start and last times from its message, so no fling
                // state is kept in fields.
                float velocityX = e.getData().getFloat(ARG_VELOCITY_X);
                float velocityY = e.getData().getFloat(ARG_VELOCITY_Y);
                long startTime = e.getData().getLong(ARG_START_TIME);
                long lastTime = e.getData().getLong(ARG_LAST_TIME);

                onFling(velocityX, velocityY, startTime, lastTime);
            }
        }
    }

    static final int WHAT_SCROLL = 10;
    static final int WHAT_FLING = 20;
    static final int WAHT_SELECT = 30;

    /**
     * 16 ms between steps, about 60 steps per second.
     */
    static final int SCROLL_STEP = 16;
    static final int DEFLECT_STEP = 5;
    /**
     * The fraction of an element's size that each select step adds to the offset.
     */
    static final double DEFLECTION_RATIO = 0.2d;

    static final String ARG_VELOCITY_X = "ARG_VELOCITY_X";
    static final String ARG_VELOCITY_Y = "ARG_VELOCITY_Y";
    static final String ARG_START_TIME = "startTime";
    static final String ARG_LAST_TIME = "lastTime";

    /**
     * Built with the no-argument Handler constructor, which binds to the Looper of the thread
     * creating the animator. That thread must have a Looper.
     */
    public AnimationHandler handler = new AnimationHandler();
    public WheelPicker<?> picker;

    public ScrollAnimator(WheelPicker<?> picker) {
        this.picker = picker;
    }

    public abstract void onScrollStep();

    public abstract void onFling(float velocityX, float velocityY, long startTime, long lastTime);

    public abstract void onSelect(int index);

    public final void scheduleNextStep() {
        // Removing the pending step first keeps at most one settle step queued, so repeated calls
        // do not speed up settling.
        handler.removeMessages(WHAT_SCROLL);
        handler.sendEmptyMessageDelayed(WHAT_SCROLL, SCROLL_STEP);
    }

    public final void scheduleSelect(int index) {
        // Removing the pending select step lets a newer target replace an older one.
        handler.removeMessages(WAHT_SELECT);
        Message message = Message.obtain();
        message.what = WAHT_SELECT;
        message.arg1 = index;
        handler.sendMessageDelayed(message, SCROLL_STEP);
    }
}
