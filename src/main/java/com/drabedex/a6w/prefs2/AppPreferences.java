/*
 * Reads app settings from the default SharedPreferences and fills in a default whenever a key is
 * missing. Some defaults depend on the device: a TV, a large screen or a small screen. The unit
 * getters turn a stored numeric string into an enum constant by position. isFeatureEnabled and
 * isDefaultAndMark also write to the preferences, so calling them changes the stored state.
 */
package com.drabedex.a6w.prefs2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drabedex.a6w.misc.units.Length;
import com.drabedex.a6w.misc.units.Weight;
import com.drabedex.utils.system.android.device.LargeScreen;
import com.drabedex.utils.system.android.device.SmallScreen;
import com.drabedex.utils.system.android.device.TvDevice;

public final class AppPreferences
{
    public static boolean isFeatureEnabled(Context context) {
        // Preference key for the flag; the first call writes its device-based default under this
        // key.
        final String features = "uu";

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Only the first call decides the default, and it stores the result so later calls return
        // the same answer even if the screen check would differ. A TV or a large screen stores
        // true, and anything else stores false.
        if (!prefs.contains(features))
        {
            if (new TvDevice().isTv(context))
            {
                prefs.edit().putBoolean(features, true).commit();
                return true;
            }
            else
            {
                if(new LargeScreen().isLargeScreen(context))
                {
                    prefs.edit().putBoolean(features, true).commit();
                }
                else
                {
                    prefs.edit().putBoolean(features, false).commit();
                }
            }
        }
        // Reached when the key already existed, or after a non-TV default was just written; in
        // that case this call re-reads the value it stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(features, false);
    }

    public static boolean isAauEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("aau", true);
    }

    public static String getAbkValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("abk", "1");
    }

    public static String getWeightUnitSetting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("KEY_WeightUnit2", "0");
    }

    public static Weight.WeightUnit getWeightUnit(Context context) {
        // The stored string is used as an index into values(), so "0" gives the first constant. A
        // non-numeric string makes Integer.valueOf throw NumberFormatException, and an index at or
        // past the number of constants throws ArrayIndexOutOfBoundsException.
        Integer value = Integer.valueOf(getWeightUnitSetting(context));
        return Weight.WeightUnit.values()[value];
    }

    public static String getHeightUnitSetting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("KEY_HeightUnit2", "0");
    }

    public static Length.LengthUnit getHeightUnit(Context context) {
        // Same index lookup as getWeightUnit, with the same exceptions for a non-numeric or
        // out-of-range value.
        Integer value = Integer.valueOf(getHeightUnitSetting(context));
        return Length.LengthUnit.values()[value];
    }

    @Deprecated
    public static boolean isDefaultAndMark(Context context) {
        // Only the exact string "0" counts. An unset "abk" reads as "1", so it returns false and
        // writes nothing.
        boolean defaultPreferences = "0".equals(getAbkValue(context));

        if (defaultPreferences)
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("act", true).commit();

        return defaultPreferences;
    }


    public static boolean isAbmEnabled(Context context) {
        // The small-screen check is only the fallback; any value already stored under "abm" wins.
        boolean abm = new SmallScreen().isSmallScreen(context);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("abm", abm);
    }

    public static boolean isAbnEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("abn", false);
    }
}
