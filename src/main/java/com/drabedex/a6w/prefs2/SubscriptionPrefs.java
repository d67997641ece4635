/*
 * Reads the stored subscription time and the promo-shown flag from the default shared preferences.
 */
package com.drabedex.a6w.prefs2;

import android.content.Context;
import android.preference.PreferenceManager;

public final class SubscriptionPrefs
{
  /**
   * A stored time of 0, the default, is returned when no subscription time was saved.
   */
  public static long getSubscriptionTime(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getLong("abo", 0 );
  }


  public static boolean isPromoShown(final Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("acp", false);
  }

}
