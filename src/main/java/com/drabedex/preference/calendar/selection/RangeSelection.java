/*
 * Holds the range-selection state: the current lowest and highest selected timestamps, and the gap
 * and day-count settings read by SelectionController. It also holds the step that drops one end of
 * the range. minSelected and maxSelected are both 0 when nothing is selected, which
 * SelectionController treats as the start of a new range.
 */
package com.drabedex.preference.calendar.selection;

import com.drabedex.preference.calendar.CalendarDayTag;
import com.drabedex.preference.calendar.CalendarView;

public final class RangeSelection
{
  private static final String TAG = SelectionController.TAG + "_Range";

  SelectionController selection;
  CalendarView    calendarView;

  public  long    minimumGap;
  public  int     rangeDays;
  public  long    minSelected;
  public  long    maxSelected;
  public  boolean rangeEnabled = false;

  RangeSelection(SelectionController selection) {
    this.selection = selection;
    this.calendarView = this.selection.calendarView;
  }

  final void unselectBoundary(CalendarDayTag day, boolean min) {
    new StringBuilder("unsetMinMaxSelectedItem: ").append(day.describe(this.calendarView.getContext()));

    // With one selected day, the range is cleared completely. Otherwise the list's first entry is
    // treated as the lowest and the last as the highest: that entry is removed and the new end is
    // read back from the list.
    if (this.calendarView.getSelectedDaysList().size() == 1) {
      this.calendarView.deselectDay(calendarView.getSelectedDaysList().get(0));
      minSelected = 0L;
      maxSelected = 0L;
    } else if (this.calendarView.getSelectedDaysList().size() > 0) {
      if (min) {
        this.calendarView.deselectDay(calendarView.getSelectedDaysList().get(0));
        minSelected = this.calendarView.getSelectedDaysList().get(0);
      } else {
        this.calendarView.deselectDay(calendarView.getSelectedDaysList().get(this.calendarView.getSelectedDaysList().size() - 1));
        maxSelected = calendarView.getSelectedDaysList().get(this.calendarView.getSelectedDaysList().size() - 1);
      }
    }
    // The clicked tag and all day colours are refreshed only after the list has changed.
    day.isPassed = false;
    this.calendarView.updateDayColors();
  }
}
