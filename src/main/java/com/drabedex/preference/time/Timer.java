/*
 * Picks a duration with platform NumberPickers for hours, minutes and seconds, plus a milliseconds
 * picker limited to four steps. The milliseconds picker shows the labels from millisOptions while
 * its internal value runs from 1 to 4, so value minus one indexes the array both ways. The
 * constructor inflates the layout, fills the unit labels and sets the ranges, with a default of 0
 * h 5 min 0 s. The other methods narrow ranges or hide the minutes section. setSeconds reads the
 * visibility of the hour and minute pickers to choose its lower bound.
 */
package com.drabedex.preference.time;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import res.Ids;
import com.drabedex.preference.LayoutIds;
import com.drabedex.preference.StringIds;

/**
 * Control for picking time duration.
 */
public class Timer extends LinearLayout
{
    public NumberPicker hourPicker;
    public NumberPicker minutesPicker;
    public NumberPicker secondsPicker;
    public NumberPicker millisPicker;

    /**
     * Index i matches picker value i + 1. For example, 500 is index 2, value 3.
     */
    public int[] millisOptions = new int[]{0, 250, 500, 750};

    /**
     * Constructor.
     */
    public Timer(Context context, AttributeSet attrs)
    {
        // attrs is passed on, so LinearLayout applies the XML attributes to this view.
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(LayoutIds.preference_control_timer, this, true);

        hourPicker = (NumberPicker) view.findViewById(Ids.timer_npHour);
        minutesPicker = (NumberPicker) view.findViewById(Ids.timer_npMinutes);
        secondsPicker = (NumberPicker) view.findViewById(Ids.timer_npSeconds);
        millisPicker = (NumberPicker) view.findViewById(Ids.timer_npMillis);

        TextView txtHours = (TextView) findViewById(Ids.timer_txtHours);
        txtHours.setText(getContext().getString(StringIds.cx_utils_calendar_short_hours));

        TextView txtMinutes = (TextView) findViewById(Ids.timer_txtMinutes);
        txtMinutes.setText(getContext().getString(StringIds.cx_utils_calendar_short_minutes));

        TextView txtSeconds = (TextView) findViewById(Ids.timer_txtSeconds);
        txtSeconds.setText(getContext().getString(StringIds.cx_utils_calendar_short_seconds));

        TextView txtMillis = (TextView) findViewById(Ids.timer_txtMillis);
        txtMillis.setText(getContext().getString(StringIds.cx_preferences_timer_millis).toLowerCase());

        TextView txtLimitSeconds = (TextView) findViewById(Ids.timer_txtMaxAllowedValue);
        txtLimitSeconds.setText(getContext().getString(StringIds.cx_preferences_timer_maxAllowedValue));

        TextView txtMinLimitSeconds = (TextView) findViewById(Ids.timer_txtMinAllowedValue);
        txtMinLimitSeconds.setText(getContext().getString(StringIds.cx_preferences_timer_minAllowedValue));
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(0);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        minutesPicker.setValue(5);
        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);
        secondsPicker.setValue(0);
        // Display strings are set before the range. A later setMinValue(1) moves the picker's
        // value up to at least 1, which shows "0".
        millisPicker.setDisplayedValues(new String[]{"0", "250", "500", "750"});
        millisPicker.setMinValue(1);
        millisPicker.setMaxValue(4);
    }

    /**
     * Shows the "max" value label with the given limitation, unless the screen is small.
     */
    public final void showMaxAllowedHint(String limitation)
    {
        // Display.getSize reports pixels. Only a screen at most 320 wide and at most 480 high
        // counts as small, and then the label stays as it is.
        boolean isSmallScreen;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        isSmallScreen = point.x <= 320 && point.y <= 480;

        if(isSmallScreen){}
        else
        {
            TextView txtMaxValue = (TextView) findViewById(Ids.timer_txtMaxAllowedValue);
            txtMaxValue.setVisibility(View.VISIBLE);
            // Builds the label from its base text, so the limitation appears once.
            txtMaxValue.setText(getContext().getString(StringIds.cx_preferences_timer_maxAllowedValue) + " " + limitation);
        }
    }

    public final void setMinutesVisible(boolean newVisibility)
    {
        // Hides both the minutes section layout and the picker itself.
        findViewById(Ids.timer_layMinutes).setVisibility(newVisibility ? VISIBLE : GONE);
        minutesPicker.setVisibility(newVisibility ? VISIBLE : GONE);
    }

    /**
     * Sets maximum value of minutes picker. If 0 minutes, the whole section will be invisible.
     */
    public void setMaxMinutes(int max)
    {
        // Zero hides the minutes section instead of setting a maximum. For example,
        // setMaxMinutes(0) leaves minutesPicker's range untouched.
        if(max == 0)
        {
            setMinutesVisible(false);
        }
        else {
            minutesPicker.setMaxValue(max);
        }
    }

    /**
     * Sets milliseconds value.
     */
    public void setMillis(long newMillis)
    {
        // Only an exact match with one of the four options changes the picker. For example, 500
        // sets value 3, while 300 leaves the current value.
        for(int i = 0; i < millisOptions.length; ++i)
        {
            if(newMillis == millisOptions[i])
            {
                int val = i + 1;
                millisPicker.setValue(val);
            }
        }
    }

    /**
     * Get milliseconds.
     */
    public int getMillis()
    {
        // Converts the 1-based picker value back to milliseconds. For example, value 4 gives 750.
        return millisOptions[millisPicker.getValue() - 1];
    }

    /**
     * Sets maximum value of seconds picker.
     */
    public void setMaxSeconds(int max)
    {
        secondsPicker.setMaxValue(max);
    }

    /**
     * Sets hours.
     */
    public void setHour(int value)
    {
        hourPicker.setValue(value);
    }

    /**
     * Gets minutes.
     */
    public int getMinutes()
    {
        return minutesPicker.getValue();
    }

    /**
     * Sets minutes.
     */
    public void setMinutes(int value)
    {
        minutesPicker.setValue(value);
    }

    /**
     * Get seconds.
     */
    public int getSeconds()
    {
        return secondsPicker.getValue();
    }

    /**
     * Sets seconds.
     */
    public void setSeconds(int value)
    {
        // With both hour and minute pickers hidden, seconds must be at least 1, so a zero duration
        // cannot be picked.
        if(hourPicker.getVisibility() == GONE && minutesPicker.getVisibility() == GONE)
        {
            secondsPicker.setMinValue(1);
        }

        // Values above the current maximum are clamped. For example, with a maximum of 30,
        // setSeconds(45) selects 30.
        if(value > secondsPicker.getMaxValue())
        {
            value = secondsPicker.getMaxValue();
        }

        secondsPicker.setValue(value);
    }
}
