/*
 * Reads stored countdown durations from the "aad" preferences, one key per workout phase, exercise
 * and series, and serves them through the exercise timing interface. Every getter goes through
 * readPref, which adds an offset to positive stored values and rounds the result up with
 * WorkoutItem.roundUpToHalfSecond. One lazily created instance is shared through getInstance.
 */
package com.drabedex.a6w.audio.countdown;

import android.content.Context;

import com.drabedex.a6w.application.AppConfig;
import com.drabedex.a6w.audio.SoundCountdownBase;
import com.drabedex.a6w.workout.WorkoutItem;

public final class CountdownPrefs extends SoundCountdownBase
{
  public static CountdownPrefs instance;

  private int       offset     = 0;

  private CountdownPrefs(Context context)
  {
    super(AppConfig.soundKeys, context);
  }

  /**
   * Creates the instance on the first call only; later calls ignore the passed context and return
   * the same object.
   */
  public static CountdownPrefs getInstance(final Context context)
  {
    if (instance == null)
    {
      instance = new CountdownPrefs(context);
    }

    return instance;
  }

  @Override
  protected final String getPrefsName()
  {
    return "aad";
  }

  private int readPref(String key)
  {
    // A missing key reads as 0, and 0 or negative values skip the offset but are still rounded.
    int t = prefs.getInt(key, 0);
    // the offset applies only to stored (positive) values
    if (t > 0)
    {
      t = t + offset;
    }
    return (int) WorkoutItem.roundUpToHalfSecond(t);
  }

  @Override
  public final int getStartOfWorkoutDuration()
  {
    return readPref("f");
  }

  @Override
  public final int getEndOfWorkoutDuration()
  {
    return readPref("g");
  }

  @Override
  public final int getStartCycleDuration()
  {
    return readPref("n");
  }

  @Override
  public final int getRestCycleDuration()
  {
    return readPref("p");
  }

  @Override
  public final int getExerciseEndDuration()
  {
    return readPref("aao");
  }

  @Override
  public final int getEndOfSeriesDuration()
  {
    return readPref("gg");
  }

  @Override
  public final int getStartOfCycleDuration()
  {
    return readPref("aa");
  }

  @Override
  public final int getExerciseDuration(int n)
  {
    // Only exercise indexes 1 to 6 map to keys; any other index returns 0 without touching
    // preferences.
    switch (n)
    {
      case 1:
        return readPref("h");
      case 2:
        return readPref("i");
      case 3:
        return readPref("j");
      case 4:
        return readPref("k");
      case 5:
        return readPref("l");
      case 6:
        return readPref("m");
      default:
        return 0;
    }
  }

  @Override
  public final int getSeriesDuration(int n)
  {
    // Only series 1 to 3 are stored; other indexes return 0.
    switch (n)
    {
      case 1:
        return readPref("r");
      case 2:
        return readPref("s");
      case 3:
        return readPref("t");
      default:
        return 0;
    }
  }

  @Override
  public final int getEndOfCycleDuration()
  {
    return readPref("abw");
  }

  @Override
  public final int getChangeDuration()
  {
    return readPref("abx");
  }

  @Override
  public final int getDuration(String key)
  {
    return readPref(key);
  }

}
