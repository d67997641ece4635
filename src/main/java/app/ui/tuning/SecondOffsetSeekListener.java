/*
 * Keeps thirdSeek's label and restSeconds in step: the label shows progress plus 14, and only
 * drags made by the user write that number into the settings.
 */
package app.ui.tuning;

import android.widget.SeekBar;

public final class SecondOffsetSeekListener implements SeekBar.OnSeekBarChangeListener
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
        // Progress 0 shows 14 and progress 28 shows 42.
        fragment.views.thirdLabel.setText(String.valueOf(fragment.views.thirdSeek.getProgress() + 14));
        if(isUser)
            fragment.getSettings().settings.restSeconds = fragment.views.thirdSeek.getProgress() + 14;
    }


    public SecondOffsetSeekListener(TuningFragment tuningFragment)
    {
        fragment = tuningFragment;
    }
}
