/*
 * Creates and stores a new current workout plan from WorkoutOptions: existing plans lose their
 * current flag, a new plan row is inserted, then one WorkoutDb per day is built and saved in one
 * batch. With soundEnabled, the 42 days come from ValueMapper. Otherwise it searches for the cycle
 * count whose 3-series workout length is nearest the requested length, and the later days climb
 * toward that count in steps.
 */
package app.workout3;

import android.content.Context;

import app.async.AsyncLoader;
import app.layouts.StageList;
import timer.ExerciseTimer;
import app.ui.tuning.WorkoutOptions;
import com.drabedex.a6w.ValueMapper;
import app.util.Duration;
import app.workout2.RoundsWorkout;
import app.workout2.SetsWorkout;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.database.service.DataService;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.Iterator;

public final class CreatePlanTask extends AsyncLoader
{
  public CreatePlanTask()
  {
    super(0);
  }

  @Override
  public final Object execute(Object paramObject)
    throws Exception
  {
    WorkoutOptions paramWorkoutOptions = (WorkoutOptions)paramObject;
    // restSeconds is stored as the plan's day count, so forcing 42 keeps it equal to the 42
    // workouts built in the soundEnabled branch.
    if (paramWorkoutOptions.soundEnabled)
      paramWorkoutOptions.restSeconds = 42;
    RuntimeExceptionDao<WorkoutPlanDb, Integer> localRuntimeExceptionDao1 = ((DataService)service).database.getWorkoutPlanDao();
    Iterator<WorkoutPlanDb> localIterator = localRuntimeExceptionDao1.queryForAll().iterator();
    while (localIterator.hasNext())
    {
      WorkoutPlanDb localWorkoutPlanDb = localIterator.next();
      // Every stored plan is cleared first, so the plan created next is the one this method flags
      // current.
      localWorkoutPlanDb.setCurrent(false);
      localRuntimeExceptionDao1.update(localWorkoutPlanDb);
    }
    WorkoutPlanDb localWorkoutPlanDb1 = new WorkoutPlanDb();
    localWorkoutPlanDb1.setWorkoutLevel(paramWorkoutOptions.level);
    localWorkoutPlanDb1.setDays(paramWorkoutOptions.restSeconds);
    localWorkoutPlanDb1.setCurrentWorkout(-1);
    localWorkoutPlanDb1.setCurrent(true);
    getDbHelper().getWorkoutPlanDao().create(localWorkoutPlanDb1);
    Context localContext = getContext();
    ArrayList<WorkoutDb> localObject1 = new ArrayList<>();
    if (!paramWorkoutOptions.soundEnabled)
    {
      int j = paramWorkoutOptions.restSeconds;
      double d1 = j - 3;
      // Multiplying by 60000 converts the option to milliseconds, the unit of totalDuration, so 20
      // gives 1,200,000.
      long l1 = paramWorkoutOptions.exerciseSeconds * 60000L;
      WorkoutLevelDb localWorkoutLevelDb = paramWorkoutOptions.level;
      // l2 is the previous pass's duration. Starting it at 0 makes 5 cycles win when 6 cycles
      // already run more than twice the limit.
      long l2 = 0L;
      // Raise the cycle count until the workout is longer than the requested length
      for (int k = 6; ; k++)
      {
        // Each pass builds a 3-series, k-cycle workout only to read its totalDuration, and the
        // loop ends only through the break.
        ExerciseTimer localExerciseTimer = new ExerciseTimer();
        WorkoutPropertiesDb localWorkoutPropertiesDb = localWorkoutLevelDb.getWorkoutProperties();
        StageList localObject2;
        if (localWorkoutPropertiesDb.useFirstWorkoutSystem())
          localObject2 = new RoundsWorkout(localExerciseTimer, 0, localContext, localWorkoutPropertiesDb, 3, k);
        else
          localObject2 = new SetsWorkout(localExerciseTimer, 0, localContext, localWorkoutPropertiesDb, 3, k);
        long l3 = localObject2.totalDuration;
        if (l3 > l1)
        {
          // Take whichever of the last two cycle counts is closer to the requested length
          int maxCycles = Math.abs(l1 - l2) < Math.abs(l1 - l3) ? k - 1 : k;
          double d2 = 2.0D;
          double d3 = maxCycles - 6;
          if (d3 < 4.0D)
            d2 = 1.0D;
          // l6 is the number of days spent at each cycle level: the days after the first three,
          // divided by the number of steps plus one. With 30 days (d1 27), maxCycles 12 and step
          // 2, this gives 27 / (6 / 2 + 1) = 6.75, rounded to 7.
          long l6 = Math.round(d1 / (d3 / d2 + 1.0D));
          long maxRepeats;
          // repeatCount caps l6 at 6 for 0, 2 for 2 and 4 otherwise, so repeatCount 1 turns 7 into
          // 4.
          switch (paramWorkoutOptions.repeatCount)
          {
          case 0:
            maxRepeats = 6L;
            break;
          case 2:
            maxRepeats = 2L;
            break;
          default:
            maxRepeats = 4L;
          }
          if (l6 > maxRepeats)
            l6 = maxRepeats;
          int cycles = 6;
          int m = 0;
          // With l6 4, step 2 and maxCycles 12, days 3 to 6 use 6 cycles, days 7 to 10 use 8, days
          // 11 to 14 use 10, and day 15 onward uses 12.
          for (int n = 0; n < j; n++)
          {
            if (n < 3)
            {
              // The first three days use the predefined series and cycles
              WorkoutDb localWorkoutDb1 = new WorkoutDb(n);
              int i1 = n + 1;
              localWorkoutDb1.setSeries(ValueMapper.toGroup(i1));
              localWorkoutDb1.setCycles(ValueMapper.toBucket(i1));
              localObject1.add(localWorkoutDb1);
            }
            else
            {
              // Every l6 days the cycle count grows by d2, up to maxCycles
              if (m == l6)
              {
                double d5 = (double)cycles + d2;
                // If the step would pass maxCycles, m is not reset and keeps growing past l6, so
                // the cycle count stays fixed for the remaining days.
                if (d5 <= maxCycles)
                {
                  cycles = (int)d5;
                  m = 0;
                }
              }
              WorkoutDb localWorkoutDb1 = new WorkoutDb(n);
              localWorkoutDb1.setSeries(3);
              localWorkoutDb1.setCycles(cycles);
              localObject1.add(localWorkoutDb1);
              m++;
            }
          }
          break;
        }
        l2 = l3;
      }
    }
    else
    {
      for (int j = 0; j < 42; j++)
      {
        WorkoutDb localWorkoutDb2 = new WorkoutDb(j);
        int m = j + 1;
        localWorkoutDb2.setSeries(ValueMapper.toGroup(m));
        localWorkoutDb2.setCycles(ValueMapper.toBucket(m));
        localObject1.add(localWorkoutDb2);
      }
    }
    RuntimeExceptionDao<WorkoutDb, Integer> localRuntimeExceptionDao2 = getDbHelper().getWorkoutDao();
    // The plan row already exists at this point, and callBatchTasks runs SaveWorkoutsTask as one
    // ORMLite batch over the generated list.
    localRuntimeExceptionDao2.callBatchTasks(new SaveWorkoutsTask(localObject1, localWorkoutPlanDb1, localRuntimeExceptionDao2));
    for (WorkoutDb localWorkoutDb3 : localObject1)
    {
      ExerciseTimer localExerciseTimer2 = new ExerciseTimer();
      Context localContext2 = getContext();
      WorkoutPropertiesDb localWorkoutPropertiesDb2 = paramWorkoutOptions.level.getWorkoutProperties();
      int i3 = localWorkoutDb3.getSeries();
      int i4 = localWorkoutDb3.getCycles();
      StageList localStageList2;
      if (localWorkoutPropertiesDb2.useFirstWorkoutSystem())
        localStageList2 = new RoundsWorkout(localExerciseTimer2, 0, localContext2, localWorkoutPropertiesDb2, i3, i4);
      else
        localStageList2 = new SetsWorkout(localExerciseTimer2, 0, localContext2, localWorkoutPropertiesDb2, i3, i4);
      // Integer division by 1000 truncates milliseconds to whole seconds, so 95,999 becomes 95.
      int i2 = (int)(localStageList2.totalDuration / 1000L);
      Duration.formatSeconds(i2);
    }
    return localWorkoutPlanDb1;
  }
}
