/*
 * Declares a single callback that reports whether the implementer is enabled.
 */
package com.drabedex.android.callbacks;

public interface Checkable
{
  boolean isEnabled();
}
