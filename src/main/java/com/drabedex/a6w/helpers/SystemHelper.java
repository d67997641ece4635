/*
 * Static shortcuts to the app-wide string provider from AppHelper. They look up a string or a
 * string array by resource key for a given context, or clear the provider's stored strings.
 */
package com.drabedex.a6w.helpers;

import android.content.Context;

import com.drabedex.utils.system.android.app.AppHelper;

public final class SystemHelper
{
  public static void resetCache() {
    AppHelper.getProvider().getStrings().clear();
  }

  public static String getText(int key, Context context) {
    return AppHelper.getProvider().getStrings().getString(key, context);
  }
  public static String[] getTextArray(int key, Context context) {
    return AppHelper.getProvider().getStrings().getStringArray2(key, context);
  }
}
