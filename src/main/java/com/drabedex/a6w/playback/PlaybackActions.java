/*
 * Tells the shared audio service code which service class to start and which intent action strings
 * to use for play, seek, toggle, end of song, pause and safe destroy. Each action is a fixed
 * string under the app's package name, so the service and every sender must use the same values.
 */
package com.drabedex.a6w.playback;

import com.drabedex.a6w.free.service.FreeServiceBase;
import com.drabedex.utils.audio2.ServiceActions;

public final class PlaybackActions implements ServiceActions
{
  @Override
  public final Class<?> getServiceClass() {
    return FreeServiceBase.class;
  }

  @Override
  public final String getPlaySongAction() {
    return "com.drabedex.a6w.ACTION_PLAYSONG";
  }

  @Override
  public final String getSeekSongAction() {
    return "com.drabedex.a6w.ACTION_SEEKSONG";
  }

  @Override
  public final String getToggleAction() {
    return "com.drabedex.a6w.ACTION_TOGGLE";
  }

  @Override
  public final String getEndOfSongAction() {
    return "com.drabedex.a6w.ACTION_ENDOFSONG";
  }

  @Override
  public final String getPauseSongAction() {
    return "com.drabedex.a6w.ACTION_PAUSESONG";
  }

  @Override
  public final String getDestroySafelyAction() {
    return "com.drabedex.a6w.ACTION_DESTROY_SAFELY";
  }
}
