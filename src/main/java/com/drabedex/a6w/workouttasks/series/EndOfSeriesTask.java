/*
 * Defines the end-of-series step, whose sound key and duration source depend on whether the music
 * stream is the audio default. The constructor fixes the key once, while getDuration repeats the
 * check on each call.
 */
package com.drabedex.a6w.workouttasks.series;

import android.content.Context;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.sound.SoundPrefs;
import com.drabedex.a6w.workout.StepType;

public final class EndOfSeriesTask extends IndexedSeriesTask
{
  public EndOfSeriesTask(int index, Context context)
  {
    super(index);
    if (AudioPreferences.isMusicStreamDefault(context))
    {
      this.name = "p";
    } else
    {
      this.name = "abd";
    }
  }

  @Override
  public final int getCode()
  {
    return StepType.A6W_END_OF_SERIES.code;
  }

  @Override
  public final String getLabel(Context context)
  {
    LocalizedStrings textsManager = new LocalizedStrings(context);
    // The label always uses the music-stream key, whichever key the constructor chose.
    return textsManager.createStrings("p", context);
  }

  @Override
  public final long getDuration(Context context)
  {
    // The duration comes from whichever preference store the current audio check picks.
    return (AudioPreferences.isMusicStreamDefault(context) ? CountdownPrefs.getInstance(context) : SoundPrefs.getInstance(context)).getAbdDuration();
  }
}
