/*
 * Repeats a start day every monthInterval months. evaluate first decides whether the timestamp's
 * month is a repeat month by stepping a calendar forward from the start month. It then selects the
 * day matching the start's day of month, or the month's last day when that month has fewer days.
 * Nothing before the start is selected.
 */
package com.drabedex.preference.calendar.selection.repeat;

import java.util.Calendar;

/**
 * Cyklicznoœæ miesiêczna.
 */
public final class MonthlyRepeatRule implements RepeatRule
{
  private int monthInterval;
  private long startTime;
  private int  dayOfMonth;

  public MonthlyRepeatRule(long time, int monthInterval) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    com.drabedex.utils.time.TimeUtils.clearTime(calendar);

    this.monthInterval = monthInterval;
    startTime = calendar.getTimeInMillis();
    dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
  }

  @Override
  public final RepeatResult evaluate(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);

    RepeatResult result = new RepeatResult();
    boolean monthInInterval = false;

    // An interval of 1 accepts every month without stepping.
    if(monthInterval != 1)
    {
      Calendar modCal = Calendar.getInstance();
      modCal.setTimeInMillis(time);
      int year = modCal.get(Calendar.YEAR);
      int month = modCal.get(Calendar.MONTH);

      modCal.setTimeInMillis(startTime);

      int startYear = modCal.get(Calendar.YEAR);
      int startMonth = modCal.get(Calendar.MONTH);

      if(startMonth == month && startYear == year)
        monthInInterval = true;
      else
      {
        // Steps from the start month until it reaches the target month or passes the target time.
        // For example, a start in January with interval 3 reaches July via April. An interval of
        // zero or less makes only one step.
        do
        {
          modCal.add(Calendar.MONTH, monthInterval);
          int currentYear = modCal.get(Calendar.YEAR);
          int currentMonth = modCal.get(Calendar.MONTH);

          if(currentMonth == month && currentYear == year)
          {
            monthInInterval = true;
            break;
          }
        } while (monthInterval > 0 && modCal.getTimeInMillis() < time);
      }
    } else {
      monthInInterval = true;
    }

    if(monthInInterval) {
      // Example: a rule started on the 31st selects 30 April, that month's last day, as long as it
      // is not before the start.
      if (time >= startTime && dayOfMonth > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
              && calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
      {
        result.selected = true;
      } else {
        result.selected = (time >= startTime && calendar.get(Calendar.DAY_OF_MONTH) == dayOfMonth);
      }
    } else {
      result.selected = false;
    }

    // Matches the start midnight within one hour either way.
    result.sameDay = startTime == time || startTime + 3600000 == time || startTime - 3600000 == time;

    result.afterStart = time > startTime;
    return result;
  }
}
