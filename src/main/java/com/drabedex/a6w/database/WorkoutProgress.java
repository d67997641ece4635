/*
 * Holds a workout, a last history id starting at -1, and a zero count.
 */
package com.drabedex.a6w.database;

public final class WorkoutProgress
{
    public WorkoutDb workout;
    public long lastHistoryId = -1;
    public int count = 0;

    public WorkoutProgress(WorkoutDb workout) {
        this.workout = workout;
    }
}
