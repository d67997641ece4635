/*
 * Edits a set of weekdays in a dialog, keeping the committed choice in days and a working copy in
 * pendingDays, which is the array the list adapter is given. Closing the dialog either commits the
 * copy, storing the WeekDays mask under the key and notifying the listener, or overwrites the copy
 * from days; both paths then rebuild the summary. The summary names the selected days, writing a
 * run of three or more as 'first - last' and a pair as 'first, second'. Both arrays travel through
 * SavedState, and a dialog recorded as showing in the superclass state is shown again on restore.
 */
package com.drabedex.preference;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.customview.view.AbsSavedState;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.drabedex.preference.adapter.DaysOfWeekAdapter;
import com.drabedex.utils.time.WeekDays;
import com.drabedex.view.ViewInflateListener;

import java.util.Calendar;

public final class DaysOfWeekPreference extends DialogPreference implements ViewInflateListener {
    protected CharSequence[] entries;

    private DaysOfWeekAdapter adapter;
    private ListView          lstDaysOfWeek;
    private boolean mondayFirst;
    private boolean showDiods;
    private boolean[]         pendingDays;
    private boolean[]         days;
    private String noDaysSelectedSummary;

    @Override
    public final void onViewInflated(View view) {
        // Inflating the dialog view before entries are set fails here, with the preference's title
        // and key in the message.
        if (entries == null)
            throw new IllegalStateException("DaysOfWeek '" + getTitle() + "' with key: '" + getKey() + "' requires an entries array and an entryValues array.");

        adapter = new DaysOfWeekAdapter(pendingDays, entries, getContext());
        lstDaysOfWeek = (ListView) view.findViewById(android.R.id.list);
        lstDaysOfWeek.setAdapter(adapter);
        lstDaysOfWeek.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lstDaysOfWeek.setDivider(null);
        lstDaysOfWeek.setDividerHeight(0);
        adapter.mondayFirst = mondayFirst;
        // todayIndex comes from WeekDays.getDayOfWeek on the current time, using the same
        // mondayFirst setting the adapter was given.
        adapter.todayIndex = WeekDays.getDayOfWeek(Calendar.getInstance(), adapter.mondayFirst);
        adapter.setShowDates(showDiods);
        dialogShowing = false;
    }


    @Override
    protected final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            WeekDays w = new WeekDays(pendingDays, mondayFirst);
            // The mask is saved only when validateKey() passes, but days is committed and the
            // listener notified either way.
            if (validateKey()) {
                sharedPreferences.edit().putInt(getKey(), w.daysMask).apply();
            }
            // Cloning keeps later clicks on pendingDays from changing the committed days; the else
            // branch clones the other way to throw away unsaved clicks.
            days = pendingDays.clone();
            if (sharedPreferenceChangeListener != null) {
                sharedPreferenceChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
            }
        } else {
            pendingDays = days.clone();
        }

        updateTitleVisibility();
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        myState.days = this.days;
        myState.pendingDays = this.pendingDays;
        return myState;
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        days = myState.days;
        pendingDays = myState.pendingDays;
        updateTitleVisibility();

        // If the wrapped state is a DialogPreference.SavedState whose dialogShowing flag is set,
        // the dialog is reopened from its dialogState.
        if (myState.getSuperState() != null && myState.getSuperState().getClass().equals(DialogPreference.SavedState.class)) {
            DialogPreference.SavedState s = (DialogPreference.SavedState) myState.getSuperState();
            if (s != null && s.dialogShowing) {
                dialogShowing = true;
                dialog.show(s.dialogState);
            }
        }
    }

    private void updateTitleVisibility() {
        WeekDays daysOfWeek = new WeekDays(days, mondayFirst);
        if (daysOfWeek.daysMask != 0) {
            getContext();
            // When sundayFirst is false the flags are copied index for index; when true they are
            // rotated one place, so flag 6 lands at index 0 and flag i-1 at index i.
            boolean[] daysStartingWithSunday = new boolean[7];
            if (!daysOfWeek.sundayFirst) {
                for (int i = 0; i < 7; i++)
                    daysStartingWithSunday[i] = daysOfWeek.isDayEnabled(i);
            } else {
                for (int i = 1; i < 7; i++)
                    daysStartingWithSunday[i] = daysOfWeek.isDayEnabled(i - 1);
                daysStartingWithSunday[0] = daysOfWeek.isDayEnabled(6);
            }

            // countToCheck counts the selected days, and dayIndex ends on the last unselected
            // index (0 if all are selected), so the walk below starts at a gap and a run that
            // wraps from index 6 to 0 is printed as one range.
            int countToCheck = 0;
            int dayIndex     = 0;
            for (int i = 0; i < 7; i++) {
                if (daysStartingWithSunday[i]) {
                    countToCheck++;
                } else {
                    dayIndex = i;
                }
            }

            // These cases restart the walk at index 0 so entries come out in index order; e.g.
            // with non-sundayFirst flags F,T,F,F,F,F,T, starting at the last gap (index 5) would
            // give 'name 6, name 1', while starting at 0 gives 'name 1, name 6'.
            if (daysOfWeek.sundayFirst) {
                if ((daysStartingWithSunday[0] && !daysStartingWithSunday[6]) ||
                    (daysStartingWithSunday[6] && daysStartingWithSunday[0] && !daysStartingWithSunday[5] && !daysStartingWithSunday[1])) {
                    dayIndex = 0;
                }
            } else if ((daysStartingWithSunday[6] && !daysStartingWithSunday[0]) ||
                       (daysStartingWithSunday[0] && daysStartingWithSunday[6] && !daysStartingWithSunday[5] && !daysStartingWithSunday[1])) {
                dayIndex = 0;
            }

            String[]      days;
            StringBuilder strWeekDays = new StringBuilder();
            days = WeekDays.getShortWeekdayNames(daysOfWeek.sundayFirst);
            boolean println = false;
            String  from    = "";
            String  to      = "";
            int     length  = 0;
            // Walks seven steps around the week, growing a run while days are selected and
            // flushing it at the first unselected day or on the last step; countToCheck drops for
            // each printed day, so ', ' is added only while selected days remain.
            for (int i = 0; i < 7; i++) {
                if (daysStartingWithSunday[dayIndex]) {
                    if (!println) {
                        from = days[dayIndex];
                        println = true;
                        length = 1;
                    } else {
                        length++;
                    }
                    countToCheck--;
                    to = days[dayIndex];
                }

                if (!daysStartingWithSunday[dayIndex] || i == 6) {
                    if (println) {
                        // One day prints alone, two as 'first, second', three or more as 'first -
                        // last'.
                        if (length == 1)
                            strWeekDays.append(from);
                        else if (length == 2)
                            strWeekDays.append(from + ", " + to);
                        else
                            strWeekDays.append(from + " - " + to);

                        if (countToCheck > 0) {
                            strWeekDays.append(", ");
                        }
                        println = false;
                    }
                }

                if (dayIndex == 6) {
                    dayIndex = 0;
                } else {
                    dayIndex++;
                }
            }
            setSummary(strWeekDays.toString());
        } else if (!TextUtils.isEmpty(noDaysSelectedSummary)) {
            // Reached only when the mask is 0; a non-empty custom text is preferred to the default
            // resource string.
            setSummary(noDaysSelectedSummary);
        } else {
            setSummary(PreferenceResources.string.dow_DaysOfWeekNotSet);
        }
    }

    public final int getDaysOfWeek() {
        // Returns the mask of the committed days, not the pending dialog edits.
        return new WeekDays(days, mondayFirst).daysMask;
    }

    public final void setNoDaysSelectedSummary(String noDaysSelectedSummary) {
        this.noDaysSelectedSummary = noDaysSelectedSummary;
    }

    protected DaysOfWeekPreference() {
        super(null, null);
    }

    public static class SavedState extends AbsSavedState {
        private boolean[] days;
        private boolean[] pendingDays;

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
            // Both arrays must hold exactly 7 flags when written, because readBooleanArray fills
            // these preallocated 7-slot arrays and rejects any other stored length; the order is
            // days, then pendingDays.
            days = new boolean[7];
            source.readBooleanArray(days);
            pendingDays = new boolean[7];
            source.readBooleanArray(pendingDays);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeBooleanArray(days);
            dest.writeBooleanArray(pendingDays);
        }
    }
}
