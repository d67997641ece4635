/*
 * Defines the next-exercise step. When the music stream is the audio default, it takes its sound
 * key from its index; otherwise it uses a fixed key. The label always uses the index-based key,
 * and the duration is read for each index from the preference store that the audio check picks.
 */
package com.drabedex.a6w.workouttasks.exercise;

import android.content.Context;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.sound.SoundPrefs;
import com.drabedex.a6w.workout.StepType;

public final class NextExerciseTask extends IndexedExerciseTask
{
  public NextExerciseTask(int index, Context context)
  {
    super(index);
    if (AudioPreferences.isMusicStreamDefault(context))
    {
      // This works because super(index) has already stored the index that getSoundKey reads.
      this.name = getSoundKey();
    } else
    {
      this.name = "aba";
    }
  }

  @Override
  public final int getCode()
  {
    return StepType.A6W_NEXT_EXERCISE.code;
  }

  @Override
  public final String getLabel(Context context)
  {
    LocalizedStrings textsManager = new LocalizedStrings(context);
    return textsManager.createStrings(getSoundKey(), context);
  }

  private String getSoundKey()
  {
    // Indexes 1 to 5 each map to their own key, and any other value, such as 0 or 6, falls through
    // to the last key.
    switch (this.index)
    {
      case 1:
        return "h";
      case 2:
        return "i";
      case 3:
        return "j";
      case 4:
        return "k";
      case 5:
        return "l";
    }
    return "m";
  }

  @Override
  public final long getDuration(Context context)
  {
    // The index is passed on, so each position can have its own stored duration.
    return (AudioPreferences.isMusicStreamDefault(context) ? CountdownPrefs.getInstance(context) : SoundPrefs.getInstance(context)).getAbaDurationAt(this.index);
  }
}
