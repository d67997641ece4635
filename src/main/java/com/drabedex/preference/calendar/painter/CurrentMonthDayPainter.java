/*
 * Fills one day cell of the displayed month. It sets the number, 20sp text and a colour, then
 * picks a click listener from whether the day is enabled and available. It stores the view in the
 * calendar's day array by day of month. The shared DayPainter steps then recolour today and paint
 * selection or repeat backgrounds, and the tag is attached last.
 */
package com.drabedex.preference.calendar.painter;

import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarDayTag;
import com.drabedex.preference.calendar.CalendarView;
import com.drabedex.utils.time.TimeUtils;

public final class CurrentMonthDayPainter extends DayPainter
{
  public CurrentMonthDayPainter(CalendarView calendarView) {
    super(calendarView);
  }

  public final void fillCurrentMonthDay(TextView dayView, long time, long lastEnabledDay, int dayOfMonth) {
    new StringBuilder("Fill current month day: ").
            append(TimeUtils.formatDate(time, this.calendarView.getContext()));

    CalendarDayTag dayTag = new CalendarDayTag(dayOfMonth, time);

    dayView.setText(Integer.toString(dayOfMonth));
    dayView.setBackgroundResource(0);
    dayView.setTextSize(2, 20.0F);

    // The lower bound is inclusive here, while the other-month painter uses a strict one. With a
    // selectableDayListener present, clicks toggle the day directly instead of going through the
    // time provider.
    if (time >= lastEnabledDay && isDayAvailable(time)) {
      dayView.setTextColor(calendarView.getCalendarColors().dayText);
      if (calendarView.selectableDayListener == null) {
        dayView.setOnClickListener(selectListener);
      } else {
        dayView.setOnClickListener(toggleListener);
      }
    } else {
      dayView.setTextColor(calendarView.getCalendarColors().disabledText);
      dayView.setOnClickListener(deselectListener);
    }

    // dayOfMonth is 1-based, so day 1 lands at index 0.
    calendarView.getCalendarDays()[dayOfMonth - 1] = dayView;

    // Runs after the enabled or disabled colour is set, so today's colour overrides it.
    highlightToday(time, dayView);
    paintDay(dayTag, dayView, lastEnabledDay);
    dayView.setTag(dayTag);
  }
}
