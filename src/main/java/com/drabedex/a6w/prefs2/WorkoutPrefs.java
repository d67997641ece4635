/*
 * Reads workout settings from the default shared preferences and assembles them into a
 * WorkoutLevelDb. getWorkoutLevelDb creates the object with a localized name and a new
 * WorkoutPropertiesDb, then parses each string setting, some taken from TimePrefs, with
 * Integer.valueOf. Several getters accept only a fixed list of strings and fall back when the
 * stored value is outside it. The public static key names are shared with other classes;
 * ReminderPrefs, for example, reads keyPrimary.
 */
package com.drabedex.a6w.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;

import java.util.Arrays;

public final class WorkoutPrefs
{
  /**
   * These key names are mutable public fields, so reassigning one changes which preference every
   * reader uses.
   */
  public static       String keyPrimary = "a";
  public static       String keySecondary = "b";
  public static       String keyRestCount = "c";
  public static       String keyRestMode = "d";

  /**
   * Integer.valueOf throws NumberFormatException if any stored string is not a plain integer, so
   * all these preferences must hold numeric text. Cycle rest time is filled from TimePrefs' pause
   * duration and series rest time from TimePrefs' exercise duration.
   */
  public static WorkoutLevelDb getWorkoutLevelDb(final Context c)
  {
    WorkoutLevelDb workoutLevelDb = new WorkoutLevelDb(SystemHelper.getText(AppResources.string.alvcp_gggivg, c), new WorkoutPropertiesDb());

    workoutLevelDb.setExerciseTime(Integer.valueOf(getExerciseTime(c)));
    workoutLevelDb.setRestTime(Integer.valueOf(getRestTime(c)));
    workoutLevelDb.setCycleRestTime(Integer.valueOf(TimePrefs.getPauseDuration(c)));
    workoutLevelDb.setSeriesRestTime(Integer.valueOf(TimePrefs.getExerciseDuration(c)));
    workoutLevelDb.setTimeToExerciseStart(Integer.valueOf(WorkoutPrefs.getTimeToExerciseStart(c)));
    workoutLevelDb.setWorkoutType(Integer.valueOf(WorkoutPrefs.getWorkoutType(c)));
    workoutLevelDb.setExercise135(Integer.valueOf(WorkoutPrefs.getExercise135(c)));
    workoutLevelDb.setExercise5(Integer.valueOf(WorkoutPrefs.getExercise5(c)));

    return workoutLevelDb;
  }

  @Deprecated
  public static String getExerciseTime(final Context context) {
    // Reads the keyRestCount preference. Any value other than 2 to 5, such as 7 or an empty
    // string, becomes 3.
    String restCount = PreferenceManager.getDefaultSharedPreferences(context).getString(keyRestCount, "3");
    return Arrays.asList("2", "3", "4", "5").contains(restCount) ? restCount : "3";
  }

  @Deprecated
  public static String getRestTime(final Context context) {

    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    String defaultValue = "0";

    // On first run, when neither the rest mode nor the acb flag exists, the default is 1 and acb
    // is written as false. The next call then finds acb and defaults to 0. isMigrationDone still
    // reads false after this write. Only values 0 to 3 are accepted, and any other value maps to
    // 0.
    if(!sharedPreferences.contains(keyRestMode) && !sharedPreferences.contains("acb") ){
      defaultValue = "1";
      sharedPreferences.edit().putBoolean("acb", false).commit();
    }

    String restTime = PreferenceManager.getDefaultSharedPreferences(context).getString(keyRestMode, defaultValue);
    return Arrays.asList("0", "1", "2", "3").contains(restTime) ? restTime : "0";
  }

  @Deprecated
  public static String getTimeToExerciseStart(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString("o", "5");
  }

  @Deprecated
  public static String getExercise135(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString("aal", "1");
  }

  @Deprecated
  public static String getExercise5(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString("aam", "0");
  }

  @Deprecated
  public static String getWorkoutType(final Context c) {
    return PreferenceManager.getDefaultSharedPreferences(c).getString("aak", "0");
  }


  /**
   * Defaults to the key itself, so an unset part 4 returns 4.
   */
  public static int getPartPreference(final int key, final Context c) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
    return preferences.getInt("pp_" + key, key);
  }


  public static String getRepeatCount(final Context c) {
    return PreferenceManager.getDefaultSharedPreferences(c).getString("acj", "5");
  }

  public static boolean isSoundEnabled(final Context c) {
    return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("aca", true);
  }

  /**
   * Reads the same acb key that getRestTime writes as false on first run.
   */
  public static boolean isMigrationDone(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("acb", false);
  }
}
