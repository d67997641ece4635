/*
 * Plain mutable holder of flag and name arrays plus an active switch, with no behavior.
 */
package com.drabedex.a6w.audio;

public final class SoundSettings
{
  public boolean[] flags;
  public String[] names;
  public boolean  active;
}
