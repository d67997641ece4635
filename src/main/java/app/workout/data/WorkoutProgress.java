/*
 * Tracks one workout with a count starting at 0 and rowId starting at -1.
 */
package app.workout.data;

import com.drabedex.a6w.database.WorkoutDb;

public final class WorkoutProgress {
    public WorkoutProgress(WorkoutDb currentWorkout){
        workout = currentWorkout;
    }

    public WorkoutDb workout;
    public int count = 0;
    public long rowId = -1;
}
