/*
 * Keeps a single text-to-speech preferences object for the full set of exercise voice files,
 * reading and writing the same "aad" preferences file that CountdownPrefs uses and keeping state
 * in "aae".
 */
package com.drabedex.a6w.audio.countdown;

import android.content.Context;

import com.drabedex.a6w.application.AppConfig;
import com.drabedex.task.countdown.tts.TtsPrefsInitializer;

public final class CountdownVoicePrefs extends TtsPrefsInitializer
{
  public static CountdownVoicePrefs instance;

  private CountdownVoicePrefs(Context context)
  {
    super(AppConfig.voiceKeys, new ExerciseVoiceFiles(ExerciseVoiceFiles.allFiles), context);
  }

  /**
   * The instance is rebuilt both when absent and when isValid reports false, so callers always get
   * one that passes that check.
   */
  public static CountdownVoicePrefs getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new CountdownVoicePrefs(context);
    }
    else if (!instance.isValid())
    {
      instance = new CountdownVoicePrefs(context);
    }
    return instance;
  }

  @Override
  protected final String getPrefsName()
  {
    return "aad";
  }

  @Override
  protected final String getStatePrefsName()
  {
    return "aae";
  }
}
