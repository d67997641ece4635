/*
 * Writes one sound path per key into the preferences at construction, then marks the object
 * initialized so that getSoundPath can be called.
 */
package com.drabedex.task.countdown.tts;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabedex.task.countdown.prefs.SoundPrefs;

public abstract class TtsPrefsInitializer extends SoundPrefs
{
  protected TtsPrefsInitializer(String[] paramArrayOfString, TtsFileSet fileSet, Context paramContext)
  {
    super(paramContext);
    // The check compares against fileSet.fileNames, while the paths come from getFilePaths; keys
    // and paths are paired by index.
    if (paramArrayOfString.length != fileSet.fileNames.length) {
      throw new IllegalStateException("Workout stages keys length must be equal to tts files names length.");
    }
    initVoices(paramArrayOfString, fileSet, paramContext);
  }

  private void initVoices(String[] paramArrayOfString, TtsFileSet fileSet, Context paramContext) {
    String[] arrayOfString = fileSet.getFilePaths(fileSet.getDirectory(paramContext));
    SharedPreferences.Editor localEditor = this.prefs.edit();
    for (int i = 0; i < paramArrayOfString.length; i++) {
      putSoundPath(localEditor, paramArrayOfString[i], arrayOfString[i]);
    }
    // commit() writes before returning, so the paths are stored before initialized is set.
    localEditor.commit();
    this.initialized = true;
  }
}
