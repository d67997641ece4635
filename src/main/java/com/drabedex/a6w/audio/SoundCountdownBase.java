/*
 * Abstract base joining the cached preference store with the exercise timing contract, passing key
 * lists upward.
 */
package com.drabedex.a6w.audio;

import android.content.Context;

import com.drabedex.task.countdown.prefs.TimeCache;

public abstract class SoundCountdownBase extends TimeCache implements ExerciseTimings
{
  protected SoundCountdownBase(String[] keys, Context context)
  {
    super(keys, context);
  }
}
