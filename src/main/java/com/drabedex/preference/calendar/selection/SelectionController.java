/*
 * Turns a clicked day's tag into a change of the calendar's selected days. When
 * rangeSelection.minimumGap is non-zero, range rules apply against minSelected and maxSelected.
 * The first click starts a range, and clicks beyond either end extend it only while the span stays
 * under the gap. Clicking an end drops that end, and clicks inside select or unselect that day.
 * With no gap, only the clicked day is selected or unselected. In both modes the tag's
 * isOtherMonth chooses selecting (true) or unselecting (false), and each change ends with
 * updateDayColors.
 */
package com.drabedex.preference.calendar.selection;

import com.drabedex.preference.calendar.CalendarDayTag;
import com.drabedex.preference.calendar.CalendarView;
import com.drabedex.utils.time.TimeUtils;

import java.util.Calendar;

public final class SelectionController
{
  static final String TAG = CalendarView.CALENDAR_KEY + "_CalDaySel";
  CalendarView calendarView;
  private         SingleSelection singleSelection;
  public RangeSelection   rangeSelection;

  public SelectionController(CalendarView calendarView) {
    this.calendarView = calendarView;

    singleSelection = new SingleSelection(this);
    rangeSelection = new RangeSelection(this);
  }

  public final void selectDay(CalendarDayTag day) {
    if (rangeSelection.minimumGap != 0) {
      RangeSelection range = this.rangeSelection;
      // Days before the minimum selectable time are ignored in range mode; single mode has no such
      // check.
      if (day.timeMillis >= range.selection.getMinimumSelectableTime()) {
        // Both ends 0 mean there is no range yet, so the day becomes both ends.
        if (range.minSelected == 0 && range.maxSelected == 0) {
          new StringBuilder("setNewSelectedItem: ").append(day.describe(range.calendarView.getContext()));
          range.minSelected = range.maxSelected = day.timeMillis;
          range.calendarView.selectDay(day.timeMillis);
          day.isPassed = true;
          range.calendarView.updateDayColors();
        } else if (day.timeMillis <= range.minSelected) {
          new StringBuilder("handleMinimumSelection: ").append(day.describe(range.calendarView.getContext()));
          if (day.isOtherMonth) {
            // Example: with maxSelected on day 10 and a 7-day minimumGap, a new lower end must lie
            // after day 3, keeping the span under 7 days.
            if (range.maxSelected - range.minimumGap < day.timeMillis) {
              new StringBuilder("setNewMinSelectedItem: ").append(day.describe(range.calendarView.getContext()));

              range.calendarView.selectDay(day.timeMillis);
              range.minSelected = day.timeMillis;
              day.isPassed = true;
              range.calendarView.updateDayColors();
            }
          } else {
            // Matches the lower end within one hour either way. Unselecting an earlier day that
            // isn't the end does nothing.
            if (day.timeMillis == range.minSelected || day.timeMillis + 3600000L == range.minSelected
                    || day.timeMillis - 3600000L == range.minSelected)
            {
              new StringBuilder("unsetMinSelectedItem: ").append(day.describe(range.calendarView.getContext()));
              range.unselectBoundary(day, true);
            }
          }
        } else if (day.timeMillis >= range.maxSelected) {
          new StringBuilder("handleMaximumSelection: ").append(day.describe(range.calendarView.getContext()));
          if (day.isOtherMonth) {
            // Mirror of the lower bound. With minSelected on day 1 and a 7-day gap, a new upper
            // end must lie before day 8.
            if (range.minSelected + range.minimumGap > day.timeMillis) {
              new StringBuilder("setNewMaxSelectedItem: ").append(day.describe(range.calendarView.getContext()));

              range.maxSelected = day.timeMillis;
              range.calendarView.selectDay(day.timeMillis);
              day.isPassed = true;
              range.calendarView.updateDayColors();
            }
          } else {
            if (day.timeMillis == range.maxSelected || day.timeMillis + 3600000L == range.maxSelected
                    || day.timeMillis - 3600000L == range.maxSelected)
            {
              new StringBuilder("unsetMaxSelectedItem: ").append(day.describe(range.calendarView.getContext()));
              range.unselectBoundary(day, false);
            }
          }
        } else {
          if (day.isOtherMonth) {
            new StringBuilder("selectItemInRange: ").append(day.describe(range.calendarView.getContext()));
            range.calendarView.selectDay(day.timeMillis);
            day.isPassed = true;
            range.calendarView.updateDayColors();
          } else {
            new StringBuilder("unselectItemInRange: ").append(day.describe(range.calendarView.getContext()));
            // When only one day is selected, both ends reset to 0, so the next click starts a new
            // range.
            if (range.calendarView.getSelectedDays().length > 0) {
              if (range.calendarView.getSelectedDays().length == 1) {
                range.minSelected = 0L;
                range.maxSelected = 0L;
              }
              range.calendarView.deselectDay(day.timeMillis);
            }
            day.isPassed = false;
            range.calendarView.updateDayColors();
          }
        }
      }
    } else {
      SingleSelection single = this.singleSelection;
      if (day.isOtherMonth) {
        new StringBuilder("selectItem: ").append(day.describe(single.controller.calendarView.getContext()));

        single.calendarView.selectDay(day.timeMillis);
        day.isPassed = true;
        single.calendarView.updateDayColors();
      } else {
        new StringBuilder("unselectItem: ").append(day.describe(single.controller.calendarView.getContext()));
        single.calendarView.deselectDay(day.timeMillis);
        day.isPassed = false;
        single.calendarView.updateDayColors();
      }
    }
  }

  public final long getMinimumSelectableTime() {
  	Calendar calendar = Calendar.getInstance();
    TimeUtils.clearTime(calendar);
    if (rangeSelection.rangeEnabled) {
      // rangeDays whole days plus one hour before today's midnight; for example, rangeDays 2 gives
      // midnight minus 49 hours. The long literals keep the product from overflowing int.
      return calendar.getTimeInMillis() - (rangeSelection.rangeDays * 24L * 60L * 60L * 1000L + 3600000);
    }
    // One hour before today's midnight, so today stays selectable even if its stored midnight is
    // an hour early.
    return calendar.getTimeInMillis() - 3600000;
  }
}
