package com.drabedex.utils.audio2;

import android.content.Context;

/**
 * Receives volume changes in percent, and the path of a sound file to play with a context.
 */
public interface PlayerCallback
{
  void onVolumeChanged(int volumePercent);
  void onSoundSelected(String path, Context context);
}
