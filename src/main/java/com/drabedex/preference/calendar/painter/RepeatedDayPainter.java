/*
 * Paints a day's background from the calendar's repeat rules when the day is not already selected.
 * Every rule is evaluated for the day's timestamp. One outcome is then chosen in priority order: a
 * rule's own start day; clearing when allowUnselect is set and the result is not after its start;
 * clearing days up to the last enabled day; the repeated background; or cleared. Each branch also
 * sets the tag's isPassed to match the painted state.
 */
package com.drabedex.preference.calendar.painter;

import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarDayTag;
import com.drabedex.preference.calendar.CalendarView;
import com.drabedex.preference.calendar.DayNotFoundException;
import com.drabedex.preference.calendar.selection.repeat.RepeatResult;
import com.drabedex.preference.calendar.selection.repeat.RepeatRule;

import java.util.Calendar;
import java.util.List;

/**
 * Klasa do ustawiania tła cyklicznym komórkom kalendarza
 */
public final class RepeatedDayPainter extends HighlightPainter
{
  private static final String TAG = CalendarView.CALENDAR_KEY + "_RepeatedMonthDayPainter";

  public boolean allowUnselect;

  public RepeatedDayPainter(CalendarView calendarView) {
    super(calendarView);
  }

  public final void paintRepeatedDay(CalendarDayTag dayTag, long lastEnabledDay) {
    TextView dayView;
    try {
      // Days whose view the calendar can't find are skipped without any change.
      dayView = calendarView.getDayView(dayTag);
    } catch (DayNotFoundException ex) {
      return;
    }
    dayView.setBackgroundResource(0);

    RepeatResult result = new RepeatResult();
    long time = dayTag.timeMillis;

    /* Czêœæ kodu do wyœwietlania dni cyklicznych */
    List<RepeatRule> repeatedDays = calendarView.getRepeatedDays();

    // A selected rule reporting sameDay stops the search with its result kept, so a start day
    // wins. Otherwise the last rule in list order that selects the day is used, and with none a
    // fresh empty result.
    findRepeat:
    if (repeatedDays.size() != 0) {
      RepeatResult repeatedResult = null;
      for (int i = 0; i < repeatedDays.size(); i++) {
        result = repeatedDays.get(i).evaluate(time);
        if (result.selected) {
          // a rule matching its own start day wins over repeated days
          if (result.sameDay) {
            break findRepeat;
          }
          repeatedResult = result;
        }
      }
      if (repeatedResult != null) {
        result = repeatedResult;
      } else {
        result = new RepeatResult();
      }
    }

    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(dayTag.timeMillis);

    if (result.sameDay) {
      new StringBuilder("Select day: ").append(dayTag.dayOfMonth);
      setHighlighted(dayView, true);
      dayTag.isPassed = true;
    } else if (allowUnselect && !result.afterStart) {
      new StringBuilder("Unset day (1): ").append(dayTag.dayOfMonth);
      setHighlighted(dayView, false);
      dayTag.isPassed = false;
    } else if (dayTag.timeMillis <= lastEnabledDay + 3600000) {
      new StringBuilder("Unset day (2): ").append(dayTag.dayOfMonth);
      setHighlighted(dayView, false);
      dayTag.isPassed = false;
    } else if (result.selected) {
      if (result.sameDay) {
        new StringBuilder("Select the same day: ").append(dayTag.dayOfMonth);
        setHighlighted(dayView, true);
      } else {
        new StringBuilder("Select repeated day: ").append(dayTag.dayOfMonth);
        // Repeated days get their own colour, distinct from the selected background that
        // setHighlighted uses.
        applyBackground(dayView, true, calendarView.getCalendarColors().repeatedBackground);
      }
      dayTag.isPassed = true;
    } else {
      new StringBuilder("Unset day (3): ").append(dayTag.dayOfMonth);
      setHighlighted(dayView, false);
      dayTag.isPassed = false;
    }
  }
}
