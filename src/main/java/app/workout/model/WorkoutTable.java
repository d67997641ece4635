/*
 * Abstract workout table built on TimeStore. The constructor passes the context and key array
 * straight to TimeStore. Subclasses supply the counts (cycles, days, levels, reps, rests, series,
 * sets and total), the indexed rest and series values, and a lookup from day name to index.
 */
package app.workout.model;

import android.content.Context;

import app.preferences.TimeStore;

public abstract class WorkoutTable extends TimeStore {
    public WorkoutTable(Context context, String[] keys) {
        super(context, keys);
    }

    public abstract int getCycleCount();

    public abstract int getDayCount();

    public abstract int getIndexByName(String dayName);

    public abstract int getLevelCount();

    public abstract int getRepCount();

    public abstract int getRestAt(int index);

    public abstract int getRestCount();

    public abstract int getSeriesAt(int index);

    public abstract int getSeriesCount();

    public abstract int getSetCount();

    public abstract int getTotalCount();
}
