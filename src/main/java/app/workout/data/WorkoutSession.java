/*
 * Per-session state for one workout level. The constructor zeroes the step, start, end and paused
 * times and clears finished; running starts false by default.
 */
package app.workout.data;

import com.drabedex.a6w.database.WorkoutLevelDb;

public final class WorkoutSession {

    public WorkoutSession(WorkoutLevelDb level)
    {
        this.level = level;
        step = 0;
        startMillis = 0;
        endMillis = 0;
        pausedMillis = 0;
        finished = false;
    }

    public WorkoutLevelDb level;
    public boolean finished;

    public long startMillis;
    public long endMillis;
    public boolean running;

    public long pausedMillis;
    public int step;
}
