/*
 * Holds two long fields, fromDate and toDate, which the constructor leaves at zero.
 */
package app.calendar;

import com.drabedex.preference.calendar.CalendarView;

public final class CalendarTimes {

    public long toDate;

    public long fromDate;

    static {
        int zero = CalendarController.ZERO;
    }

    public CalendarTimes(CalendarController controller) {
        CalendarView calendarView = controller.view;
    }
}
