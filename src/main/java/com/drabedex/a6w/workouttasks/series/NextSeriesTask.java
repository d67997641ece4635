/*
 * Defines the next-series step. When the music stream is the audio default, it takes its sound key
 * from its index; otherwise it uses a fixed key. The label always uses the index-based key, and
 * the duration is read for each index from the preference store the audio check picks.
 */
package com.drabedex.a6w.workouttasks.series;

import android.content.Context;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.sound.SoundPrefs;
import com.drabedex.a6w.workout.StepType;

public final class NextSeriesTask extends IndexedSeriesTask
{
  public NextSeriesTask(int index, Context context)
  {
    super(index);
    if (AudioPreferences.isMusicStreamDefault(context))
    {
      // super(index) has already set the index that getSoundKey depends on.
      this.name = getSoundKey();
    } else
    {
      this.name = "abc";
    }
  }

  @Override
  public final int getCode()
  {
    return StepType.A6W_NEXT_SERIES.code;
  }

  @Override
  public final String getLabel(Context context)
  {
    LocalizedStrings textsManager = new LocalizedStrings(context);
    return textsManager.createStrings(getSoundKey(), context);
  }

  private String getSoundKey()
  {
    // Indexes 1 and 2 have their own keys. Any other index, such as 0 or 3, gets the last key.
    switch (this.index)
    {
      case 1:
        return "r";
      case 2:
        return "s";
    }
    return "t";
  }

  @Override
  public final long getDuration(Context context)
  {
    // Passing the index allows each series position to have its own duration.
    return (AudioPreferences.isMusicStreamDefault(context) ? CountdownPrefs.getInstance(context) : SoundPrefs.getInstance(context)).getAbcDuration(this.index);
  }
}
