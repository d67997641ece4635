/*
 * Defines a workout step that reads out information and carries the fixed key given to its
 * superclass. Its label and its duration are both looked up by this.name, and its step code is the
 * TTS information type.
 */
package com.drabedex.a6w.workouttasks;

import android.content.Context;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.workout.StepType;
import com.drabedex.task.countdown.item.NamedItem;

public final class CountdownTask extends NamedItem
{
  public CountdownTask()
  {
    super("aco");
  }

  @Override
  public final int getCode()
  {
    return StepType.TTS_INFORMATION.code;
  }

  @Override
  public final String getLabel(Context context)
  {
    LocalizedStrings textsManager = new LocalizedStrings(context);
    return textsManager.createStrings(this.name, context);
  }

  @Override
  public final long getDuration(Context context)
  {
    // The duration comes from the countdown preference store and is keyed by the same name used
    // for the label.
    return CountdownPrefs.getInstance(context).getTime(this.name);
  }
}
