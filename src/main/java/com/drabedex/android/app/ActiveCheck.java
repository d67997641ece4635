/*
 * Contract for asking whether an owner is still live enough to receive results.
 */
package com.drabedex.android.app;

public interface ActiveCheck
{
   public boolean isActive();
}
