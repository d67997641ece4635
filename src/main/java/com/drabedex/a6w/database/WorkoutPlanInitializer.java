/*
 * Seeds a fresh database and copies a legacy schedule into it, using the AppDatabase it is given
 * for every DAO. createDefaultLevels writes the built-in levels; loadSchedule reads up to 42 day
 * rows from the old schedule database into WorkoutRecord objects; createPlan turns those records
 * into one current WorkoutPlanDb with its workouts, histories and photos. AppDatabase.onCreate
 * calls them in that order, so the stored levels exist before createPlan searches them for a
 * match. Each properties row is inserted before the level holding it, and each parent row before
 * its children.
 */
package com.drabedex.a6w.database;

import android.content.Context;
import android.database.Cursor;

import com.drabedex.a6w.history.WorkoutRecord;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.legacy.ScheduleColumns;
import com.drabedex.a6w.legacy.ScheduleDbHelper;
import com.drabedex.a6w.legacy.ScheduleException;
import com.drabedex.a6w.legacy.ScheduleTable;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import app.workout.data.WorkoutLevelType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class WorkoutPlanInitializer
{
    /**
     * Both fields are package-private; AppDatabase.onCreate reads context directly.
     */
    final AppDatabase database;
    final Context     context;

    public WorkoutPlanInitializer(AppDatabase database)
    {
        this.database = database;
        this.context  = database.getContext();
    }

    public final void createPlan(final List<WorkoutRecord> scheduleRecordsList)
    {
        // Legacy workout index, stored on the new plan as its current workout.
        int currentWorkout             = AudioPreferences.getLegacyInt(context);
        WorkoutLevelDb levelTemplate   = WorkoutPrefs.getWorkoutLevelDb(context);
        List<WorkoutLevelDb> levelList = database.getWorkoutLevelDao().queryForAll();
        // Replaces the preference-built template with a stored level whose times are equal; with
        // no break, the last match in query order wins, so a stored default level is reused rather
        // than inserted again.
        for(WorkoutLevelDb db : levelList)
        {
            if(levelTemplate.equalsTime(db))
            {
                levelTemplate = db;
            }
        }

        // Only a level whose type is CUSTOM is inserted here, properties row first and then the
        // level; any other level is linked to the plan as found.
        if(levelTemplate.getLevel() == WorkoutLevelType.CUSTOM)
        {
            RuntimeExceptionDao<WorkoutLevelDb, Integer> workoutLevelDao = database.getWorkoutLevelDao();
            database.getWorkoutPropertiesDao().create(levelTemplate.getWorkoutProperties());
            workoutLevelDao.create(levelTemplate);
        }

        final WorkoutPlanDb plan = new WorkoutPlanDb();
        plan.setWorkoutLevel(levelTemplate);
        plan.setCurrentWorkout(currentWorkout);
        plan.setCurrent(true);
        // One plan day per record, e.g. 42 records from loadSchedule give 42 days.
        plan.setDays(scheduleRecordsList.size());
        database.getWorkoutPlanDao().create(plan);

        final RuntimeExceptionDao<WorkoutDb, Integer> workoutDao = database.getWorkoutDao();
        // All workout, history and photo inserts run inside a single ORMLite batch call on the
        // workout DAO rather than as separate calls.
        workoutDao.callBatchTasks(new Callable<Object>() {
            public Object call() {
                for(WorkoutRecord record : scheduleRecordsList)
                {
                    // Each workout is added to the plan's in-memory list and inserted before its
                    // histories, and each history before its photos, so parents are stored first.
                    WorkoutDb workout = new WorkoutDb(plan, record);
                    plan.addWorkout(workout);
                    workoutDao.create(workout);

                    if(workout.hasHistory())
                    {
                        RuntimeExceptionDao<WorkoutHistoryDb, Integer> historyDao
                                = database.getWorkoutHistoryDao();
                        List<WorkoutHistoryDb> histories = workout.getHistory();
                        for(WorkoutHistoryDb history : histories)
                        {
                            historyDao.create(history);
                            if(history.hasPhotos())
                            {
                                List<WorkoutHistoryPhotoDb> photos = history.getPhotos();
                                RuntimeExceptionDao<WorkoutHistoryPhotoDb, Integer> photoDao
                                        = database.getWorkoutHistoryPhotoDao();
                                for(WorkoutHistoryPhotoDb photo : photos)
                                {
                                    photoDao.create(photo);
                                }
                            }
                        }
                    }
                }
                // The Callable needs a return value; the result of callBatchTasks is discarded.
                return null;
            }
        });
    }

    // Reads the day records of the old schedule database; returns null on error.
    final List<WorkoutRecord> loadSchedule()
    {
        ScheduleTable scheduleTable = null;
        try
        {
            // The helper and readable database are assigned onto the table object so that finally
            // can close the helper however the read ends.
            scheduleTable = new ScheduleTable(context);
            scheduleTable.helper   = new ScheduleDbHelper(scheduleTable.context);
            scheduleTable.database = scheduleTable.helper.getReadableDatabase();
            List<WorkoutRecord> scheduleRecordList = new ArrayList<WorkoutRecord>();
            // Days run from 1 through 42, and each day adds at most one record, in day order.
            for (int day = 1; day <= 42; ++day)
            {
                try
                {
                    if (day <= 0 || day > 42)
                        throw new ScheduleException("Schedule day out of range: " + day);

                    // Distinct query of all columns for rows whose day column equals this day,
                    // passed as a bound argument.
                    Cursor cursor = scheduleTable.database.query(
                            true,
                            ScheduleTable.tableName,
                            ScheduleColumns.allColumns,
                            ScheduleColumns.dayColumn + " = ?",
                            new String[] { Long.toString(day) },
                            null, null, null, null );
                    // With no row for the day the cursor is closed and set to null, so
                    // WorkoutRecord is built from null and only a live cursor is closed
                    // afterwards.
                    if (!cursor.moveToFirst())
                    {
                        cursor.close();
                        cursor = null;
                    }
                    WorkoutRecord workoutRecord = new WorkoutRecord(cursor, context);
                    if (cursor != null)
                        cursor.close();
                    scheduleRecordList.add(workoutRecord);
                }
                catch (ScheduleException e)
                {
                    // A ScheduleException skips only this day and the loop goes on, so the list
                    // can hold fewer than 42 records.
                    e.printStackTrace();
                }
            }
            return scheduleRecordList;
        }
        catch(Exception e)
        {
            // Any other exception abandons the whole read and returns null, which onCreate treats
            // as no schedule.
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Runs on success and failure alike once the table object exists.
            if (scheduleTable != null)
                scheduleTable.helper.close();
        }
    }

    public final void createDefaultLevels()
    {
        RuntimeExceptionDao<WorkoutLevelDb, Integer> workoutLevelDao = database.getWorkoutLevelDao();
        RuntimeExceptionDao<WorkoutPropertiesDb, Integer> workoutPropertiesDao = database.getWorkoutPropertiesDao();
        // Two passes over the enum skip CUSTOM and pass 0 and then 1 as the factory's third
        // argument: four types give eight level rows, each with its own properties row created
        // first.
        for(LevelType levelType : LevelType.values())
        {
            if(levelType != LevelType.CUSTOM)
            {
                WorkoutLevelDb levelDb = LevelFactory.createLevel(context, levelType, 0);
                workoutPropertiesDao.create(levelDb.getWorkoutProperties());
                workoutLevelDao.create(levelDb);
            }
        }
        for(LevelType levelType : LevelType.values())
        {
            if(levelType != LevelType.CUSTOM)
            {
                WorkoutLevelDb levelDb = LevelFactory.createLevel(context, levelType, 1);
                workoutPropertiesDao.create(levelDb.getWorkoutProperties());
                workoutLevelDao.create(levelDb);
            }
        }
    }
}
