/*
 * Database update that adds a flag column to workout plans and then marks exactly one plan as
 * current. updateStructure adds the column and updateData rewrites every plan row.
 */
package com.drabedex.a6w.database.migration;

import android.content.Context;

import com.drabedex.a6w.database.AppDatabase;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.database.DatabaseUpdate;
import com.drabedex.database.SqlUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public final class WorkoutPlanFlagMigration extends DatabaseUpdate<AppDatabase>
{
  public WorkoutPlanFlagMigration(Context context, AppDatabase appDatabase)
  {
    super(context, appDatabase, 2);
  }


  @Override
  public final void updateStructure()
  {
    // The new INTEGER column has no default value in this statement.
    helper.getWorkoutPlanDao().executeRaw(SqlUtils.alterTableAddColumn("workoutPlan", "flag", "INTEGER"));
  }

  @Override
  public final void updateData()
  {
    RuntimeExceptionDao<WorkoutPlanDb, Integer> workoutPlanDao = helper.getWorkoutPlanDao();
    List<WorkoutPlanDb> workoutPlans = workoutPlanDao.queryForAll();
    // only the last plan is marked as the current one
    for(int i=0, size=workoutPlans.size(); i<size; i++)
    {
      WorkoutPlanDb plan = workoutPlans.get(i);
      if(i == size-1)
        plan.setCurrent(true);
      else
        plan.setCurrent(false);
      // Each plan is written back separately, including those set to not current.
      workoutPlanDao.update(plan);
    }
    System.out.printf("");
  }
}
