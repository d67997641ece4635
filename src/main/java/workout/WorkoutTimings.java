/*
 * Holds the total, start and end times of an exercise, plus entries keyed by time, for an engine
 * to fill in.
 */
package workout;

import android.util.LongSparseArray;

public final class WorkoutTimings {
    public long startTime;
    public long endTime;

    public long totalTime;
    public LongSparseArray<IntPair> entries = new LongSparseArray<>();

    /**
     * The step value is stored in the pair's seconds field. LongSparseArray keeps keys sorted, and
     * a second entry at the same time replaces the first.
     */
    public final void addEntry(int repetitions, long time, int step) {
        IntPair entry = new IntPair(repetitions, step);
        entries.put(time, entry);
    }

    public final void setTimes(long totalTime, long startTime, long endTime) {
        this.totalTime = totalTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
