/*
 * Reads setting values from the default shared preferences and limits each string value to a fixed
 * set of allowed values, so callers never receive an out-of-range value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppPreferences {
    @Deprecated
    public static String getRoundCount(Context context) {
        String iStringDb = PreferenceManager.getDefaultSharedPreferences(context).getString("c", "3");
        // Any value outside "2" to "5", including a missing key, yields "3"; a stored "7" returns
        // "3".
        return (("2".equals(iStringDb) || "3".equals(iStringDb) || "4".equals(iStringDb) || "5".equals(iStringDb)) ? iStringDb : "3");
    }

    @Deprecated
    public static String getDisplayMode(Context context) {
        String defaultMode;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String iStringDb = "0";
        // On fresh preferences neither key exists, so the first call stores "acb" and returns "1".
        // A later call finds "acb" and defaults to "0" while "d" is still unset.
        if (defaultSharedPreferences.contains("d") || defaultSharedPreferences.contains("acb")) {
            defaultMode = "0";

        } else {
            defaultSharedPreferences.edit().putBoolean("acb", false).commit();
            defaultMode = "1";
        }
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("d", defaultMode);
        // An unknown stored value falls back to "0", not to the computed default.
        if (!"0".equals(string) && !"1".equals(string) && !"2".equals(string) && !"3".equals(string)) {
            string = iStringDb;
        }
        return string;
    }

    public static int getPlanPoints(int i, Context context) {
        // The index doubles as the default, so getPlanPoints(4, context) returns 4 when "pp_4" is
        // unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pp_" + i, i);
    }
}
