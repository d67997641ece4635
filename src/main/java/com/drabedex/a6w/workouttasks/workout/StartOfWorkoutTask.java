/*
 * Defines the start-of-workout step, whose sound key and duration source depend on whether the
 * music stream is the audio default. The constructor fixes the key once, while getDuration repeats
 * the check on every call.
 */
package com.drabedex.a6w.workouttasks.workout;

import android.content.Context;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.sound.SoundPrefs;
import com.drabedex.a6w.workout.StepType;

public final class StartOfWorkoutTask extends WorkoutTask
{
  public StartOfWorkoutTask(Context context)
  {
    if (AudioPreferences.isMusicStreamDefault(context))
    {
      this.name = "abw";
    } else
    {
      this.name = "aby";
    }
  }

  @Override
  public final int getCode()
  {
    return StepType.A6W_START_OF_WORKOUT.code;
  }

  @Override
  public final String getLabel(Context context)
  {
    LocalizedStrings textsManager = new LocalizedStrings(context);
    // The label always uses the music-stream key, even when the constructor picked the other one.
    return textsManager.createStrings("abw", context);
  }

  @Override
  public final long getDuration(Context context)
  {
    // On each call, the duration is read from the store that the audio check picks.
    return (AudioPreferences.isMusicStreamDefault(context) ? CountdownPrefs.getInstance(context) : SoundPrefs.getInstance(context)).getAbyDuration();
  }
}
