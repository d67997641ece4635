/*
 * Mutable holder pairing a workout level with an index, finished and paused flags and timing
 * values, with no logic.
 */
package com.drabedex.a6w.database;

public final class WorkoutEntry
{
    public WorkoutLevelDb level;
    public int currentIndex;
    public boolean finished;
    public long startTime;
    public long endTime;
    public long elapsed;
    public boolean paused;

    public WorkoutEntry(WorkoutLevelDb workout) {
        this.level = workout;
    }
}
