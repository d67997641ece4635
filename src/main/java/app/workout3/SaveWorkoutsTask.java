/*
 * A Callable that CreatePlanTask passes to callBatchTasks. It walks the workouts in list order,
 * hands each one to plan.addWorkout and then inserts it with the workout DAO, and it returns null.
 */
package app.workout3;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class SaveWorkoutsTask implements Callable<Object>
{
  public final List workouts;
  public final WorkoutPlanDb plan;
  public final RuntimeExceptionDao workoutDao;

  public SaveWorkoutsTask(ArrayList arraylist, WorkoutPlanDb workoutplandb, RuntimeExceptionDao runtimeexceptiondao)
  {
    workouts = arraylist;
    plan = workoutplandb;
    workoutDao = runtimeexceptiondao;
  }

  @Override
  public final Object call()
    throws Exception
  {
    Iterator iterator;
    WorkoutDb workoutdb;
    // The update clause runs create after each loop body, so each workout reaches addWorkout
    // before its own insert.
    for (iterator = workouts.iterator(); iterator.hasNext(); workoutDao.create(workoutdb))
    {
      workoutdb = (WorkoutDb)iterator.next();
      plan.addWorkout(workoutdb);
    }
    return null;
  }
}
