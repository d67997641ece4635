/*
 * Keeps firstSeek's label and exerciseSeconds in step: the label always shows progress plus 15,
 * but only drags made by the user write that number into the settings.
 */
package app.ui.tuning;

import android.widget.SeekBar;

public final class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener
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
        // Progress 0 shows 15 and progress 45 shows 60.
        fragment.views.firstLabel.setText(String.valueOf(fragment.views.firstSeek.getProgress() + 15));
        if(isUser)
            fragment.getSettings().settings.exerciseSeconds = fragment.views.firstSeek.getProgress() + 15;
    }


    public OffsetSeekListener(TuningFragment tuningFragment)
    {
        fragment = tuningFragment;
    }
}
