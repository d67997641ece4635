package app.ui.tuning;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to thirdSeek. Returning true stops the event from reaching the SeekBar's own touch
 * handling.
 */
public final class SecondOffsetTouchListener implements View.OnTouchListener {
    public final TuningFragment fragment;

    // Consumes the touch, locking the slider, while the flag is set.
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return fragment.getSettings().settings.soundEnabled;
    }

    public SecondOffsetTouchListener(TuningFragment tuningFragment)
    {
        fragment = tuningFragment;
    }
}
