/*
 * Holds the steps shared by the current-month and other-month painters. It checks availability
 * through the calendar's optional selectableDayListener and colours today against a midnight
 * captured at construction. Painting first tries the selected-day highlight and only then falls
 * back to repeat-rule backgrounds. Subclasses wire three click listeners onto day views. Each
 * listener reads the CalendarDayTag stored on the view, then either routes it to the time provider
 * or, when toggling, updates the highlight and the calendar's selected days directly.
 */
package com.drabedex.preference.calendar.painter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabedex.preference.calendar.CalendarDayTag;
import com.drabedex.preference.calendar.CalendarView;
import com.drabedex.utils.time.TimeUtils;

import java.util.Calendar;

/**
 * Klasa do malowania tła komórek kalendarza
 */
public abstract class DayPainter
{
  protected CalendarView calendarView;
  private   Context      context;
  private   long         todayMillis;

  public boolean  selectable   = false;

  protected HighlightPainter highlighter;
  protected RepeatedDayPainter repeatedPainter;

  public DayPainter(CalendarView calendarView) {
    this.calendarView = calendarView;
    context = this.calendarView.getContext();
    selectable = false;

    // Captured once, so a painter kept past midnight still treats the earlier day as today.
    todayMillis = TimeUtils.clearTime(Calendar.getInstance()).getTimeInMillis();
    highlighter = new HighlightPainter(calendarView);
    repeatedPainter = new RepeatedDayPainter(calendarView);
  }

  /**
   * Metoda sprawdza czy dostêpnoœæ dnia.
   * @param dateInMillis <i>long</i> - czas dnia
   * @return <i>true</i> jeœli data jest dostêpna do zaznaczenia, <i>false</i> w przeciwnym wypadku.
   */
  protected final boolean isDayAvailable(long dateInMillis) {
    // With no listener every day is available.
    if (calendarView.selectableDayListener == null) return true;

    Calendar day = Calendar.getInstance();
    day.setTimeInMillis(dateInMillis);
    return calendarView.selectableDayListener.isAvailable(day);
  }

  protected final void highlightToday(long timeInMillis, TextView dayView) {
    Calendar cal = Calendar.getInstance();
    cal.setTimeInMillis(timeInMillis);

    // Both sides are cleared to midnight, so any time within today matches.
    if (todayMillis == TimeUtils.clearTime(cal).getTimeInMillis()) {
      dayView.setTextColor(calendarView.getCalendarColors().todayText);
    }
  }

  protected final void paintDay(CalendarDayTag dayTag, TextView dayView, long lastEnabledTime) {
    // A selected day keeps the selected background, and only unselected days are checked against
    // repeat rules.
    if (!highlighter.markIfSelected(dayTag, dayView)) {
      repeatedPainter.paintRepeatedDay(dayTag, lastEnabledTime);
    }
  }

  /**
   * Metoda odpowiedzialna za zaznaczenie dnia
   */
  protected View.OnClickListener selectListener = new View.OnClickListener() {
    @Override
    public final void onClick(View v) {
      CalendarDayTag tag = (CalendarDayTag) v.getTag();
      if (tag == null) return;

      // Sets isOtherMonth to the opposite of isPassed. A day not yet passed is sent with true and
      // a passed one with false, which SelectionController.selectDay reads as select or unselect.
      tag.isOtherMonth = !tag.isPassed;
      calendarView.timeProvider.selectDay(tag);
    }
  };

  /**
   * Metoda odpowiedzialna za odznaczenie dnia
   */
  protected View.OnClickListener deselectListener = new View.OnClickListener() {
    @Override
    public final void onClick(View v) {
      CalendarDayTag tag = (CalendarDayTag) v.getTag();
      if (tag == null) return;
      // Disabled days can only be cleared: a passed tag is sent with isOtherMonth false, and an
      // unpassed one is ignored.
      if (tag.isPassed) {
        tag.isOtherMonth = false;
        calendarView.timeProvider.selectDay(tag);
      }
    }
  };

  protected View.OnClickListener toggleListener = new View.OnClickListener() {
    @Override
    public final void onClick(View v) {
      CalendarDayTag dayTag = (CalendarDayTag) v.getTag();
      if (dayTag == null) return;

      // isOtherMonth is computed from the old isPassed before isPassed flips, so both end up equal
      // to the new selection state.
      dayTag.isOtherMonth = !dayTag.isPassed;
      dayTag.isPassed = !dayTag.isPassed;

      highlighter.setHighlighted(v, dayTag.isPassed);

      if (dayTag.isPassed) {
        calendarView.selectDay(dayTag.timeMillis);
      } else {
        calendarView.deselectDay(dayTag.timeMillis);
      }
    }
  };
}
