/*
 * Exposes integers stored in the "aaw" preferences file, the same file FlagPrefs uses, as the
 * counts a WorkoutTable asks for. Each getter reads one key, treats a missing key as 0, and rounds
 * the value through WorkoutItem.roundUpToHalfSecond. Some getters read the same key, so
 * getCycleCount and getDayCount both return "abg", and getSeriesAt and getRepCount both return
 * "aba". The index-taking getters ignore their index.
 */
package app.prefs2;

import android.content.Context;

import app.tables.TableConfig;
import app.workout.model.WorkoutTable;
import workout.WorkoutItem;

public final class IntPrefs extends WorkoutTable {

    public IntPrefs(Context context) {
        super(context, TableConfig.Source.DEFAULT);
    }

    /**
     * Null until the first getInstance call; after that every caller shares this object.
     */
    public static IntPrefs INSTANCE;

    /**
     * Only the first call's context is used to build the instance.
     */
    public static IntPrefs getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new IntPrefs(context);
        }
        return INSTANCE;
    }

    @Override
    public String getPrefsName() {
        return "aaw";
    }

    @Override
    public int getSeriesCount() {
        // Each getter reads a stored int, passes it through WorkoutItem.roundUpToHalfSecond, and
        // narrows the result back to int.
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("abf", 0));
    }

    @Override
    public int getCycleCount() {
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("abg", 0));
    }

    @Override
    public int getLevelCount() {
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("abd", 0));
    }

    @Override
    public int getDayCount() {
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("abg", 0));
    }

    @Override
    public int getSeriesAt(int index) {
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("aba", 0));
    }

    @Override
    public int getRestCount() {
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("abe", 0));
    }

    @Override
    public int getRestAt(int index) {
        // The index is ignored, so every position returns the stored "abc" value.
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("abc", 0));
    }

    @Override
    public int getSetCount() {
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("abi", 0));
    }

    @Override
    public int getRepCount() {
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("aba", 0));
    }

    @Override
    public int getTotalCount() {
        // "aby" is read directly here and is not computed from the other counts.
        return (int) WorkoutItem.roundUpToHalfSecond(prefs.getInt("aby", 0));
    }

    @Override
    public int getIndexByName(String prefName) {
        return 0;
    }
}
