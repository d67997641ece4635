/*
 * Removes a plan's workout rows while keeping their histories for a later step. For each workout
 * of the plan, call appends that workout's history entries to the list handed in, then deletes the
 * workout row.
 */
package app.workout3;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CollectAndDeleteWorkouts implements Callable<Object> {
    public final List workoutList;
    public final WorkoutPlanDb workoutPlan;
    public final RuntimeExceptionDao workoutDao;

    public CollectAndDeleteWorkouts(WorkoutPlanDb workoutPlan, ArrayList workoutList, RuntimeExceptionDao workoutDao) {
        this.workoutPlan = workoutPlan;
        this.workoutList = workoutList;
        this.workoutDao = workoutDao;
    }

    @Override
    public final Object call() throws Exception {
        for (WorkoutDb workout : this.workoutPlan.getWorkouts()) {
            // History is read before the delete, while the workout object still holds it.
            this.workoutList.addAll(workout.getHistory());
            this.workoutDao.delete(workout);
        }
        return null;
    }
}
