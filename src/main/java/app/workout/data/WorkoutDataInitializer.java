/*
 * Seeds a newly created workout database and carries data over from the older schedule database.
 * initialize first inserts the preset levels, then reads up to 42 legacy days. If a schedule
 * preference exists and at least one day was read, it builds a level from stored preferences and
 * either reuses a matching stored level or inserts the new one. It then creates a current plan and
 * hands the days to WorkoutInsertTask for batch insertion. It runs from
 * WorkoutDatabaseHelper.onCreate, after the tables exist.
 */
package app.workout.data;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import app.prefs.AppPreferences;
import app.res.ids.StringKeys;
import app.schedule.ScheduleDatabase;
import app.schedule.ScheduleDbHelper;
import legacy.LegacyWorkoutDay;
import levels.WorkoutLevelFactory;
import app.res.StringResolver;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.legacy.ScheduleException;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;

public final class WorkoutDataInitializer {


    public WorkoutDataInitializer(WorkoutDatabaseHelper database) {
        this.database = database;
        context = database.getContext();
    }

    public final WorkoutDatabaseHelper database;
    public final Context context;

    public final void initialize()
    {
        RuntimeExceptionDao<WorkoutLevelDb, Integer> levelDao = database.getWorkoutLevelDao();
        RuntimeExceptionDao<WorkoutPropertiesDb, Integer> propertiesDao = database.getWorkoutPropertiesDao();

        // Each non-CUSTOM type is created with third argument 0 here, then again with 1 in the
        // next loop, giving eight level rows for four types. Properties are inserted before the
        // level that holds them.
        for(WorkoutLevelType level: WorkoutLevelType.values())
        {
            if(level == WorkoutLevelType.CUSTOM)
                continue;

            WorkoutLevelDb defaultLevel = WorkoutLevelFactory.create(context, level, 0);
            propertiesDao.create(defaultLevel.getWorkoutProperties());
            levelDao.create(defaultLevel);
        }

        for(WorkoutLevelType level: WorkoutLevelType.values())
        {
            if(level == WorkoutLevelType.CUSTOM)
                continue;

            WorkoutLevelDb defaultLevel = WorkoutLevelFactory.create(context, level, 1);
            propertiesDao.create(defaultLevel.getWorkoutProperties());
            levelDao.create(defaultLevel);
        }


        int scheduleType = PreferenceManager.getDefaultSharedPreferences(context).getInt("u", -1);

        // Read the workout days stored in the old schedule database
        ArrayList<LegacyWorkoutDay> days = null;
        {
            ScheduleDatabase scheduleDatabase = null;
            try {
                scheduleDatabase = new ScheduleDatabase(context);
                scheduleDatabase.db = (scheduleDatabase.helper = new ScheduleDbHelper(scheduleDatabase.context)).getReadableDatabase();
                ArrayList<LegacyWorkoutDay> workoutDays = new ArrayList<>();
                // Days 1 to 42 are read one at a time. A day that raises ScheduleException is
                // skipped, so the list can be shorter than 42 or even empty.
                for (int i = 1; i <= 42; i++) {
                    try {
                        Cursor cursor = scheduleDatabase.queryDay(i);
                        LegacyWorkoutDay oldWorkoutDay = new LegacyWorkoutDay(cursor, context);
                        cursor.close();
                        workoutDays.add(oldWorkoutDay);
                    } catch (ScheduleException ignored) { }
                }
                // Assigned only after all 42 attempts, so any other exception leaves days null and
                // the migration below is skipped.
                days = workoutDays;
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            finally {
                if(scheduleDatabase!= null)
                    scheduleDatabase.helper.close();
            }
        }

        // Without a stored schedule preference or any readable legacy day, the database keeps only
        // the preset levels and no plan.
        if(scheduleType < 0 ||days == null ||  days.isEmpty())
            return;

        int currentWorkout = PreferenceManager.getDefaultSharedPreferences(context).getInt("u", -1);
        WorkoutLevelDb workoutLevel = new WorkoutLevelDb(StringResolver.getString(StringKeys.customLevelName, context), new WorkoutPropertiesDb());
        workoutLevel.setExerciseTime(Integer.valueOf(AppPreferences.getRoundCount(context)));
        workoutLevel.setRestTime(Integer.valueOf(AppPreferences.getDisplayMode(context)));
        // A stored "1" becomes a cycle rest of 0; other strings are parsed as they are, with "10"
        // when unset. Here and below, a non-numeric string makes Integer.valueOf throw
        // NumberFormatException, which initialize does not catch.
        String cycl = PreferenceManager.getDefaultSharedPreferences(context).getString("w","10");
        if("1".equals(cycl))
            cycl = "0";
        workoutLevel.setCycleRestTime(Integer.valueOf(cycl));
        workoutLevel.setSeriesRestTime(Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("x", "120")));
        workoutLevel.setTimeToExerciseStart(Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("o", "5")));



        workoutLevel.setWorkoutType(Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("aak", "0")));
        workoutLevel.setExercise135(Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("aal", "1")));
        workoutLevel.setExercise5(Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("aam", "0")));

        // There is no break, so the last stored level for which equalsTime holds replaces the
        // built one; matching a preset reuses that row instead of adding a custom one.
        for(WorkoutLevelDb level: database.getWorkoutLevelDao().queryForAll())
        {
            if(workoutLevel.equalsTime(level))
                workoutLevel = level;
        }

        // Only a CUSTOM level is inserted here; a level taken from the query above is already
        // stored.
        if(workoutLevel.getLevel() == WorkoutLevelType.CUSTOM)
        {
            database.getWorkoutPropertiesDao().create(workoutLevel.getWorkoutProperties());
            database.getWorkoutLevelDao().create(workoutLevel);
        }

        WorkoutPlanDb plan = new WorkoutPlanDb();
        plan.setWorkoutLevel(workoutLevel);
        plan.setCurrentWorkout(currentWorkout);
        plan.setCurrent(true);
        // For example, 30 readable legacy days give a plan of 30 days, however many of the 42 were
        // skipped.
        plan.setDays(days.size());
        database.getWorkoutPlanDao().create(plan);

        RuntimeExceptionDao<WorkoutDb, Integer> workoutDb = database.getWorkoutDao();
        // Runs the task in ORMLite batch mode; the plan is already stored, so each WorkoutDb the
        // task creates can point at it.
        workoutDb.callBatchTasks(new WorkoutInsertTask(this, days, plan, workoutDb));
    }
}
