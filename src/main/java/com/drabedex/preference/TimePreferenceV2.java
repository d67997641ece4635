/*
 * Keeps an hour and minute pair for a preference row, shows it as the summary, and lets the user
 * change it in a Material time picker dialog. The constructor loads the pair from shared
 * preferences under the key plus the "_hour_" and "_minutes_" suffixes, falling back to the
 * current time, and a click on the row opens the picker. A positive button click copies the
 * picker's values into the fields, stores them, notifies the change listener and refreshes the
 * summary. On a state save, the committed pair and any open picker's values go into SavedState,
 * and a restore reopens the picker where the user left it.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.timepicker.MaterialTimePicker;

import com.drabedex.utils.time.TimeFormatter;

import java.util.Calendar;

public class TimePreferenceV2 extends Preference {
    /**
     * Committed hour of day, 0 to 23 when it comes from a Calendar or the picker.
     */
    public int hour;
    public int minutes;
    /**
     * Last picker built by showTimePicker; null until the first click, and kept after it closes.
     */
    public MaterialTimePicker timePickerDialog;

    public TimePreferenceV2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The default is one minute from now, and Calendar.add carries over, so at 23:59 the
        // default becomes 0:00.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 1);
        // Without a key nothing is read here, and isKeyValid below also keeps the picker result
        // from being stored.
        if (!TextUtils.isEmpty(this.key)) {
            setHour(this.sharedPreferences.getInt(this.key + "_hour_", calendar.get(Calendar.HOUR_OF_DAY)));
            setMinutes(this.sharedPreferences.getInt(this.key + "_minutes_", calendar.get(Calendar.MINUTE)));
        } else {
            setHour(calendar.get(Calendar.HOUR_OF_DAY));
            setMinutes(calendar.get(Calendar.MINUTE));
        }
        // Each click opens the picker at the committed values, and returning true reports the
        // click as consumed.
        setOnPreferenceClickListener(new PreferenceActionListener() {
            @Override
            public final boolean onPreferenceAction(Preference preference) {
                TimePreferenceV2.this.showTimePicker(TimePreferenceV2.this.hour, TimePreferenceV2.this.minutes);
                return true;
            }
        });
    }

    /**
     * The picker has the time, the title and the clock format of the system setting.
     */
    public final void showTimePicker(int hour, int minute) {
        MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
        // 1 and 0 are the picker's 24-hour and 12-hour clock formats, taken from the system
        // setting each time the picker opens.
        builder.setTimeFormat(DateFormat.is24HourFormat(getContext()) ? 1 : 0);
        builder.setHour(hour);
        builder.setMinute(minute);
        builder.setTitleText(getTitle());
        this.timePickerDialog = builder.build();
        // Back and outside taps can't dismiss the dialog, so it closes only through its buttons.
        this.timePickerDialog.setCancelable(false);
        this.timePickerDialog.addOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The confirmed values replace the committed ones before anything is stored, so
                // the summary and later clicks use them.
                TimePreferenceV2.this.hour = TimePreferenceV2.this.timePickerDialog.getHour();
                TimePreferenceV2.this.minutes = TimePreferenceV2.this.timePickerDialog.getMinute();
                if (TimePreferenceV2.this.isKeyValid()) {
                    TimePreferenceV2.this.sharedPreferences.edit().putInt(new StringBuilder().append(TimePreferenceV2.this.key).append("_hour_").toString(), TimePreferenceV2.this.hour).putInt(new StringBuilder().append(TimePreferenceV2.this.key).append("_minutes_").toString(), TimePreferenceV2.this.minutes).apply();
                }
                // The listener is called even when no key is set and nothing was written.
                if (TimePreferenceV2.this.onPreferenceChangedListener != null) {
                    TimePreferenceV2.this.onPreferenceChangedListener.onSharedPreferenceChanged(TimePreferenceV2.this.sharedPreferences, TimePreferenceV2.this.key);
                }
                TimePreferenceV2.this.updateSummary();
            }
        });
        // getContext() must be a FragmentActivity, or the cast throws ClassCastException.
        this.timePickerDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "TIMEPICKER_TAG");
    }

    /**
     * Only an exact SavedState goes through the custom path, and null or any other Parcelable goes
     * to the superclass.
     */
    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable == null || !parcelable.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.hour = savedState.hour;
        this.minutes = savedState.minutes;
        updateSummary();
        // Reopens the picker at the unconfirmed values it held, not at the committed ones just
        // restored.
        if (savedState.showsDialog) {
            showTimePicker(savedState.pickerHour, savedState.pickerMinutes);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // ConditionalTimePreference instances save only the superclass state, so
        // onRestoreInstanceState sends them down the plain path.
        if (this instanceof ConditionalTimePreference) {
            return superState;
        }
        SavedState savedState = new SavedState(superState);
        savedState.hour = this.hour;
        savedState.minutes = this.minutes;
        // The picker fields stay 0 and showsDialog stays false when no picker was ever built.
        if (this.timePickerDialog != null) {
            savedState.pickerHour = this.timePickerDialog.getHour();
            savedState.pickerMinutes = this.timePickerDialog.getMinute();
            savedState.showsDialog = this.timePickerDialog.getShowsDialog();
            // The picker is dismissed once its values are captured, and onRestoreInstanceState
            // later reopens it from them.
            this.timePickerDialog.dismissAllowingStateLoss();
        }
        return savedState;
    }

    /**
     * These setters change only the field and the summary, and nothing is written to shared
     * preferences.
     */
    public void setHour(int i) {
        this.hour = i;
        updateSummary();
    }

    /**
     * Splits an epoch time into hour and minute in the default time zone and drops the seconds, so
     * 10:45:59 becomes 10:45.
     */
    public void setHourAndMinutes(long timeInMillis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timeInMillis);
        this.hour = instance.get(Calendar.HOUR_OF_DAY);
        this.minutes = instance.get(Calendar.MINUTE);
        updateSummary();
    }

    public void setMinutes(int i) {
        this.minutes = i;
        updateSummary();
    }

    public final void updateSummary() {
        // The clock format follows the system setting at the moment of each call.
        setSummary(TimeFormatter.formatTime(this.hour, this.minutes, Boolean.valueOf(DateFormat.is24HourFormat(getContext()))));
    }

    public int getHour() {
        return this.hour;
    }

    public int getMinutes() {
        return this.minutes;
    }

    public static class SavedState extends AbsSavedState {
        /**
         * Both createFromParcel variants ignore any supplied loader and use SavedState's own class
         * loader.
         */
        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override // android.os.Parcelable.Creator
            public final SavedState[] newArray(int size) {
                return new SavedState[size];
            }

            @Override // android.os.Parcelable.ClassLoaderCreator
            public final SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }

            @Override
            public final SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }
        };
        public boolean showsDialog;
        public int hour;
        public int minutes;
        public int pickerHour;
        public int pickerMinutes;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        /**
         * Fields are read in the order writeToParcel writes them: flag, hour, minutes, pickerHour,
         * pickerMinutes. A change to one side needs the same change to the other.
         */
        @TargetApi(24)
        public SavedState(Parcel parcel, ClassLoader classLoader) {
            super(parcel, classLoader);
            // The flag is stored as 1 for true and 0 for false.
            this.showsDialog = parcel.readInt() == 1;
            this.hour = parcel.readInt();
            this.minutes = parcel.readInt();
            this.pickerHour = parcel.readInt();
            this.pickerMinutes = parcel.readInt();
        }

        @Override // androidx.customview.view.AbsSavedState
        public final void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.showsDialog ? 1 : 0);
            parcel.writeInt(this.hour);
            parcel.writeInt(this.minutes);
            parcel.writeInt(this.pickerHour);
            parcel.writeInt(this.pickerMinutes);
        }
    }
}
