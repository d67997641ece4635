/*
 * Builds the volume steps for one audio stream from its maximum volume and keeps a cursor into
 * them. The constructor fills levels and lastIndex, setup places currentIndex, and hasNext and
 * current read that index.
 */
package com.drabedex.utils.audio.volume;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

public final class VolumeLevels
{
  public int currentIndex;
  public int lastIndex;
  public List<VolumeLevel> levels;

  public VolumeLevels(int paramInt, Context paramContext)
  {
    buildLevels(paramInt, paramContext);
  }

  /**
   * Percent climbs by 1 per entry; once it passes 100, level k becomes k+1 and percent restarts at
   * 100*k/(k+1). Max 2 yields (1,1)..(1,100), then (2,50)..(2,100), for 151 entries in all; max 0
   * yields no entries and lastIndex -1.
   */
  private List<VolumeLevel> buildLevels(int paramInt, Context paramContext)
  {
    this.levels = new ArrayList();

    int aux = ((AudioManager)paramContext.getSystemService("audio")).getStreamMaxVolume(paramInt);
    int aux2 = 0;
    int aux3 = 1;
    while (true)
    {
      aux2 += 1;

      if ((aux3 < aux) && (aux2 > 100))
      {
        int tmp = aux3;

        aux3++;
        aux2 = 100 * tmp / aux3;
      }

      if ((aux3 > aux) || (aux2 > 100))
        break;

      this.levels.add(new VolumeLevel(aux3, aux2));
    }

    this.lastIndex = (-1 + levels.size());

    return levels;
  }

  /**
   * Bounds the index to [0, lastIndex]; with 151 entries, 200 gives 150 and -3 gives 0.
   */
  public final int clampIndex(int paramInt)
  {
    if (paramInt >= -1 + levels.size())
      return -1 + levels.size();
    if (paramInt < 0)
      return 0;

    return paramInt;
  }

  /**
   * Starts the ramp at the step that gives the volume in percent, e.g. 50 of 20 steps is step 10.
   */
  public final void setup(int volumePercent)
  {
    this.currentIndex = clampIndex(levels.size() * volumePercent / 100);
  }

  public final boolean hasNext()
  {
    return currentIndex < this.lastIndex;
  }

  public final VolumeLevel current()
  {
    return (VolumeLevel)this.levels.get(this.currentIndex);
  }
}
