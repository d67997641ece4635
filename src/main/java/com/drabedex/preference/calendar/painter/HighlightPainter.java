/*
 * Paints the selected background on day views and tells whether a timestamp is among the
 * calendar's selected days. applyBackground is the one place that either sets a colour or clears
 * the background, and it ignores a null view. markIfSelected and highlightDay also update the
 * day's CalendarDayTag, so its isPassed flag matches what was painted.
 */
package com.drabedex.preference.calendar.painter;

import android.view.View;
import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarDayTag;
import com.drabedex.preference.calendar.CalendarView;
import com.drabedex.preference.calendar.DayNotFoundException;

import java.util.Calendar;

/**
 * Klasa do ustawiania tła specjalnym komórkom kalendarza
 */
public class HighlightPainter
{
  protected CalendarView calendarView;

  public HighlightPainter(CalendarView calendarView) {
    this.calendarView = calendarView;
  }

  public final void setHighlighted(View dayView, boolean highlighted) {
    applyBackground(dayView, highlighted, calendarView.getCalendarColors().selectedBackground);
  }

  public static void applyBackground(View dayView, boolean highlighted, int color) {
    if (dayView == null) return;
    if (highlighted) {
      dayView.setBackgroundColor(color);
    } else {
      // Resource id 0 removes any background.
      dayView.setBackgroundResource(0);
    }
  }

  public final void highlightDay(long timeMillis, int bgColor) {

    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(timeMillis);

    int day = cal.get(Calendar.DAY_OF_MONTH);
    boolean isCurrentMonth = calendarView.displayedMonth == cal.get(Calendar.MONTH);

    CalendarDayTag dayTag = calendarView.getDayTag(day, isCurrentMonth);

    // Paints only if the found tag is filled and holds exactly this timestamp. A tag for the same
    // day number with another time is left alone.
    if (!dayTag.isEmpty && dayTag.timeMillis == timeMillis) {

      dayTag.hasDay = isCurrentMonth;
      dayTag.isOtherMonth = false;
      dayTag.isPassed = true;
      try {
        applyBackground(calendarView.getDayView(dayTag), true, bgColor);
      } catch (DayNotFoundException e) {
        // day is not shown, nothing to paint
      }
    }
  }

  public final boolean isSelectedDay(long timeMillis) {
    long[] selDays = calendarView.getSelectedDays();

    for (int i = 0; i < selDays.length; i++) {
      // Also matches a stored value one hour (3600000 ms) earlier or later. For example, a
      // selected value of timeMillis minus 3600000 still counts, so a midnight shifted by an hour
      // is found.
      if (selDays[i] == timeMillis || selDays[i] == timeMillis - 3600000 || selDays[i] == timeMillis + 3600000) {
        return true;
      }
    }
    return false;
  }

  public final boolean markIfSelected(CalendarDayTag dayTag, TextView dayView) {
    // Returns true after painting the selected background. On false, isPassed is reset and the
    // caller paints repeat rules instead.
    if (isSelectedDay(dayTag.timeMillis)) {
      dayTag.isPassed = true;
      new StringBuilder("Day selected: ").append(dayTag.dayOfMonth);
      applyBackground(dayView, true, calendarView.getCalendarColors().selectedBackground);
      return true;
    } else {
      dayTag.isPassed = false;
      return false;
    }
  }
}
