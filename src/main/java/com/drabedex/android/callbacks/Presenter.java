/*
 * Declares callbacks that show an object, optionally with a title, and later dismiss it.
 */
package com.drabedex.android.callbacks;

public interface Presenter
{
  void show(Object paramObject);

  void showWithTitle(Object paramObject, String paramString);

  void dismiss(Object paramObject);
}
