/*
 * Reads reminder settings from the default shared preferences. The hour and minute values for an
 * index prefer a newer key, then fall back to an older key, then to a hard default.
 */
package app.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

public final class ReminderPreferences {
    public static boolean isFeatureEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("a", false);
    }

    public static int getAbsHour(int i, Context context) {
        // Lookup order is "abs_<i>_hour_", then "bh<i>", then 18. With i = 2 and only "bh2" = 7
        // stored, the result is 7.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("abs_" + i + "_hour_", PreferenceManager.getDefaultSharedPreferences(context).getInt("bh" + i, 18));
    }

    public static void clearSession(FragmentActivity mainActivity) {
        // commit blocks until the removal is written, so it has been persisted when the method
        // returns.
        PreferenceManager.getDefaultSharedPreferences(mainActivity).edit().remove("ss").commit();
    }

    public static int getReminderMask(Context context) {
        // The default 127 has the low seven bits set.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("abr", 127);
    }

    public static int getAbsMinutes(int i, Context context) {
        // Same fallback chain as getAbsHour, using "bm<i>" and a final default of 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("abs_" + i + "_minutes_", PreferenceManager.getDefaultSharedPreferences(context).getInt("bm" + i, 0));
    }
}
