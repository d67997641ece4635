/*
 * Called with the loaded songs and their distinct title, artist and album strings.
 */
package com.drabedex.utils.ringtone;

import com.drabedex.utils.audio.SongInfo;

import java.util.List;

public abstract interface RingtoneLoadListener
{
  public abstract void onLoaded(List<SongInfo> items, List<String> paths);
}
