/*
 * Wraps a CalendarView and creates a CalendarDelegate and a CalendarTimes, which both read the
 * view back from this controller. applySelection copies a day tag's pending state into the view's
 * selected days and into the tag's selected flag, then redraws the day colors.
 */
package app.calendar;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

import com.drabedex.preference.calendar.CalendarDayTag;
import app.util.CalendarUtils;

public final class CalendarController {
    public static final int ZERO;

    public CalendarDelegate delegate;

    public CalendarTimes range;

    public CalendarView view;

    static {
        ZERO = 0;
        int defaultValue = CalendarView.DEFAULT_VALUE;
    }

    public CalendarController(CalendarView calendarView) {
        this.view = calendarView;
        // The view field is assigned first because both helper constructors read controller.view.
        this.delegate = new CalendarDelegate(this);
        this.range = new CalendarTimes(this);
    }

    // One hour before the normalized current time.
    public final long getMinTime() {
        Calendar c = Calendar.getInstance();
        CalendarUtils.truncateToDay(c);
        this.range.getClass();
        return c.getTimeInMillis() - 3600000L;
    }

    // Adds or removes the day in the calendar view depending on its checked state.
    public final void applySelection(CalendarDayTag dayOfCalendar) {
        this.range.getClass();

        CalendarDelegate delegate = this.delegate;

        // pendingSelected picks the branch. Afterwards the tag's selected flag matches what was
        // added to or removed from the view, and colors are refreshed in both cases.
        if (dayOfCalendar.pendingSelected) {
            dayOfCalendar.describe(delegate.owner.view.getContext());
            delegate.view.addSelectedDay(dayOfCalendar.timeMillis);
            dayOfCalendar.selected = true;
            delegate.view.refreshDayColors();
        } else {
            dayOfCalendar.describe(delegate.owner.view.getContext());
            delegate.view.removeSelectedDay(dayOfCalendar.timeMillis);
            dayOfCalendar.selected = false;
            delegate.view.refreshDayColors();
        }
    }
}
