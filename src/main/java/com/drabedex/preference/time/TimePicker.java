/*
 * Picks an hour and a minute with two NumberPickers. In 24-hour mode the hour picker runs from 0
 * to 23; otherwise it runs from 1 to 12, with an AM/PM button beside it. Only the constructor and
 * setHour write hourValue, which holds an hour of day. Both mode switches and setHour derive the
 * picker value from it through ClockTime.fromHour24. The AM/PM labels come from static strings on
 * ClockTime, filled once from the default locale's DateFormatSymbols and shared by every instance.
 * The AM/PM button flips isPm and then forwards the click to the listener set by
 * setOnAmPmChangedListener, if there is one.
 */
package com.drabedex.preference.time;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.Ids;
import com.drabedex.preference.LayoutIds;
import com.drabedex.ui.picker.keyboard.KeyboardView;
import com.drabedex.ui.picker.number.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import app.util.ClockTime;

/**
 * Control for picking time.
 */
@Deprecated
public class TimePicker extends LinearLayout
{
    public boolean             use24HourMode;
    public boolean             isPm;
    public String              amText, pmText;
    public TextView            amPmButton;
    public NumberPicker        hourPicker;
    public NumberPicker        minutesPicker;
    /**
     * Hour of day passed in through the constructor or setHour. Choices made on the picker do not
     * update it.
     */
    public int                 hourValue;
    public OnClickListener     amPmChangedListener;
    public OnClickListener setNowListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            // Reads the device clock at click time and routes the hour through setHour, so
            // hourValue and the AM/PM state follow. The invalidate calls then redraw both pickers.
            Calendar calendar = Calendar.getInstance();
            setHour(calendar.get(Calendar.HOUR_OF_DAY));
            setMinutes(calendar.get(Calendar.MINUTE));
            hourPicker.invalidate();
            minutesPicker.invalidate();
        }
    };
    public OnClickListener amPmClickListener = new OnClickListener()
    {
        @Override
        public void onClick(final View view)
        {
            // The label is chosen from the flag before it flips, the same way updateAmPmText would
            // choose it after the flip. Both paths therefore agree on which text goes with which
            // state.
            if(isPm)
            {
                amPmButton.setText(pmText);
            }
            else {
                amPmButton.setText(amText);
            }

            isPm = !isPm;
            if(amPmChangedListener != null)
            {
                amPmChangedListener.onClick(view);
            }
        }
    };

    /**
     * Constructor.
     */
    public TimePicker(Context context, AttributeSet attrs)
    {
        super(context, null);

        // Two separate Calendar.getInstance calls. Hour and minute come from two readings of the
        // clock.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        boolean is24HourMode = DateFormat.is24HourFormat(context);

        hourValue = hour;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup view = (ViewGroup) inflater.inflate(
            LayoutIds.preference_control_timepicker_material,
            this,
            true
        );
        KeyboardView keyboard = (KeyboardView) view.findViewById(Ids.timepicker_keyboard);
        use24HourMode = is24HourMode;
        // Fills both static strings on first use. The second check covers pmString being null
        // while amString was already set.
        if(ClockTime.amString == null)
        {
            String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
            ClockTime.amString = amPmStrings[0];
            ClockTime.pmString = amPmStrings[1];
        }
        amText = ClockTime.amString;
        if(ClockTime.pmString == null)
        {
            String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
            ClockTime.amString = amPmStrings[0];
            ClockTime.pmString = amPmStrings[1];
        }
        pmText = ClockTime.pmString;
        hourPicker = (NumberPicker) view.findViewById(Ids.timepicker_npHour);
        minutesPicker = (NumberPicker) view.findViewById(Ids.timepicker_npMinutes);
        amPmButton = (TextView) view.findViewById(Ids.timepicker_btnAmPm);
        TextView btnNow = (TextView) view.findViewById(Ids.timepicker_btnSetNow);
        btnNow.setOnClickListener(setNowListener);

        if(use24HourMode)
        {
            hourPicker.setMin(0);
            hourPicker.setMax(23);
            hourPicker.setSelectedValue(hour);
            amPmButton.setVisibility(View.GONE);
        }
        else {
            // The 12-hour form from ClockTime supplies both the picker value and the isPm flag.
            // updateAmPmText must run after isPm is set.
            ClockTime time = ClockTime.fromHour24(hour);
            isPm = time.isAm;
            hourPicker.setMin(1);
            hourPicker.setMax(12);
            hourPicker.setSelectedValue(time.hour);
            updateAmPmText();
        }

        minutesPicker.setMin(0);
        minutesPicker.setMax(59);
        minutesPicker.setSelectedValue(minute);
        amPmButton.setOnClickListener(amPmClickListener);
    }

    /**
     * isPm true shows amText and false shows pmText. The click listener uses the same pairing.
     */
    public final void updateAmPmText()
    {
        if(isPm)
        {
            amPmButton.setText(amText);
        }
        else {
            amPmButton.setText(pmText);
        }
    }

    /**
     * Sets visibility of the AM/PM button.
     */
    public void set24TimeMode(boolean newValue)
    {
        // Only acts when the mode actually changes. use24HourMode is updated at the end in every
        // case.
        if(newValue)
        {
            if(!use24HourMode)
            {
                amPmButton.setVisibility(View.GONE);
                hourPicker.setMin(0);
                hourPicker.setMax(23);
                int newHour;
                // hourValue holds the 24-hour value, so its 12-hour form is converted back.
                int hour12 = ClockTime.fromHour24(hourValue).hour;
                // Rebuilds a 0–23 value from the 12-hour form and isPm. For example, hour12 3 with
                // isPm false goes to the last branch and gives 15. Hour12 12 with isPm true gives
                // 0.
                if(hour12 == 12 && isPm)
                {
                    newHour = 0;
                }
                else if(hour12 == 12 && !isPm)
                {
                    newHour = 12;
                }
                else if(hour12 > 0 && hour12 < 12 && isPm)
                {
                    newHour = hour12;
                }
                else {
                    newHour = hour12 + 12;
                }

                hourPicker.setSelectedValue(newHour);
            }
        }
        else if(use24HourMode)
        {
            // Going back to 12-hour mode recomputes everything from hourValue. A value chosen on
            // the picker in 24-hour mode is not carried over.
            amPmButton.setVisibility(View.VISIBLE);
            ClockTime time = ClockTime.fromHour24(hourValue);
            hourPicker.setMin(1);
            hourPicker.setMax(12);
            hourPicker.setSelectedValue(time.hour);
            isPm = time.isAm;
            updateAmPmText();
        }

        use24HourMode = newValue;
    }

    /**
     * Sets hour value.
     */
    public void setHour(int newHour)
    {
        // Stored before conversion, so hourValue always keeps the 24-hour form.
        hourValue = newHour;
        if(use24HourMode)
        {
            hourPicker.setSelectedValue(newHour);
        }
        else {
            ClockTime time = ClockTime.fromHour24(newHour);
            hourPicker.setSelectedValue(time.hour);
            isPm = time.isAm;
            updateAmPmText();
        }
    }

    /**
     * Gets minute value.
     */
    public int getMinutes()
    {
        // Returns the picker's selected index, while setMinutes sets a value. The picker range
        // starts at 0.
        return minutesPicker.getSelectedIndex();
    }

    /**
     * Sets minute value.
     */
    public void setMinutes(int newMinute)
    {
        minutesPicker.setSelectedValue(newMinute);
    }

    /**
     * Sets listener for am/pm value change.
     */
    public void setOnAmPmChangedListener(OnClickListener listener)
    {
        amPmChangedListener = listener;
    }
}
