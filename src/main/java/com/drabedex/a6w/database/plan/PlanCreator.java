/*
 * Creates a new current workout plan from WorkoutOptions and stores it with its daily workouts.
 * execute clears the current flag on the stored plans, saves the new plan, then builds the workout
 * list either as a fixed 42-day schedule taken from ValueMapper or through buildWorkouts.
 * buildWorkouts asks findCycleCount for the three-series cycle count closest to the requested
 * duration and climbs towards it. The workouts are linked to the plan and created in one DAO
 * batch.
 */
package com.drabedex.a6w.database.plan;

import android.content.Context;
import androidx.annotation.NonNull;

import com.drabedex.a6w.ValueMapper;
import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.service.DataService;
import com.drabedex.a6w.database.service.DataServiceTask;
import com.drabedex.a6w.fragment.reminder.WorkoutOptions;
import com.drabedex.a6w.session.WorkoutFactory;
import com.drabedex.utils.integrity.RootDetector;
import com.drabedex.utils.time.Duration;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PlanCreator extends DataServiceTask
{
	@Override
	public final Object execute(Object param)
	{
		WorkoutOptions workoutOptions = (WorkoutOptions) param;
		// When enabled, restSeconds is overwritten on the caller's options object with 42; it then
		// becomes the plan's day count, matching the fixed 42-workout list below.
		if (workoutOptions.enabled)
			workoutOptions.restSeconds = 42;

		RuntimeExceptionDao<WorkoutPlanDb, Integer> workDao = ((DataService) service).database.getWorkoutPlanDao();
		// Clears the current flag on every existing plan before the new one is created, so the new
		// plan is the one left marked current.
		for (final WorkoutPlanDb plan : workDao.queryForAll())
		{
			plan.setCurrent(false);
			workDao.update(plan);
		}

		final WorkoutPlanDb plan = new WorkoutPlanDb();
		plan.setWorkoutLevel(workoutOptions.level);
		plan.setDays(workoutOptions.restSeconds);
		plan.setCurrentWorkout(-1);
		plan.setCurrent(true);
		getDatabase().getWorkoutPlanDao().create(plan);

		final List<WorkoutDb> list;
		if (workoutOptions.enabled)
		{
			list = new ArrayList<>();
			final int days = 42;
			for (int i = 0; i < days; i++)
			{
				final WorkoutDb workout = new WorkoutDb(i);
				workout.setSeries(ValueMapper.toGroup(i + 1));
				workout.setCycles(ValueMapper.toBucket(i + 1));
				list.add(workout);
			}
		}
		else
		{
			list = buildWorkouts((Context) service, workoutOptions);
		}

		final RuntimeExceptionDao<WorkoutDb, Integer> workoutDao = getDatabase().getWorkoutDao();
		// The plan row is created above before its workouts are linked to it; each workout is then
		// added to the plan and its row created inside one batch.
		workoutDao.callBatchTasks(new Callable<Object>()
		{
			@Override
			public Object call()
			{
				for (WorkoutDb s : list)
				{
					plan.addWorkout(s);
					workoutDao.create(s);
				}
				return null;
			}
		});

		for (WorkoutDb workout : list)
		{
			WorkoutFactory workoutFactory = new WorkoutFactory();
			Duration.formatSeconds((int) (workoutFactory.create(new RootDetector(), 0, (Context) service, workoutOptions.level.getWorkoutProperties(), workout.getSeries(), workout.getCycles()).durationMillis / 1000L), true);
		}

		return plan;
	}

	/**
	 * Finds the cycle count whose workout duration is closest to the given duration.
	 *
	 * @return cycle count
	 */
	private static int findCycleCount(Context context, WorkoutLevelDb workoutLevel, long durationMillis)
	{
		// Iterate over cycle count until the workout gets longer than the duration.
		long prevWorkoutLength;
		long workoutLength = 0;
		// Starts at 5 because the pre-increment makes 6 the first count tried; the series count
		// stays at 3, the same value buildWorkouts gives its later workouts.
		int cycleCount = 5;
		do
		{
			prevWorkoutLength = workoutLength;
			WorkoutFactory workoutFactory = new WorkoutFactory();
			workoutLength = workoutFactory.create(new RootDetector(), 0, context, workoutLevel.getWorkoutProperties(), 3, ++cycleCount).durationMillis;
		}
		while (workoutLength <= durationMillis);

		// Try to find closest match to desired duration.
		if (Math.abs(durationMillis - prevWorkoutLength) < Math.abs(durationMillis - workoutLength))
		{
			// If 6 cycles take 20 min, 7 take 23 min and the target is 22 min, the loop stops at 7
			// and keeps it (1 min off against 2); with a 21-min target it drops back to 6. If 6
			// cycles already run longer, prevWorkoutLength is 0 and the result can be 5.
			cycleCount--;
		}

		return cycleCount;
	}

	@NonNull
	private static List<WorkoutDb> buildWorkouts(Context context, WorkoutOptions priorities)
	{
		final List<WorkoutDb> list = new ArrayList<>();
		final int days = priorities.restSeconds;
		double daysCount = days - 3;
		long cycleEveryWorkoutCount;

		final int totalDays = days;

		// warmupSeconds is multiplied by 60000, so it is read as minutes here.
		final long workoutDurationMillis = priorities.warmupSeconds * 60L * 1000L;

		int workoutCycleCount = findCycleCount(context, priorities.level, workoutDurationMillis);

		// modifiers counts the cycle levels above the starting 6; from 4 upward the step becomes
		// 2, so the climb passes through about half as many levels.
		double modifiers = workoutCycleCount - 6;
		double cycleStep;
		if (modifiers < 4)
		{
			cycleStep = 1.0;
		}
		else
		{
			cycleStep = 2.0;
		}

		// Calculate how many workouts repeat the same cycle count.
		daysCount = daysCount / (modifiers / cycleStep + 1.0);
		cycleEveryWorkoutCount = Math.round(daysCount);

		// Upper limit of repeated workouts depends on the priority.
		long maxRepeatCount = 4L;
		// Priority 0 allows up to 6 repeats per level, 2 allows 2, any other value 4.
		switch (priorities.priority)
		{
			case 0:
				maxRepeatCount = 6L;
				break;
			case 2:
				maxRepeatCount = 2L;
				break;
			default:
				break;
		}

		cycleEveryWorkoutCount = Math.min(cycleEveryWorkoutCount, maxRepeatCount);

		// Initial modifier.
		int currentWorkoutCount = 0;
		int workoutCycleCountSaved = 6;

		// Fill the plan.
		for (int i = 0; i < totalDays; i++)
		{
			// The first three days take series and cycles from ValueMapper, as in the fixed 42-day
			// plan.
			if (i < 3)
			{
				final WorkoutDb workout = new WorkoutDb(i);
				workout.setSeries(ValueMapper.toGroup(i + 1));
				workout.setCycles(ValueMapper.toBucket(i + 1));
				list.add(workout);
			}
			else
			{
				// The counter is reset only when a step up fits under workoutCycleCount, so once
				// the top is reached it keeps growing, never matches again, and every later
				// workout stays at the top. In the example above: 6 cycles on days 3 to 6, 8 on
				// days 7 to 10, then 10.
				if (currentWorkoutCount == cycleEveryWorkoutCount)
				{
					double nextCycleCount = workoutCycleCountSaved + cycleStep;
					if (nextCycleCount <= workoutCycleCount)
					{
						workoutCycleCountSaved = (int) nextCycleCount;
						currentWorkoutCount = 0;
					}
				}

				final WorkoutDb workout = new WorkoutDb(i);
				workout.setSeries(3);
				workout.setCycles(workoutCycleCountSaved);
				list.add(workout);

				currentWorkoutCount++;
			}
		}

		return list;
	}
}
