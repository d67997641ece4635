package app.ui.tuning;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to firstSeek. The flag is read on every touch, so changing it takes effect without
 * re-registering.
 */
public final class OffsetTouchListener implements View.OnTouchListener {
    public final TuningFragment fragment;

    // Consumes the touch, locking the slider, while the flag is set.
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return fragment.getSettings().settings.soundEnabled;
    }

    public OffsetTouchListener(TuningFragment tuningFragment)
    {
        fragment = tuningFragment;
    }
}
