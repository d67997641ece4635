/*
 * Declares paired pause and resume callbacks that implementing classes must provide.
 */
package com.drabedex.android.callbacks;

public interface Lifecycle
{
  void onPause2();

  void onResume2();
}
