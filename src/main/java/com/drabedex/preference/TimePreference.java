/*
 * Dialog-backed preference that keeps an hour and a minute and stores them under two derived keys,
 * the key plus "_hour_" and the key plus "_minutes_". Values are loaded in the constructor and
 * again whenever the key is set, defaulting to one minute past the current time. When the dialog
 * binds, its first child becomes the time picker and is seeded with the current values. On a
 * positive close the picker's values are read back, optionally persisted, and both listeners are
 * told before the summary is refreshed.
 */
package com.drabedex.preference;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabedex.dialog.OnBindDialogViewListener;
import com.drabedex.preference.time.TimePicker;
import com.drabedex.utils.time.TimeFormatter;

import java.util.Calendar;

public class TimePreference extends DialogPreference implements OnBindDialogViewListener
{

    public TimePreference(Context context, AttributeSet attrubuteSet)
    {
        super(context, attrubuteSet);

        setDialogLayoutResource(R.layout.preference_dialog_timepicker);

        setOnBindDialogViewListener(this);


        //Pobieranie domyślnych wartości
        Calendar defaultTime = Calendar.getInstance();
        // Calendar.add rolls the larger fields over, so at 23:59 the default becomes hour 0,
        // minute 0.
        defaultTime.add(Calendar.MINUTE, 1);

        // Without a key there is nothing to look up, so the computed default is used as is.
        if (!TextUtils.isEmpty(key)) {
            setHour(sharedPreferences.getInt(key + "_hour_", defaultTime.get(Calendar.HOUR_OF_DAY)));
            setMinutes(sharedPreferences.getInt(key + "_minutes_", defaultTime.get(Calendar.MINUTE)));
        }
        else
        {
            setHour(defaultTime.get(Calendar.HOUR_OF_DAY));
            setMinutes(defaultTime.get(Calendar.MINUTE));
        }

        // init() is skipped for FixedTimePreference instances, and any subclass constructor body
        // has not run yet when it is called here.
        if (!(this instanceof FixedTimePreference))
            init();
    }

    /**
     * Reloads the stored pair with the same one-minute-ahead default; an empty key leaves the
     * current values alone.
     */
    @Override
    public void setKey(String key) {
        super.setKey(key);

        if (!TextUtils.isEmpty(this.key)) {

            Calendar defaultTime = Calendar.getInstance();
            defaultTime.add(Calendar.MINUTE, 1);

            setHour(sharedPreferences.getInt(this.key + "_hour_", defaultTime.get(Calendar.HOUR_OF_DAY)));
            setMinutes(sharedPreferences.getInt(this.key + "_minutes_", defaultTime.get(Calendar.MINUTE)));
        }
    }

    /**
     * Null until the dialog view is first bound; the setters push values into it only when it
     * exists.
     */
    protected TimePicker timePicker;

    /**
     * Expects the root to be a LinearLayout whose first child is a TimePicker, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void onBindDialogView(View view) {
        timePicker = (TimePicker) ((LinearLayout)view).getChildAt(0);
        timePicker.setHour(hour);
        timePicker.setMinutes(minutes);

        if(style != null)
            timePicker.setStyle(style);
    }

    /**
     * Cancel leaves hour and minutes unchanged.
     */
    @Override
    protected final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            hour    = timePicker.getHour();
            minutes = timePicker.getMinutes();

            // Both values are written in one editor batch, and commit finishes before either
            // listener runs.
            if(shouldPersist()) {
                sharedPreferences.edit()
                        .putInt(key + "_hour_", hour)
                        .putInt(key + "_minutes_", minutes)
                        .commit();
            }

            // Called directly, so it fires even when shouldPersist() is false and nothing was
            // written.
            if (sharedPreferenceChangeListener != null)
                sharedPreferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, key);

            if (onTimeSetListener != null) {
                OnTimeSetListener listener = onTimeSetListener;
                int setHour = hour;
                int setMinutes = minutes;
                listener.onTimeSet(setHour, setMinutes);
            }

            updateSummary();
        }
    }

    /**
     * Chooses 12- or 24-hour style from the device setting at the moment of each call.
     */
    private void updateSummary()
    {
        String summaryDateFormat = TimeFormatter.format(hour, minutes, DateFormat.is24HourFormat(getContext()));
        setSummary(summaryDateFormat);
    }

    protected int hour;
    /**
     * Stored as given, with no range check; loaded and default values come from HOUR_OF_DAY, 0 to
     * 23.
     */
    public void setHour(int hour) {
        if (timePicker != null) {
            timePicker.setHour(hour);
        }

        this.hour = hour;

        updateSummary();
    }

    protected int minutes;

    public void setMinutes(int minutes) {
        if (timePicker != null) {
            timePicker.setMinutes(minutes);
        }

        this.minutes = minutes;

        updateSummary();
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes()
    {
        return minutes;
    }


    protected OnTimeSetListener onTimeSetListener;
    /**
     * Holds one listener; a later call replaces the earlier one, and it is called only on a
     * positive close.
     */
    @Deprecated
    public void setOnTimeSetListener(OnTimeSetListener onTimeSetListener)
    {
        this.onTimeSetListener = onTimeSetListener;
    }


    /**
     * reset() runs before the new button id and click listener are applied.
     */
    public final void setupPicker(int buttonId)
    {
        picker.reset();
        picker.setButtonId(buttonId);
        picker.setClickListener(clickListener);
    }

    /**
     * Field initializers run right after the superclass constructor, so this is set before init()
     * can reach setupPicker.
     */
    private View.OnClickListener clickListener = new TimePreferenceClickListener(this);

}
