/*
 * Keeps secondSeek's label and repeatCount in step: the label shows progress plus one, while user
 * drags store the raw progress in repeatCount.
 */
package app.ui.tuning;

import android.widget.SeekBar;

public final class ThirdValueSeekListener implements SeekBar.OnSeekBarChangeListener
{
    public final TuningFragment fragment;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean isUser)
    {
        // Progress 2 shows "3", while line-level storage below keeps 2.
        fragment.views.secondLabel.setText(String.valueOf(fragment.views.secondSeek.getProgress() + 1));
        if(isUser)
            fragment.getSettings().settings.repeatCount = fragment.views.secondSeek.getProgress();
    }


    public ThirdValueSeekListener(TuningFragment tuningFragment)
    {
        fragment = tuningFragment;
    }
}
