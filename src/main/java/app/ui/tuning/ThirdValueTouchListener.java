package app.ui.tuning;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to secondSeek, with the same lock on the same flag as the other two sliders.
 */
public final class ThirdValueTouchListener implements View.OnTouchListener {
    public final TuningFragment fragment;

    // Consumes the touch, locking the slider, while the flag is set.
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return fragment.getSettings().settings.soundEnabled;
    }

    public ThirdValueTouchListener (TuningFragment tuningFragment)
    {
        fragment = tuningFragment;
    }
}
