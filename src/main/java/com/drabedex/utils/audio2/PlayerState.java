/*
 * Two boolean queries reporting whether a player is enabled and whether it is active.
 */
package com.drabedex.utils.audio2;

public interface PlayerState
{
  boolean isEnabled();
  boolean isActive();
}
