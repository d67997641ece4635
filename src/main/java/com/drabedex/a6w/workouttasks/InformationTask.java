/*
 * Defines a workout step for the TTS information type, built on a fixed key given to its
 * superclass. This.name serves as the key for both the localized label and the duration stored in
 * the countdown preferences.
 */
package com.drabedex.a6w.workouttasks;

import android.content.Context;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.a6w.workout.StepType;
import com.drabedex.task.countdown.item.NamedItem;

public final class InformationTask extends NamedItem
{
  public InformationTask()
  {
    super("acn");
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
    // The value is read from the countdown preferences on every call, so it follows whatever is
    // stored for this name.
    return CountdownPrefs.getInstance(context).getTime(this.name);
  }
}
