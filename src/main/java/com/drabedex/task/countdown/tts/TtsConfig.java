/*
 * Groups a key array with the SoundPrefs and TimeCache used for those keys; the constructor only
 * stores the three references in public fields.
 */
package com.drabedex.task.countdown.tts;

import com.drabedex.task.countdown.prefs.SoundPrefs;
import com.drabedex.task.countdown.prefs.TimeCache;

public final class TtsConfig
{
  public String[] keys;
  public SoundPrefs soundPrefs;
  public TimeCache cache;

  public TtsConfig(String[] paramArrayOfString, SoundPrefs paramSoundPrefs, TimeCache paramTimeCache)
  {
    this.keys = paramArrayOfString;
    this.soundPrefs = paramSoundPrefs;
    this.cache = paramTimeCache;
  }
}
