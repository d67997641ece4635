/*
 * Binds one cell of the displayed month. It shows a 20sp day number and picks the color and click
 * listener by comparing the day with the cutoff date. It then highlights today and runs the
 * selection or schedule styling through applyDayState.
 */
package app.calendar2;

import android.util.TypedValue;
import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarView;

import java.util.Calendar;

import com.drabedex.preference.calendar.CalendarDayTag;
import app.util.CalendarUtils;
import util.DateUtils;

public final class CurrentMonthDayBinder extends CalendarDayBinder {

    public CurrentMonthDayBinder(CalendarView calendarView) {
        super(calendarView);
    }

    public final void bindDay(TextView view, long dayTimeInMillis, long currentDateInMillis) {
        DateUtils.formatTimeMillis(dayTimeInMillis, calendarView.getContext());
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(dayTimeInMillis);
        int dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
        CalendarDayTag dayTag = new CalendarDayTag(dayOfMonth, dayTimeInMillis);
        view.setText(Integer.toString(dayOfMonth));
        // Clearing the background first means applyDayState alone decides the final background.
        view.setBackgroundResource(0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        // The comparison is inclusive, so the cutoff day itself stays selectable and keeps the
        // normal color.
        if (dayTimeInMillis >= currentDateInMillis) {
            view.setTextColor(calendarView.getCalendarColors().normalDayColor);
            view.setOnClickListener(selectListener);
        } else {
            view.setTextColor(calendarView.getCalendarColors().passedDayColor);
            view.setOnClickListener(deselectListener);
        }
        // Cells are indexed by day number minus one, so the 15th goes to index 14.
        calendarView.getCalendarDays()[dayOfMonth - 1] = view;
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(dayTimeInMillis);
        long today = todayMillis;
        CalendarUtils.truncateToDay(instance2);
        // Today's color is applied after the normal or passed color, so it overrides both.
        if (today == instance2.getTimeInMillis()) {
            view.setTextColor(calendarView.getCalendarColors().todayColor);
        }
        applyDayState(dayTag, view, currentDateInMillis);
        view.setTag(dayTag);
    }
}
