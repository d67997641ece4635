/*
 * Reads unit, screen and device settings from default shared preferences. The unit getters turn a
 * stored index string into a value from a ModeHelper table. isSmallScreen and isTvDevice fall back
 * to measured device traits. isTvDevice caches its detection in the preferences on first use, so
 * later calls only read the stored flag.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.WindowManager;

import app.util.ModeHelper;

public final class SettingsHelper {

    public static int getHeightUnit(Context ctx) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The index is stored as a string: a non-numeric value throws NumberFormatException, and
        // an index past the table throws ArrayIndexOutOfBoundsException. The default "0" picks the
        // first entry of getValues(2).
        Integer i = Integer.valueOf(p.getString("KEY_HeightUnit2", "0"));
        return ModeHelper.getValues(2)[i];
    }

    public static int getWeightUnit(Context ctx) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);
        Integer i = Integer.valueOf(p.getString("KEY_WeightUnit2", "0"));
        // Same rules as getHeightUnit, using table 4 and KEY_WeightUnit2.
        return ModeHelper.getValues(4)[i];
    }

    public static boolean isSmallScreen(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // A stored "abm" overrides the measurement. Otherwise a 320x480 display gives true and a
        // 720x1280 display gives false.
        return prefs.getBoolean("abm", width <= 320 && height <= 480);
    }

    @Deprecated
    public static boolean isLegacyFlagSet(Context ctx) {
        // A missing "abk" defaults to "1", which gives false. Each call that finds "0" also
        // commits "act" as true.
        boolean result = "0".equals(PreferenceManager.getDefaultSharedPreferences(ctx).getString("abk", "1"));
        if (result) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            defaultSharedPreferences.edit().putBoolean("act", true).commit();
        }
        return result;
    }

    public static boolean isTvDevice(Context ctx) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(ctx);

        // "uu" holds the cached answer, so detection runs only while the key is absent.
        if (!p.contains("uu")) {
            boolean result = false;
            try {
                result = ctx.getPackageManager().hasSystemFeature("com.google.android.tv");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result) {
                p.edit().putBoolean("uu", result).commit();
                return true;
            } else {
                // A large or xlarge screen layout also counts as a TV, and a false result is
                // cached as well.
                result = (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                p.edit().putBoolean("uu", result).commit();
            }
        }

        // The result is read back from preferences, so a cached value decides the answer on every
        // call.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("uu", false);
    }
}
