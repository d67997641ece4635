/*
 * Inserts each workout held by the given plan object through the workout DAO, one create per
 * workout, and returns null. It keeps no state beyond the plan and DAO it is built with.
 */
package app.workout3;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.concurrent.Callable;

public final class CreatePlanWorkouts implements Callable<Object> {
    public final WorkoutPlanDb workoutPlan;
    public final RuntimeExceptionDao workoutDao;

    public CreatePlanWorkouts(WorkoutPlanDb workoutPlan, RuntimeExceptionDao workoutDao) {
        this.workoutPlan = workoutPlan;
        this.workoutDao = workoutDao;
    }

    @Override
    public final Object call() throws Exception {
        for (WorkoutDb workout : workoutPlan.getWorkouts()) {
            workoutDao.create(workout);
        }
        return null;
    }
}
