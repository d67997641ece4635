/*
 * Reads integer timing values from preferences for the timing profile, using one fixed key per
 * getter, and rounds each through WorkoutItem.roundUpToHalfSecond. getPrefsName reports "aad". A
 * single lazily created instance is shared through getInstance.
 */
package speech2;

import android.content.Context;

import app.workout.model.WorkoutTable;
import app.update.Profiles;
import workout.WorkoutItem;

public final class TimingSettings extends WorkoutTable {
    public static TimingSettings instance;

    public TimingSettings(Context context) {
        super(context, Profiles.timing);
    }

    /**
     * The first context passed creates the instance; later calls return it and ignore their
     * context.
     */
    public static TimingSettings getInstance(Context context) {
        if (instance == null) {
            instance = new TimingSettings(context);
        }
        return instance;
    }

    @Override
    public final String getPrefsName() {
        return "aad";
    }

    @Override
    public final int getSeriesCount() {
        return readIntPref("aa");
    }

    @Override
    public final int getCycleCount() {
        return readIntPref("gg");
    }

    @Override
    public final int getLevelCount() {
        return readIntPref("p");
    }

    @Override
    public final int getDayCount() {
        return readIntPref("n");
    }

    @Override
    public final int getRestCount() {
        return readIntPref("g");
    }

    @Override
    public final int getSetCount() {
        return readIntPref("f");
    }

    @Override
    public final int getRepCount() {
        return readIntPref("aao");
    }

    @Override
    public final int getTotalCount() {
        return readIntPref("abw");
    }

    @Override
    public final int getSeriesAt(int index) {
        // Indexes 1 to 6 each map to their own key; any other index returns 0 without reading
        // preferences.
        if (index == 1) {
            return readIntPref("h");
        }
        if (index == 2) {
            return readIntPref("i");
        }
        if (index == 3) {
            return readIntPref("j");
        }
        if (index == 4) {
            return readIntPref("k");
        }
        if (index == 5) {
            return readIntPref("l");
        }
        if (index != 6) {
            return 0;
        }
        return readIntPref("m");
    }

    @Override
    public final int getRestAt(int index) {
        // Only indexes 1 to 3 have keys; any other index yields 0.
        if (index == 1) {
            return readIntPref("r");
        }
        if (index == 2) {
            return readIntPref("s");
        }
        if (index != 3) {
            return 0;
        }
        return readIntPref("t");
    }

    @Override
    public final int getIndexByName(String name) {
        // The name is used directly as the preference key, so it also goes through the rounding
        // below.
        return readIntPref(name);
    }

    public final int readIntPref(String key) {
        // A missing key reads as 0.
        int value = this.prefs.getInt(key, 0);
        if (value > 0) {
            value += 0;
        }
        // Every value read passes through roundUpToHalfSecond and is cast back to int.
        return (int) WorkoutItem.roundUpToHalfSecond(value);
    }
}
