/*
 * Defines the end-of-cycle step, whose sound key and duration source depend on whether the music
 * stream is the audio default. The constructor runs that check only once, but getDuration runs it
 * on every call.
 */
package com.drabedex.a6w.workouttasks.cycle;

import android.content.Context;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.sound.SoundPrefs;
import com.drabedex.a6w.workout.StepType;

public final class EndOfCycleTask extends IndexedCycleTask
{
  public EndOfCycleTask(int index, Context context)
  {
    super(index);
    // The key chosen here stays fixed for the life of the object.
    if (AudioPreferences.isMusicStreamDefault(context))
    {
      this.name = "gg";
    }
    else
    {
      this.name = "abd";
    }
  }

  @Override
  public final int getCode()
  {
    return StepType.A6W_END_OF_CYCLE.code;
  }

  @Override
  public final String getLabel(Context context)
  {
    LocalizedStrings textsManager = new LocalizedStrings(context);
    // The label always uses the music-stream key, whichever key the constructor picked.
    return textsManager.createStrings("gg", context);
  }

  @Override
  public final long getDuration(Context context)
  {
    // The audio check picks which preference store supplies the duration.
    return (AudioPreferences.isMusicStreamDefault(context) ? CountdownPrefs.getInstance(context) : SoundPrefs.getInstance(context)).getAbgAltDuration();
  }
}
