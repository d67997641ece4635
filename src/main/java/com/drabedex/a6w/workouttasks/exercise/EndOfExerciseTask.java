/*
 * Defines the end-of-exercise step, whose sound key and duration source depend on whether the
 * music stream is the audio default. The constructor runs that check only once, while getDuration
 * runs it on each call.
 */
package com.drabedex.a6w.workouttasks.exercise;

import android.content.Context;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.sound.SoundPrefs;
import com.drabedex.a6w.workout.StepType;

public final class EndOfExerciseTask extends IndexedExerciseTask
{
  public EndOfExerciseTask(int index, Context context)
  {
    super(index);
    if (AudioPreferences.isMusicStreamDefault(context))
    {
      this.name = "n";
    } else
    {
      this.name = "abg";
    }
  }

  @Override
  public final int getCode()
  {
    return StepType.A6W_END_OF_EXERCISE.code;
  }

  @Override
  public final String getLabel(Context context)
  {
    LocalizedStrings textsManager = new LocalizedStrings(context);
    // The label always uses the music-stream key, no matter which key the constructor stored.
    return textsManager.createStrings("n", context);
  }

  @Override
  public final long getDuration(Context context)
  {
    // Whichever preference store the audio check picks supplies the duration.
    return (AudioPreferences.isMusicStreamDefault(context) ? CountdownPrefs.getInstance(context) : SoundPrefs.getInstance(context)).getAbgDuration();
  }
}
