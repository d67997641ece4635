/*
 * Adds an INTEGER flag column to workoutPlan through raw SQL, then rewrites every stored plan so
 * that only the last one returned by queryForAll is current.
 */
package app.db.migrations;

import com.drabedex.a6w.database.WorkoutPlanDb;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import app.database.DatabaseUpdate;
import com.drabedex.database.SqlUtils;
import app.workout.data.WorkoutDatabaseHelper;

public final class SetLastPlanCurrentMigration extends DatabaseUpdate<WorkoutDatabaseHelper>
{
	@Override
	public final void migrate() throws Exception
	{
		RuntimeExceptionDao<WorkoutPlanDb, Integer> planDao = helper.getWorkoutPlanDao();
		List<WorkoutPlanDb> plans = planDao.queryForAll();
		int count = plans.size();
		for(int i = 0; i < count; i++)
		{
			WorkoutPlanDb plan = plans.get(i);
			// Three plans give false, false, true; a single plan becomes current, and an empty
			// table skips the loop and updates nothing.
			if(i == count - 1)
			{
				plan.setCurrent(true);
			}
			else
			{
				plan.setCurrent(false);
			}

			planDao.update(plan);
		}
		System.out.printf("");
	}

	@Override
	public final void prepareMigration() throws Exception
	{
		helper.getWorkoutPlanDao().executeRaw(SqlUtils.alterTableAddColumn("workoutPlan", "flag", "INTEGER"));
	}

	public SetLastPlanCurrentMigration(WorkoutDatabaseHelper helper)
	{
		// Passes the helper and 2 to the base class; both methods use that inherited helper.
		super(helper, 2);
	}
}
