/*
 * Reports whether either of two marker flags is true in default shared preferences; the key names
 * are string resources, a missing key counts as false, and || skips the second check when the
 * first flag is set.
 */
package com.drabedex.a6w.billing;

import android.content.Context;
import android.preference.PreferenceManager;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;

public final class PurchaseStorage {
  public static boolean isAnyPurchased(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SystemHelper.getText(AppResources.Strings.klrqmtrCcbwukzabc_Orljv_Sjwjhib, context), false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SystemHelper.getText(AppResources.Strings.klrqmtrCcbwukzabc_Orljv_Oeacheiy, context), false);
  }
}
