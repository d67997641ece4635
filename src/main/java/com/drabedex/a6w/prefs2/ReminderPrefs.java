/*
 * Reads and writes reminder settings in the default shared preferences: a days mask, per-day hour
 * and minute, an enabled flag, a snooze timestamp and a hint counter. isReminderDue combines the
 * enabled flag with today's stored time, using the day index from CalendarUtils.getDayIndex.
 * Per-day times read the deprecated prefix keys only as fallbacks for the newer abs_ keys.
 */
package com.drabedex.a6w.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabedex.utils.calendar.CalendarUtils;

import java.util.Calendar;

public final class ReminderPrefs
{
  /**
   * These old per-day key prefixes are still read as fallbacks. For day 2 the keys are bm2 and
   * bh2.
   */
  @Deprecated
  public static String keyMinutePrefix = "bm";
  @Deprecated
  public static String keyHourPrefix = "bh";

  /**
   * The default 127 has the seven lowest bits set.
   */
  public static int getDaysMask(final Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt("abr", 127);
  }


  public static void setDaysMask(int daysMask, Context context)
  {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("abr", daysMask).commit();
  }


  /**
   * Reads abs_<day>_hour_, falling back to the old bh<day> value and then to 18 when both are
   * missing. For example, day 3 with only bh3 set to 7 returns 7.
   */
  public static int getReminderHour(int day, Context context)
  {
    int defaultValue = PreferenceManager.getDefaultSharedPreferences(context).getInt(keyHourPrefix + day, 18);
    return PreferenceManager.getDefaultSharedPreferences(context).getInt("abs_" + day + "_hour_", defaultValue);
  }

  /**
   * Uses the same lookup for minutes, with fallback key bm<day> and a final default of 0.
   */
  public static int getReminderMinute(int day, Context context)
  {
    int defaultValue = PreferenceManager.getDefaultSharedPreferences(context).getInt(keyMinutePrefix + day, 0);
    return PreferenceManager.getDefaultSharedPreferences(context).getInt("abs_" + day + "_minutes_", defaultValue);
  }

  /**
   * The enabled flag is stored under WorkoutPrefs.keyPrimary, so the two classes share that key.
   */
  public static boolean isReminderEnabled(final Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(WorkoutPrefs.keyPrimary, false);
  }

  /**
   * Stores under ss the last millisecond of the current day, 23:59:59.999 in the default time
   * zone. It writes to the preferences passed in, which need not be the default ones.
   */
  public static void setSnoozeUntilEndOfDay(SharedPreferences preferences)
  {
    Calendar time = (Calendar)Calendar.getInstance().clone();

    time.set(Calendar.HOUR_OF_DAY, 23);
    time.set(Calendar.MINUTE, 59);
    time.set(Calendar.SECOND, 59);
    time.set(Calendar.MILLISECOND, 999);

    preferences.edit().putLong("ss", time.getTimeInMillis()).commit();
  }

  public static void clearSnooze(Context context)
  {
    PreferenceManager.getDefaultSharedPreferences(context).edit().remove("ss").commit();
  }

  /**
   * With no snooze stored, the current time is returned, so an absent snooze reads as now rather
   * than as zero.
   */
  public static long getSnoozeTime(Context context)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getLong("ss", System.currentTimeMillis());
  }

  public static boolean isReminderDue(Context context){

    if(!isReminderEnabled(context))
      return false;

    // Example with a reminder at 18:00. At 17:45 the hour 18 exceeds 17, so the result is true. At
    // 18:00 the hours tie and minute 0 is not greater than 0, so it is false. At 19:10 the hour 18
    // is below 19, so it is false.
    Calendar c = Calendar.getInstance();
    int day = CalendarUtils.getDayIndex(false, c);
    int hour = getReminderHour(day, context);
    int minute = getReminderMinute(day, context);

    int currentHour = c.get(Calendar.HOUR_OF_DAY);
    int currentMinutes = c.get(Calendar.MINUTE);

    // True while today's reminder time is still ahead
    return hour >= currentHour && (hour != currentHour || minute > currentMinutes);
  }

  /**
   * Counts calls, not displays. The count is read before it is incremented, so the first two calls
   * (counts 0 and 1) return true and every later call returns false. apply writes the new count
   * asynchronously.
   */
  public static boolean shouldShowHint(Context context)
  {
    int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("aei", 0 );
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("aei", count + 1).apply();

    return count < 2;
  }
}
