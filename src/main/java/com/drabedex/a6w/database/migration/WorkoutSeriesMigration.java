/*
 * Database update that adds plan and workout columns and then fills them. Every plan gets a day
 * count of 42, and each of its workouts gets series and cycle values derived from its position in
 * the plan.
 */
package com.drabedex.a6w.database.migration;

import android.content.Context;

import com.drabedex.a6w.ValueMapper;
import com.drabedex.a6w.database.AppDatabase;
import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.database.DatabaseUpdate;
import com.drabedex.database.SqlUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

public final class WorkoutSeriesMigration extends DatabaseUpdate<AppDatabase>
{
  public WorkoutSeriesMigration(Context context, AppDatabase appDatabase)
  {
    super(context, appDatabase, 3);
  }

  @Override
  public final void updateData()
  {
    RuntimeExceptionDao<WorkoutPlanDb, Integer> workoutPlanDao = helper.getWorkoutPlanDao();
    RuntimeExceptionDao<WorkoutDb, Integer>     workoutDao     = helper.getWorkoutDao();

    for(WorkoutPlanDb plan : workoutPlanDao.queryForAll())
    {
      // The same fixed value of 42 is set for every plan, whatever workouts it holds.
      plan.setDays(42);

      for(WorkoutDb workout : plan.getWorkouts())
      {
        // dayIndex is shifted by one before mapping, so a workout with dayIndex 0 is mapped as day
        // 1.
        workout.setSeries(ValueMapper.toGroup(workout.getDayIndex()+1));
        workout.setCycles(ValueMapper.toBucket(workout.getDayIndex() + 1));
        workoutDao.update(workout);
      }

      // The plan is saved after its workouts, so a plan with no workouts still gets its day count
      // stored.
      workoutPlanDao.update(plan);
    }
  }


  @Override
  public final void updateStructure()
  {
    // Adds three INTEGER columns, one on workoutPlan and two on workout, which updateData then
    // fills.
    helper.getWorkoutPlanDao().executeRaw(SqlUtils.alterTableAddColumn("workoutPlan", "numberOfWorkouts", "INTEGER"));

    RuntimeExceptionDao<WorkoutDb, Integer> workoutDao = helper.getWorkoutDao();
    workoutDao.executeRaw(SqlUtils.alterTableAddColumn("workout", "series", "INTEGER"));
    workoutDao.executeRaw(SqlUtils.alterTableAddColumn("workout", "cycles", "INTEGER"));
  }
}
