/*
 * Day-picking preference with a calendar in a dialog. The committed selection lives in
 * selectedDays and changes only when the dialog closes with a positive result, which then calls
 * the change listener. When the dialog view inflates, the calendar is configured from the stored
 * fields. It is then seeded with either the committed days or, after a restore while the dialog
 * was open, the unconfirmed days kept in restoredDays. Saved state carries both arrays, so a
 * selection in progress survives recreation of the screen.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;
import android.view.View;

import com.drabedex.preference.calendar.CalendarView;
import com.drabedex.preference.calendar.DayFormatter;
import com.drabedex.preference.calendar.selection.RangeSelection;
import com.drabedex.view.ViewInflateListener;

/**
 * Preferencja z kalendarzem do wyboru dni
 */
public final class CalendarPreference extends DialogPreference implements ViewInflateListener {
    /**
     * Committed selection. It can be null before anything is set, but a parcel round trip turns
     * null into an empty array.
     */
    private long[]       selectedDays;
    /**
     * Calendar selection captured while the dialog was open. It is used only on the next inflate,
     * when dialogShowing is true.
     */
    private long[]       restoredDays;
    private CalendarView calendarView;
    private int          firstDay;
    private boolean      showWeekNumbers;
    private boolean      highlightToday;
    private boolean      showHeader;
    private DayFormatter dayFormatter;
    private int          firstWeekDay;

    /**
     * Zwraca zaznaczone dni.
     */
    public final long[] getSelectedDays(){
        return selectedDays;
    }

    /**
     * Metoda uruchamiająca się, gdy preferencja się zamyka
     * @param positiveResult
     */
    @Override
    protected final void onDialogClosed(boolean positiveResult) {
        // A negative close leaves selectedDays untouched, so whatever was picked in the calendar
        // is dropped.
        if(positiveResult){
            selectedDays = calendarView.getSelectedDays();
            // This method writes nothing to sharedPreferences itself; it only hands them and the
            // key to the listener.
            if (sharedPreferenceChangeListener != null) {
                sharedPreferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
            }
        }
    }

    /**
     * Konfiguruje kalendarz po utworzeniu widoku dialogu
     * @param view
     */
    @Override
    public final void onViewInflated(View view) {
        dialog.viewCreated = true;
        calendarView = (CalendarView) view.findViewById(R.id.prefCalendarDialog_ctrlCalendar);
        CalendarView calendar = calendarView;
        boolean highlight = highlightToday;
        // The same flag goes to the days filler and to both day painters, so current-month and
        // other-month days behave alike.
        calendar.calendarDaysFiller.highlightToday = highlight;
        calendar.currentMonthDayPainter.highlightToday = highlight;
        calendar.otherMonthDayPainter.highlightToday = highlight;
        CalendarView calendarSettings = calendarView;
        int firstDayValue             = firstDay;
        boolean showWeekNumbersValue  = showWeekNumbers;
        RangeSelection rangeSelection = calendarSettings.timeProvider.rangeSelection;
        // firstDay is used as a day count: rangeDays takes it as is, and minimumGap turns it into
        // milliseconds. For example, 3 gives 3*24*3600*1000 = 259200000. The 24L keeps the product
        // in long; in int arithmetic any value above 24 would overflow.
        rangeSelection.rangeDays      = firstDayValue;
        rangeSelection.rangeEnabled   = showWeekNumbersValue;
        rangeSelection.minimumGap     = firstDayValue * 24L * 3600 * 1000;
        // Refills the current month after the highlight and range settings are written, so the
        // fill sees the new values.
        calendarSettings.calendarDaysFiller.fill(calendarSettings.currentCalendar);
        calendarView.setDayStateEnabled(showHeader);
        CalendarView calendarRepeat = calendarView;
        DayFormatter formatter = dayFormatter;
        int weekDay            = firstWeekDay;
        calendarRepeat.repeatMode   = formatter;
        calendarRepeat.repeatPeriod = weekDay;
        // dialogShowing is set true only by onRestoreInstanceState when the saved dialog was open.
        // In that case the unconfirmed restoredDays take precedence over the committed days.
        if(dialogShowing){
            calendarView.setSelectedDays(restoredDays);
        }else{
            calendarView.setSelectedDays(selectedDays);
        }
        calendarView.updateDayColors();
        // Cleared after one use, so later openings start from the committed selection again.
        dialogShowing = false;
    }

    protected CalendarPreference() {
        super(null, null);
    }

    /**
     * Klasa, przechowująca stan dla aktualnych wskazań pola.
     */
    private static class SavedState extends AbsSavedState {
        protected long[] selectedDays;
        protected long[] restoredDays;

        /**
         * Reads in the same order that writeToParcel writes: a length, then the array for
         * selectedDays, then the same pair for restoredDays. readLongArray fills an existing array
         * and fails if the sizes differ, so the length must come first.
         */
        @TargetApi(Build.VERSION_CODES.N)
        public SavedState(Parcel source, ClassLoader loader){
            super(source, loader);
            selectedDays = new long[source.readInt()];
            source.readLongArray(selectedDays);
            restoredDays = new long[source.readInt()];
            source.readLongArray(restoredDays);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // A null array is written as length 0 plus an empty array, so reading it back gives an
            // empty array rather than null.
            if(selectedDays!=null){
                dest.writeInt(selectedDays.length);
                dest.writeLongArray(selectedDays);
            }else{
                dest.writeInt(0);
                dest.writeLongArray(new long[0]);
            }
            if(restoredDays!=null){
                dest.writeInt(restoredDays.length);
                dest.writeLongArray(restoredDays);
            }else{
                dest.writeInt(0);
                dest.writeLongArray(new long[0]);
            }
        }

        public static final ClassLoaderCreator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                // Both creator methods ignore any loader passed in and use this class's own
                // loader.
                return new SavedState(source, SavedState.class.getClassLoader());
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source, SavedState.class.getClassLoader());
            }


            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState i = new SavedState(superState);
        i.selectedDays = selectedDays;
        // restoredDays is captured only while the dialog is showing. Otherwise it stays null and
        // is written as an empty array.
        if(dialog.isShowing()){
            i.restoredDays = calendarView.getSelectedDays();
        }
        return i;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        // Uses an exact class match rather than instanceof, so any other state object goes
        // straight to the superclass.
        if(state!=null && state.getClass().equals(SavedState.class)){
            SavedState myState = (SavedState) state;
            // The base class restores its own part from the inner state before the fields here are
            // replaced.
            super.onRestoreInstanceState(myState.getSuperState());
            selectedDays = myState.selectedDays;
            restoredDays = myState.restoredDays;
            if(myState.getSuperState() != null && myState.getSuperState().getClass().equals(DialogPreference.SavedState.class)){
                DialogPreference.SavedState saved_dialogState = (DialogPreference.SavedState) myState.getSuperState();
                if(saved_dialogState != null){
                    // Sets dialogShowing before the dialog state is restored, so the next
                    // onViewInflated seeds the calendar from restoredDays instead of selectedDays.
                    if(saved_dialogState.dialogShowing){
                        dialogShowing = true;
                        dialog.restoreState(saved_dialogState.dialogState);
                    }
                }
            }
        }else{
            super.onRestoreInstanceState(state);
        }
    }
}
