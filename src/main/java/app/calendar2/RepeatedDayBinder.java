/*
 * Styles a day cell from the calendar's repeat schedules when the day is not in the stored
 * selection. It finds the cell through the calendar view, clears its background and evaluates each
 * schedule for the day. It then chooses the boundary style, a plain cell or the repeated-day
 * color, and records the result in the tag's selected flag.
 */
package app.calendar2;

import android.view.View;

import com.drabedex.preference.calendar.CalendarView;
import com.drabedex.preference.calendar.NoCalendarDayException;

import java.util.Calendar;
import java.util.List;

import com.drabedex.preference.calendar.CalendarDayTag;
import app.schedule2.Schedule;
import app.schedule2.ScheduleMatch;
import app.viewmodel.ObjectHolder;

public final class RepeatedDayBinder extends ObjectHolder {
    public RepeatedDayBinder(CalendarView calendarView) {
        super(calendarView, 3);
    }

    public final void applyRepeatStyle(CalendarDayTag dayTag, long dayTimestamp) {
        View dayView = null;
        try {
            dayView = ((CalendarView) this.target).getDayViewForTag(dayTag);
        } catch (NoCalendarDayException e) {
            // If no view matches this tag, the cell and its selected flag stay unchanged.
            return;
        }

        dayView.setBackgroundResource(0);
        long calTimeInMillis = dayTag.timeMillis;
        ScheduleMatch result = new ScheduleMatch();
        List repeatedDays = ((CalendarView) this.target).getRepeatedDays();
        if (repeatedDays.size() != 0) {
            result = null;
            // The last matching schedule wins, but the first matching boundary result stops the
            // search. If nothing matches, a fresh ScheduleMatch is used.
            for (int i = 0; i < repeatedDays.size(); i++) {
                ScheduleMatch results = ((Schedule) repeatedDays.get(i)).evaluate(calTimeInMillis);
                if (results.matches) {
                    result = results;
                    if (result.boundary) {
                        break;
                    }
                }
            }
            if (result == null) {
                result = new ScheduleMatch();
            }
        }
        Calendar.getInstance().setTimeInMillis(dayTag.timeMillis);
        if (result.boundary) {
            updateBackground(dayView, true);
            dayTag.selected = true;
            return;
        }
        // Days no more than one hour (3600000 ms) past the cutoff stay plain and unselected even
        // if a schedule matches. With a cutoff at midnight, that day itself stays plain.
        if (dayTag.timeMillis <= 3600000 + dayTimestamp) {
            updateBackground(dayView, false);
            dayTag.selected = false;
            return;
        }
        if (result.matches) {
            if (result.boundary) {
                updateBackground(dayView, true);
            } else {
                ObjectHolder.setViewBackground(dayView, true, ((CalendarView) this.target).getCalendarColors().repeatedDayColor);
            }
            dayTag.selected = true;
            return;
        }
        updateBackground(dayView, false);
        dayTag.selected = false;
    }

}
