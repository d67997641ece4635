/*
 * Repeats a day every intervalInDays days from a start day cleared to midnight. evaluate marks the
 * start day itself as sameDay. It selects any later day whose distance from the start is a whole
 * number of intervals, allowing one hour either way.
 */
package com.drabedex.preference.calendar.selection.repeat;

import java.util.Calendar;

/**
 * Cyklicznoœæ co X dni.
 */
public final class DaysRepeatRule implements RepeatRule
{
  private long intervalMillis;
  private int  intervalDays;
  private long startTime;
  private int  dayOfMonth;

  public DaysRepeatRule(long time, int intervalInDays) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    com.drabedex.utils.time.TimeUtils.clearTime(calendar);
    // Long arithmetic keeps large intervals from overflowing int; for example, 3 days gives
    // 259200000 ms.
    intervalMillis = intervalInDays * 24L * 60L * 60L * 1000L;
    intervalDays = intervalInDays;
    startTime = calendar.getTimeInMillis();
    dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
  }

  @Override
  public final RepeatResult evaluate(long time) {
    RepeatResult result = new RepeatResult();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(startTime);
    calendar.setTimeInMillis(time);

    boolean sameDay = startTime == time || startTime + 3600000 == time || startTime - 3600000 == time;
    result.sameDay = sameDay;

    // An interval of 0 selects only the start day, and a sameDay match is selected with afterStart
    // false.
    if (intervalDays != 0 && !sameDay) {
      // Example: with a 7-day interval, day 7 and day 14 after the start are selected, including
      // timestamps an hour early or late. Times before the start never are.
      result.selected =
              (time > startTime &&
              ((time - startTime) % intervalMillis == 0 ||
              (time - startTime - 3600000) % intervalMillis == 0 ||
              (time - startTime + 3600000) % intervalMillis == 0));

      result.afterStart = time > startTime;
    } else {
      result.selected = sameDay;
      result.afterStart = false;
    }

    return result;
  }
}
