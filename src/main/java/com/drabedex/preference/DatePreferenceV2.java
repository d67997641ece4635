/*
 * Keeps a date as epoch milliseconds, shows it as the summary through DateFormatter, and carries
 * it, plus any open dialog, across instance-state save and restore. setDate sets the value
 * quietly, while a(year, month, day) also notifies the shared-preference listener; neither writes
 * to sharedPreferences. Saving copies the open dialog's current calendar value and showsDialog
 * flag into SavedState and dismisses the dialog. Restoring builds and shows a new dialog from
 * those values, which needs getContext() to be a FragmentActivity.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.fragment.app.FragmentActivity;
import androidx.customview.view.AbsSavedState;

import com.drabedex.utils.time.DateFormatter;
import com.fourmob.datetimepicker.date.b;
import com.fourmob.datetimepicker.date.d;

import java.util.Calendar;

public final class DatePreferenceV2 extends Preference implements b.b_2 {

    private long date;
    private b datePickerDialog;
    private long lastSetDate;

    @Override
    public final void a(int year, int monthOfYear, int dayOfMonth) {
        // Calendar.getInstance starts at the current moment and only year, month (0-based, per
        // Calendar.MONTH) and day are replaced, so the stored millis keep the current time of day;
        // picking the same day twice gives different values.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        date = cal.getTimeInMillis();
        if (sharedPreferenceChangeListener != null) {
            sharedPreferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
        }
        setSummary(DateFormatter.formatDate(date, getContext()));
        // With the reference cleared, onSaveInstanceState neither saves nor dismisses a dialog
        // that has already delivered its value.
        datePickerDialog = null;
    }

    @Override
    public final void g_() {
        datePickerDialog = null;
    }

    public final long getDate() {
        return date;
    }

    /**
     * Sets the value without notifying the listener, unlike a(...).
     */
    public final void setDate(long date) {
        this.lastSetDate = date;
        this.date = date;
        setSummary(DateFormatter.formatDate(this.date, getContext()));
    }

    protected DatePreferenceV2() {
        super(null, null);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        myState.date = this.date;

        if (datePickerDialog != null) {
            d.a_2 result = datePickerDialog.d();
            // A null calendar is saved as 0, which restore turns into the epoch in the default
            // time zone.
            myState.dialogDate = result.a != null ? result.a.getTimeInMillis() : 0;
            myState.showsDialog = datePickerDialog.getShowsDialog();

            // The live dialog is dismissed and forgotten; onRestoreInstanceState builds a fresh
            // one from dialogDate when showsDialog was true.
            datePickerDialog.dismissAllowingStateLoss();
            datePickerDialog = null;
        }
        return myState;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState takes the custom path; null or any other class, including a
        // subclass, goes straight to the superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        date = myState.date;
        setSummary(DateFormatter.formatDate(this.date, getContext()));

        if (myState.showsDialog) {
            long dialogDateMilis = myState.dialogDate;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dialogDateMilis);

            datePickerDialog = b.a(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.d_3 = false;
            datePickerDialog.b_3 = 1930;
            datePickerDialog.a = 2020;
            if (datePickerDialog.c_3 != null) {
                datePickerDialog.c_3.b();
            }

            datePickerDialog.e_3 = false;
            datePickerDialog.setCancelable(false);
            // Throws ClassCastException if getContext() is not a FragmentActivity.
            datePickerDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "DATEPICKER_TAG");
        }
    }

    private static class SavedState extends AbsSavedState {
        protected boolean showsDialog;
        protected long date;
        protected long dialogDate;

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @TargetApi(24)
        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Reads in writeToParcel's order: showsDialog as an int where 1 means true, then date,
            // then dialogDate; both CREATOR methods use SavedState's own class loader, not the one
            // passed in.
            int i = source.readInt();
            showsDialog = i == 1;
            date = source.readLong();
            dialogDate = source.readLong();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(showsDialog ? 1 : 0);
            dest.writeLong(date);
            dest.writeLong(dialogDate);
        }
    }
}
