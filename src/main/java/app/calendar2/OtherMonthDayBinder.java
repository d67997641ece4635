/*
 * Binds a cell that is stored in the calendar's previous-days array. It uses a smaller 14sp
 * number, has no today highlight, and marks the tag with hasDay false before the shared selection
 * and schedule styling runs.
 */
package app.calendar2;

import android.util.TypedValue;
import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

import com.drabedex.preference.calendar.CalendarDayTag;
import util.DateUtils;

public final class OtherMonthDayBinder extends CalendarDayBinder {

    public OtherMonthDayBinder(CalendarView calendarView) {
        super(calendarView);
    }

    public final void bindDay(TextView otherMonthView, long dayTimeInMillis, long currentDateInMillis) {
        DateUtils.formatTimeMillis(dayTimeInMillis, calendarView.getContext());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayTimeInMillis);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        otherMonthView.setBackgroundResource(0);
        otherMonthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // Unlike the current-month binder, this test is strict. A day equal to the cutoff gets the
        // other-day color and only the deselect listener.
        if (dayTimeInMillis > currentDateInMillis) {
            otherMonthView.setTextColor(calendarView.getCalendarColors().normalDayColor);
            otherMonthView.setOnClickListener(selectListener);
        } else {
            otherMonthView.setTextColor(calendarView.getCalendarColors().otherDayColor);
            otherMonthView.setOnClickListener(deselectListener);
        }
        CalendarDayTag dayTag = new CalendarDayTag(dayOfMonth, dayTimeInMillis);
        dayTag.hasDay = false;
        // Indexed by day number minus one, so day 30 goes to index 29.
        calendarView.getPreviousCalendarDays()[dayOfMonth - 1] = otherMonthView;
        applyDayState(dayTag, otherMonthView, currentDateInMillis);
        otherMonthView.setTag(dayTag);
        otherMonthView.setText(Integer.toString(dayOfMonth));
    }
}
