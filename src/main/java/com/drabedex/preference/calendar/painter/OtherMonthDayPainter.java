/*
 * Fills a day cell belonging to a neighbouring month, much like the current-month painter. It uses
 * smaller 16sp text, its own disabled colour and a tag with hasDay false. The view is stored in
 * the calendar's previous-days array by day of month before the shared paintDay step runs, and the
 * text is set last.
 */
package com.drabedex.preference.calendar.painter;

import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarDayTag;
import com.drabedex.preference.calendar.CalendarView;
import com.drabedex.utils.time.TimeUtils;

public final class OtherMonthDayPainter extends DayPainter
{
  public OtherMonthDayPainter(CalendarView calendarView) {
    super(calendarView);
  }

  public final void fillOtherMonthDay(TextView dayView, long time, long lastEnabledTime, int dayOfMonth) {
    new StringBuilder("Fill other month day: ").
            append(TimeUtils.formatDate(time, this.calendarView.getContext()));

    dayView.setBackgroundResource(0);
    dayView.setTextSize(2, 16.0F);

    // Strictly after lastEnabledTime, so the boundary day itself is disabled here while the
    // current-month painter enables it.
    if (time > lastEnabledTime && isDayAvailable(time)) {
      dayView.setTextColor(calendarView.getCalendarColors().dayText);
      if (calendarView.selectableDayListener == null) {
        dayView.setOnClickListener(selectListener);
      } else {
        dayView.setOnClickListener(toggleListener);
      }
    } else {
      dayView.setTextColor(calendarView.getCalendarColors().otherMonthDisabledText);
      dayView.setOnClickListener(deselectListener);
    }

    CalendarDayTag dayTag = new CalendarDayTag(dayOfMonth, time);
    dayTag.hasDay = false;
    // Indexed by dayOfMonth - 1, so day 31 of that month lands at index 30.
    calendarView.getPreviousCalendarDays()[dayOfMonth - 1] = dayView;

    paintDay(dayTag, dayView, lastEnabledTime);
    dayView.setTag(dayTag);
    dayView.setText(Integer.toString(dayOfMonth));
  }
}
