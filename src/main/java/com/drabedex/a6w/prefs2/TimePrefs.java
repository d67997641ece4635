/*
 * Reads two duration settings stored as strings in the default shared preferences: exercise
 * duration under x with default 120, and pause duration under w with default 10.
 */
package com.drabedex.a6w.prefs2;

import android.content.Context;
import android.preference.PreferenceManager;

public final class TimePrefs
{
  @Deprecated
  public static String getExerciseDuration(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString("x", "120");
  }

  /**
   * A stored value of "1" is treated as "0".
   */
  @Deprecated
  public static String getPauseDuration(final Context context) {
    String seconds = PreferenceManager.getDefaultSharedPreferences(context).getString("w", "10");
    return "1".equals(seconds) ? "0" : seconds;
  }
}
