/*
 * Edits a duration of minutes, seconds and milliseconds in a dialog built around a Timer view. It
 * stores the duration as one long of milliseconds under the key and shows it in the summary as
 * text unit by unit. Optional minimum and maximum limits, where 0 means none, set the picker
 * ranges and hints when the dialog view attaches, and they clamp the chosen value when the dialog
 * closes with a positive result. The hour, minutes, seconds and millis fields hold the committed
 * value. The picker fields hold what an open dialog showed, so a dialog rebuilt after a state
 * restore reopens with the unconfirmed input.
 */
package com.drabedex.preference;

import resources.Strings;

import res.Ids;

import resources.Layouts;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.customview.view.AbsSavedState;

import app.dialog2.AlertDialogBuilder;
import app.dialog2.ViewCallback;
import resources.CalendarStrings;
import app.util.Duration;

import com.drabedex.preference.time.Timer;

import java.util.Locale;

public class TimerPreference extends DialogPreference implements ViewCallback {
    /**
     * Text added after the maximum hint, or shown alone when no maximum is set.
     */
    public String additionalMaxValueText;
    public int hour;
    /**
     * Upper and lower limits in milliseconds, and 0 turns either limit off.
     */
    public long maxSelectionTimeInMillis;
    public long minSelectionTimeInMillis;
    public int minutes;
    public int seconds;
    public int millis;
    /**
     * Picker values kept for a dialog rebuilt on restore. The setters keep them equal to the
     * committed fields.
     */
    public int pickerHour;
    public int pickerMillis;
    public int pickerMinutes;
    public int pickerSeconds;
    public boolean showMinutes;
    public boolean showSeconds;
    /**
     * Timer view of the dialog, set in onCustomViewAttached and null until the dialog first
     * attaches.
     */
    public Timer timer;

    public TimerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.showMinutes = true;
        this.showSeconds = true;
        this.minSelectionTimeInMillis = 0;
        this.maxSelectionTimeInMillis = 0;
        setDialogLayoutResource(Layouts.preference_dialog_timer);
        this.dialogBuilder.forceListLayout = true;
        setOnBindDialogViewListener(this);
        Display defaultDisplay = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Screens of at most 320 by 480 pixels keep the title padding in the dialog.
        if (point.x <= 320 && point.y <= 480) {
            this.dialogBuilder.keepTitlePadding = true;
        }
    }

    /**
     * Builds the text from each nonzero unit of the Duration, joined by single spaces, each
     * written as the count, a space and the short unit name lowercased in the default locale. Day,
     * hour and minute use the singular name for exactly 1, seconds always use the plural name, and
     * milliseconds print whenever they are not zero. A Duration with hours 1 and seconds 5 gives
     * "1", the hour name, "5" and the seconds name. A zero duration gives "0" and the seconds name
     * rather than an empty string.
     */
    public static String formatDuration(long timeInMillis, Context context) {
        Duration duration = new Duration(timeInMillis);
        StringBuilder sb = new StringBuilder();
        Locale locale = Locale.getDefault();
        if (duration.days > 0) {
            if (duration.days == 1) {
                sb.append(duration.days + " " + context.getString(CalendarStrings.cx_utils_calendar_short_day).toLowerCase(locale));
            } else {
                sb.append(duration.days + " " + context.getString(CalendarStrings.cx_utils_calendar_short_days).toLowerCase(locale));
            }
        }
        if (duration.hours > 0) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            if (duration.hours == 1) {
                sb.append(duration.hours + " " + context.getString(CalendarStrings.cx_utils_calendar_short_hour).toLowerCase(locale));
            } else {
                sb.append(duration.hours + " " + context.getString(CalendarStrings.cx_utils_calendar_short_hours).toLowerCase(locale));
            }
        }
        if (duration.minutes > 0) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            if (duration.minutes == 1) {
                sb.append(duration.minutes + " " + context.getString(CalendarStrings.cx_utils_calendar_short_minute).toLowerCase(locale));
            } else {
                sb.append(duration.minutes + " " + context.getString(CalendarStrings.cx_utils_calendar_short_minutes).toLowerCase(locale));
            }
        }
        if (duration.seconds > 0) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(duration.seconds + " " + context.getString(CalendarStrings.cx_utils_calendar_short_seconds).toLowerCase(locale));
        }
        if (duration.millis != 0) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(duration.millis + " " + context.getString(CalendarStrings.cx_utils_calendar_short_milliseconds).toLowerCase(locale));
        }
        if (sb.length() == 0) {
            sb.append(new StringBuilder("0 ").append(context.getString(CalendarStrings.cx_utils_calendar_short_seconds).toLowerCase(locale)).toString());
        }
        return sb.toString();
    }

    @Override
    public final void onCustomViewAttached(View view) {
        // The dialog layout must have a LinearLayout root with the Timer as its first child, or
        // these casts throw.
        this.timer = (Timer) ((LinearLayout) view).getChildAt(0);
        // The hour and millisecond columns are always hidden here, whatever the committed values
        // hold.
        this.timer.findViewById(Ids.timer_layHours).setVisibility(View.GONE);
        this.timer.hourPicker.setVisibility(View.GONE);
        this.timer.setMinutesVisible(this.showMinutes);
        Timer timer = this.timer;
        boolean secondsVisible = this.showSeconds;
        // 0 is View.VISIBLE and 8 is View.GONE.
        timer.findViewById(Ids.timer_laySeconds).setVisibility(secondsVisible ? 0 : 8);
        timer.secondsPicker.setVisibility(secondsVisible ? 0 : 8);
        this.timer.findViewById(Ids.timer_layMillis).setVisibility(View.GONE);
        this.timer.millisPicker.setVisibility(View.GONE);
        if (this.maxSelectionTimeInMillis != 0) {
            // The hint uses whole seconds only, so a maximum of 90,500 ms is shown as 90,000 ms.
            String maxText = formatDuration(((int) (this.maxSelectionTimeInMillis / 1000)) * 1000L, getContext());
            if (TextUtils.isEmpty(this.additionalMaxValueText)) {
                this.timer.showMaxAllowedHint(maxText);
            } else {
                this.timer.showMaxAllowedHint(maxText + " " + this.additionalMaxValueText);
            }
            // Below one minute the minutes column is fixed at 0 and the seconds are capped at the
            // maximum, so 45,000 ms allows up to 45 seconds.
            if (this.maxSelectionTimeInMillis < 60000) {
                this.timer.setMaxMinutes(0);
                this.timer.setMaxSeconds((int) (this.maxSelectionTimeInMillis / 1000));
            } else {
                // From one minute up, the minute range is at least 2. So 90,000 ms allows up to 2
                // minutes 59 seconds and 300,000 ms allows up to 5 minutes 59 seconds, and
                // onDialogClosed clamps values above the limit.
                long maxMillis = this.maxSelectionTimeInMillis > 120000 ? this.maxSelectionTimeInMillis : 120000L;
                this.timer.setMaxMinutes((int) (maxMillis / 60000));
                this.timer.setMaxSeconds(59);
            }
        } else if (!TextUtils.isEmpty(this.additionalMaxValueText)) {
            this.timer.showMaxAllowedHint(this.additionalMaxValueText);
        }
        if (this.minSelectionTimeInMillis != 0) {
            Timer minTimer = this.timer;
            String minText = formatDuration(((int) (this.minSelectionTimeInMillis / 1000)) * 1000L, getContext());
            Display defaultDisplay = ((WindowManager) minTimer.getContext().getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            // The minimum hint is left out on small screens
            if (point.x > 320 || point.y > 480) {
                TextView minAllowedView = (TextView) minTimer.findViewById(Ids.timer_txtMinAllowedValue);
                minAllowedView.setVisibility(View.VISIBLE);
                // The formatted minimum is added after the view's existing text.
                minAllowedView.setText(minAllowedView.getText() + " " + minText);
            }
        }
        // After a restored dialog the picker shows the values it had before, not the saved ones
        if (dialogRestored) {
            this.timer.setHour(this.pickerHour);
            this.timer.setMinutes(this.pickerMinutes);
            this.timer.setSeconds(this.pickerSeconds);
            this.timer.setMillis(this.pickerMillis);
        } else {
            this.timer.setHour(this.hour);
            this.timer.setMinutes(this.minutes);
            this.timer.setSeconds(this.seconds);
            this.timer.setMillis(this.millis);
        }
        // Cleared so that later openings start from the committed values.
        dialogRestored = false;
    }

    /**
     * Commits the picked value only on a positive result. Both limit checks compare the value as
     * picked, before any clamping. With a maximum of 60,000 ms, picking 1 minute 30 seconds gives
     * 90,000, which is set to 60,000 and followed by a long toast that names the limit.
     */
    @SuppressLint({"ApplySharedPref"})
    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            // The hour comes from the hour picker, which this dialog keeps hidden.
            this.hour = this.timer.hourPicker.getValue();
            this.minutes = this.timer.getMinutes();
            this.seconds = this.timer.getSeconds();
            this.millis = this.timer.getMillis();
            long timeInMillis = getTimeInMillis();
            if (this.maxSelectionTimeInMillis != 0 && timeInMillis > this.maxSelectionTimeInMillis) {
                setTimeInMillis(this.maxSelectionTimeInMillis);
                Toast.makeText(getContext(), getContext().getString(Strings.cx_preferences_timer_maxValueReached) + ": " + Duration.formatMillis(this.maxSelectionTimeInMillis, true), 1).show();
            }
            if (this.minSelectionTimeInMillis != 0 && timeInMillis < this.minSelectionTimeInMillis) {
                setTimeInMillis(this.minSelectionTimeInMillis);
                Toast.makeText(getContext(), getContext().getString(Strings.cx_preferences_timer_smallerValueThanMinValueSet) + ": " + Duration.formatMillis(this.minSelectionTimeInMillis, true), 1).show();
            }
            // The stored value is the clamped total. commit() writes synchronously, as the lint
            // suppression above permits.
            this.sharedPreferences.edit().putLong(this.key, getTimeInMillis()).commit();
            updateSummary();
            if (this.onPreferenceChangedListener != null) {
                this.onPreferenceChangedListener.onSharedPreferenceChanged(this.sharedPreferences, this.key);
            }
        }
    }

    public final void updateSummary() {
        // Sums the committed fields to milliseconds, so 2 minutes and 5 seconds give 125,000 ms.
        setSummary(formatDuration((getHour() * 3600000L) + (getMinutes() * 60000L) + (getSeconds() * 1000L) + getMillis(), getContext()));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads the stored value only when every field is 0, so values already set in code or
        // restored are not overwritten. A stored 0 leaves them as they are.
        if (this.hour == 0 && this.minutes == 0 && this.seconds == 0 && this.millis == 0) {
            long storedMillis = this.sharedPreferences.getLong(this.key, 0);
            if (storedMillis != 0) {
                setTimeInMillis(storedMillis);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // Only an exact SavedState goes through the custom path, and anything else goes to the
        // superclass.
        if (parcelable == null || !parcelable.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.hour = savedState.hour;
        this.minutes = savedState.minutes;
        this.seconds = savedState.seconds;
        this.millis = savedState.millis;
        this.pickerHour = savedState.pickerHour;
        this.pickerMinutes = savedState.pickerMinutes;
        this.pickerSeconds = savedState.pickerSeconds;
        this.pickerMillis = savedState.pickerMillis;
        updateSummary();
        // When the superclass state says the dialog was showing, the dialog is rebuilt from its
        // bundle and shown. dialogRestored is set so that onCustomViewAttached fills the picker
        // from the picker fields.
        if (savedState.getSuperState() != null && savedState.getSuperState().getClass().equals(DialogPreference.SavedState.class)) {
            DialogPreference.SavedState dialogState = (DialogPreference.SavedState) savedState.getSuperState();
            if (dialogState != null && dialogState.isDialogShowing) {
                dialogRestored = true;
                AlertDialogBuilder alertDialogBuilder = this.dialogBuilder;
                Bundle bundle = dialogState.dialogBundle;
                // The builder's dismissed flag is cleared before the dialog is rebuilt.
                alertDialogBuilder.dismissed = false;
                alertDialogBuilder.createDialog(bundle);
                alertDialogBuilder.dialog.show();
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.hour = this.hour;
        savedState.minutes = this.minutes;
        savedState.seconds = this.seconds;
        savedState.millis = this.millis;
        // The picker fields are captured only while the dialog shows, and otherwise they stay 0.
        if (this.dialogBuilder.isShowing()) {
            savedState.pickerHour = this.timer.hourPicker.getValue();
            savedState.pickerMinutes = this.timer.getMinutes();
            savedState.pickerSeconds = this.timer.getSeconds();
            savedState.pickerMillis = this.timer.getMillis();
        }
        return savedState;
    }

    public int getHour() {
        return this.hour;
    }

    /**
     * Reads the stored value directly, which can differ from the fields, since the setters don't
     * write to shared preferences.
     */
    public long getLastKnownTimeInMillis() {
        return this.sharedPreferences.getLong(this.key, 0);
    }

    public int getMillis() {
        return this.millis;
    }

    public int getMinutes() {
        return this.minutes;
    }

    public int getSeconds() {
        return this.seconds;
    }

    /**
     * For 1 hour, 2 minutes, 3 seconds and 40 ms, 3,723 seconds times 1,000 plus 40 gives
     * 3,723,040.
     */
    public long getTimeInMillis() {
        return (getTimeInSeconds() * 1000L) + this.millis;
    }

    public int getTimeInSeconds() {
        return (this.hour * 60 * 60) + (this.minutes * 60) + this.seconds;
    }

    public void setAdditionalMaxValueText(String str) {
        this.additionalMaxValueText = str;
    }

    /**
     * Each setter updates the Timer if one is attached, then the picker field, the committed field
     * and the summary. None of them writes to shared preferences.
     */
    public void setHour(int i) {
        if (this.timer != null) {
            this.timer.setHour(i);
        }
        this.pickerHour = i;
        this.hour = i;
        updateSummary();
    }

    /**
     * Both branches store the argument as given, and 0 turns the limit off.
     */
    public void setMaxSelectionTimeInMillis(long maxMillis) {
        if (maxMillis == 0) {
            this.maxSelectionTimeInMillis = 0;
        } else {
            this.maxSelectionTimeInMillis = maxMillis;
        }
    }

    public void setMaxSelectionTimeInSeconds(int i) {
        // Multiplying by 1000L keeps the product in long range, so large second counts don't
        // overflow int.
        setMaxSelectionTimeInMillis(i * 1000L);
    }

    public void setMillis(long millis) {
        if (this.timer != null) {
            this.timer.setMillis(millis);
        }
        // The value is narrowed to int for both fields.
        this.pickerMillis = (int) millis;
        this.millis = this.pickerMillis;
        updateSummary();
    }

    public void setMinSelectionTimeInMillis(long minMillis) {
        if (minMillis == 0) {
            this.minSelectionTimeInMillis = 0;
        } else {
            this.minSelectionTimeInMillis = minMillis;
        }
    }

    public void setMinSelectionTimeInSeconds(int i) {
        setMinSelectionTimeInMillis(i * 1000L);
    }

    public void setMinutes(int i) {
        if (this.timer != null) {
            this.timer.setMinutes(i);
        }
        this.pickerMinutes = i;
        this.minutes = i;
        updateSummary();
    }

    public void setSeconds(int i) {
        if (this.timer != null) {
            this.timer.setSeconds(i);
        }
        this.pickerSeconds = i;
        this.seconds = i;
        updateSummary();
    }

    public void setTimeInMillis(long timeInMillis) {
        // Splits the total through Duration and applies hours, minutes, seconds and millis through
        // their setters, each of which refreshes the summary.
        Duration duration = new Duration(timeInMillis);
        setHour(duration.hours);
        setMinutes(duration.minutes);
        setSeconds(duration.seconds);
        setMillis(duration.millis);
    }

    public void setTimeInSeconds(int i) {
        setTimeInMillis(i * 1000L);
    }

    public static class SavedState extends AbsSavedState {
        /**
         * Both createFromParcel variants ignore the supplied loader and use SavedState's own.
         */
        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override // android.os.Parcelable.Creator
            public final SavedState[] newArray(int i) {
                return new SavedState[i];
            }

            @Override // android.os.Parcelable.ClassLoaderCreator
            public final SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }

            @Override // android.os.Parcelable.Creator
            public final SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel, SavedState.class.getClassLoader());
            }
        };
        /**
         * Committed and picker values, written as eight ints.
         */
        public int hour;
        public int millis;
        public int minutes;
        public int pickerHour;
        public int pickerMillis;
        public int pickerMinutes;
        public int pickerSeconds;
        public int seconds;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @TargetApi(24)
        public SavedState(Parcel parcel, ClassLoader classLoader) {
            // Reads in the order writeToParcel writes: hour, minutes, seconds and millis, then the
            // four picker values. Both sides must change together.
            super(parcel, classLoader);
            this.hour = parcel.readInt();
            this.minutes = parcel.readInt();
            this.seconds = parcel.readInt();
            this.millis = parcel.readInt();
            this.pickerHour = parcel.readInt();
            this.pickerMinutes = parcel.readInt();
            this.pickerSeconds = parcel.readInt();
            this.pickerMillis = parcel.readInt();
        }

        @Override // androidx.customview.view.AbsSavedState
        public final void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.hour);
            parcel.writeInt(this.minutes);
            parcel.writeInt(this.seconds);
            parcel.writeInt(this.millis);
            parcel.writeInt(this.pickerHour);
            parcel.writeInt(this.pickerMinutes);
            parcel.writeInt(this.pickerSeconds);
            parcel.writeInt(this.pickerMillis);
        }
    }
}
