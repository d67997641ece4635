/*
 * A linear layout holding a title, summary, value label and seek bar; it tracks the bar's position
 * and turns it into summary text. Positions can be zero-based or shifted by one. They can map to
 * entries of the values and summaries arrays, or fall back to a number followed by a singular or
 * plural suffix. setPosition, setMaxValue and setPositionValue push changes into the bar, and
 * onProgressChanged reads them back into position and refreshes the summary.
 */
package com.drabedex.preference.seekbar;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drabedex.resources.style.ThemeMetrics;

public final class ValueSeekBarView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Raw bar progress; getPosition applies the zeroBased offset to it.
     */
    public int position;
    
    public int maxValue;

    public TextView titleText;
    public TextView summaryText;
    public TextView valueText;
    public SeekBar  seekBar;

    public boolean zeroBased;
    public boolean valueMode;
    
    private boolean hasValues;
    private CharSequence[] values;
    private CharSequence[] summaries;

    private String singleValueSummary;
    private String multipleValuesSummary;
    private boolean addSummaryToZero;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads progress from the bar, then shows the summary for the offset position.
        position = seekBar.getProgress();
        
        summaryText.setText(formatSummary(getPosition()));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {        
    }
    
    public final int getPosition() {
        // Example: position 4 gives 5 unless zeroBased is set, in which case it gives 4.
        if (!zeroBased) {
            return position + 1;
        }
        return position;
    }
    
    public final String getPositionValue() {
        if (!hasValues) {
            return null;
        }
        // Indexed by the offset position, so a bar that is not zero-based reads values[1] at
        // progress 0.
        return values[getPosition()].toString();
    }

    public final String getSummaryText() {
        return formatSummary(getPosition());
    }
    
    public final String formatSummary(int value) {
        // The arrays are used only when values are present and value lies in 0..maxValue;
        // otherwise the result is a number plus a suffix. Example: 1 gives the single suffix, 3
        // the multiple one, and 0 a bare 0 unless addSummaryToZero is set.
        if (!hasValues || value < 0 || value > maxValue) {
            switch (value) {
            case 0:
                if (addSummaryToZero)
                    return Integer.toString(value) + " " + singleValueSummary;
                else 
                    return Integer.toString(value);
            case 1:
                return Integer.toString(value) + " " + singleValueSummary;
            default:
                return Integer.toString(value) + " " + multipleValuesSummary;
            }
        } else {
            return summaries[value].toString();
        }
    }

    public final void setPosition(int position) {
        this.position = position;
        
        if (seekBar != null) {
            // The position is saved first because progress changes can rewrite it through
            // onProgressChanged when this view listens to the bar. It is restored at the end.
            int currValue = this.position;
            
            seekBar.setMax(maxValue);
            seekBar.setProgress(currValue);
            // Passing through 0 makes the final setProgress a real change, even if the bar already
            // held that value.
            seekBar.setProgress(0);
            seekBar.setMax(maxValue);
            seekBar.setProgress(this.position);
            seekBar.refreshDrawableState();
            
            this.position = currValue;
        }
    }
    
    public final void setPositionValue(String newValue) {
        int value;
        // Does nothing when there are no values or the string is empty.
        if (!hasValues || TextUtils.isEmpty(newValue)) {
            return;
        }
        
        // A matching entry selects its index, clamped to maxValue.
        for (int i=0; i<values.length; i++) {
            if (values[i].equals(newValue)) {
                if (i <= maxValue) {
                    setPosition(i);
                } else {
                    setPosition(maxValue);
                }
                return;
            }
        }
        
        // Otherwise the text is read as a number. Unparseable text, -1, or anything above maxValue
        // selects maxValue. Example: "7" with maxValue 5 selects 5.
        value = -1;
        try {
            value = Integer.parseInt(newValue);
        } catch (Exception e) {
        }
        if (value != -1 && value <= maxValue) {
            setPosition(value);
        } else {
            setPosition(maxValue);
        }
    }
    
    public final void setPositionValue(int newValue) {
        setPositionValue(Integer.toString(newValue));
    }
    
    public final void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        
        if (seekBar != null) {
            // The current position is kept across the max change and set back on the bar.
            int currValue = this.position;
            if (this.seekBar.getMax() != this.maxValue) {
                this.seekBar.setMax(this.maxValue);
            }
            
            this.position = currValue;
            this.seekBar.setProgress(this.position);
            this.seekBar.refreshDrawableState();
        }
    }
    
    public final void setSingleValueSummary(String summary) {
        this.singleValueSummary = summary;
    }
    
    public final void setMultipleValuesSummary(String summary) {
        this.multipleValuesSummary = summary;
    }
    
    public final void setValuesSummary(String summary) {
        this.singleValueSummary = summary;
        this.multipleValuesSummary = summary;
    }
    
    public final void setAddSummaryToZeroValue(boolean addSummary) {
        this.addSummaryToZero = addSummary;
    }

    /**
     * Ustawia motyw suwaka z wybranego ThemeMetrics.
     * @param theme Metryki z wybranym motywem.
     */
    public final void setTheme(ThemeMetrics theme) {
        // A null theme leaves the bar's drawables unchanged.
        if (theme == null) {
            return;
        }
        // The progress drawable and the thumb come from resource ids supplied by the theme.
        seekBar.setProgressDrawable(getContext().getResources().getDrawable(theme.getMinSize()));
        seekBar.setThumb(getContext().getResources().getDrawable(theme.getMaxSize()));
        seekBar.invalidate();
    }

    protected ValueSeekBarView() {
        super(null);
    }
}
