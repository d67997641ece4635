/*
 * Keeps the app language code in the default shared preferences and builds a Locale from it.
 */
package com.drabedex.a6w.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class LanguagePrefs
{

  public static String getLanguageCode(Context context) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    // The first call saves the device's current language under aac with a synchronous commit, so
    // later device locale changes do not alter the stored code.
    if (!sharedPreferences.contains("aac")) {
      String code = Locale.getDefault().getLanguage();

      sharedPreferences.edit().putString("aac", code).commit();
    }

    return PreferenceManager.getDefaultSharedPreferences(context).getString("aac", "en");
  }

  public static Locale getLocale(Context context)
  {
    String locCode = getLanguageCode(context);
    Locale def = Locale.getDefault();

    String country = def.getCountry();
    String variant = def.getVariant();

    // A code containing a hyphen gives both the language (first two characters) and the country
    // (characters at index 4 and 5). Otherwise the stored language is combined with the device's
    // country and variant.
    return (locCode.contains("-")
            ? new Locale(locCode.substring(0, 2), locCode.substring(4, 6))
            : new Locale(locCode, country, variant));
  }

}
