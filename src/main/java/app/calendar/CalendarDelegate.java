/*
 * Keeps a back reference to its controller and copies the controller's view reference at
 * construction, so a later reassignment of controller.view is not seen here.
 */
package app.calendar;

import com.drabedex.preference.calendar.CalendarView;

public final class CalendarDelegate {

    public CalendarController owner;

    public CalendarView view;

    static {
        int zero = CalendarController.ZERO;
    }

    public CalendarDelegate(CalendarController controller) {
        this.owner = controller;
        this.view = controller.view;
    }

}
