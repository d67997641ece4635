package com.drabedex.utils.audio2;

import android.content.Context;

/**
 * Receives volume changes in percent and error texts with a context.
 */
public interface PlayerCallback
{
  void onVolumeChanged(int volumePercent);
  void onError(String error, Context context);
}
