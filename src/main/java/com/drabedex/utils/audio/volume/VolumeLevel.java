/*
 * Pairs a raw stream volume level with the percent assigned to that step.
 */
package com.drabedex.utils.audio.volume;

public final class VolumeLevel
{
  public int level;

  public int percent;

  public VolumeLevel(int paramInt1, int paramInt2)
  {
    this.level = paramInt1;
    this.percent = paramInt2;
  }
}
