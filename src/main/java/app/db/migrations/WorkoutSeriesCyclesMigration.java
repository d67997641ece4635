/*
 * Adds numberOfWorkouts to workoutPlan, and series and cycles to workout, all as INTEGER columns,
 * then fills in data: each plan gets 42 via setDays, and each of its workouts gets series and
 * cycles derived from its day index through ValueMapper.
 */
package app.db.migrations;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import app.database.DatabaseUpdate;
import com.drabedex.a6w.ValueMapper;
import com.drabedex.database.SqlUtils;
import app.workout.data.WorkoutDatabaseHelper;

public final class WorkoutSeriesCyclesMigration extends DatabaseUpdate<WorkoutDatabaseHelper>
{
	@Override
	public final void migrate() throws Exception
	{
		RuntimeExceptionDao<WorkoutPlanDb, Integer> planDao    = helper.getWorkoutPlanDao();
		RuntimeExceptionDao<WorkoutDb, Integer>     workoutDao = helper.getWorkoutDao();

		for(WorkoutPlanDb plan : planDao.queryForAll())
		{
			plan.setDays(42);

			for(WorkoutDb workout: plan.getWorkouts())
			{
				// The day index is shifted by one before mapping, so a workout at day index 0
				// passes 1 to both toGroup and toBucket.
				workout.setSeries(ValueMapper.toGroup(workout.getDayIndex() + 1));
				workout.setCycles(ValueMapper.toBucket(workout.getDayIndex() + 1));
				workoutDao.update(workout);
			}

			// Each plan is saved only after all of its workouts have been updated.
			planDao.update(plan);
		}
	}

	@Override
	public final void prepareMigration() throws Exception
	{
		helper.getWorkoutPlanDao().executeRaw(SqlUtils.alterTableAddColumn("workoutPlan", "numberOfWorkouts", "INTEGER"));

		RuntimeExceptionDao<WorkoutDb, Integer> workoutDao = helper.getWorkoutDao();
		workoutDao.executeRaw(SqlUtils.alterTableAddColumn("workout", "series", "INTEGER"));
		workoutDao.executeRaw(SqlUtils.alterTableAddColumn("workout", "cycles", "INTEGER"));
	}


	public WorkoutSeriesCyclesMigration(WorkoutDatabaseHelper helper)
	{
		super(helper, 3);
	}
}
