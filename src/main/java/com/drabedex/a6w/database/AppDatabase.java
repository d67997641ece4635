/*
 * Provides the app's ORMLite-backed SQLite database: the constructor registers two schema
 * migrations, initTables declares six entity tables, and typed DAO getters expose them. Each DAO
 * getter and onCreate synchronize on one private lock, so on a given instance DAO lookups wait
 * while first-time creation is seeding data. On first creation the base tables are built, default
 * levels are seeded, and a legacy schedule, if present, is copied into a new current plan through
 * WorkoutPlanInitializer. Exceptions passed to onError go to Crashlytics, and getInstance hands
 * out the shared default helper cached in a static field.
 */
package com.drabedex.a6w.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.drabedex.a6w.database.migration.WorkoutPlanFlagMigration;
import com.drabedex.a6w.database.migration.WorkoutSeriesMigration;
import com.drabedex.a6w.history.WorkoutRecord;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.database.DatabaseHelper;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import java.util.List;

public class AppDatabase extends DatabaseHelper
{
    private final static int DATABASE_VERSION   = 3;
    private final static String DATABASE_NAME   = "a6w.db";

    private static AppDatabase instance;
    private Context context;
    /**
     * Private monitor shared by every DAO getter and onCreate; it belongs to each instance, not to
     * the class.
     */
    private Object lock = new Object();

    public AppDatabase(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, AppResources.raw.database_config);
        this.context = context;
        addDataBaseUpdate(new WorkoutPlanFlagMigration(context, this));
        addDataBaseUpdate(new WorkoutSeriesMigration(context, this));
    }

    public static AppDatabase getInstance()
    {
        // Lazily caches the base helper's default instance through a cast, which throws
        // ClassCastException if that default is not an AppDatabase.
        if(instance == null)
            instance = (AppDatabase)DatabaseHelper.getDefault();
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public RuntimeExceptionDao<WorkoutDb, Integer> getWorkoutDao()
    {
        synchronized (lock)
        {
            return getTableDao(WorkoutDb.class);
        }
    }

    public RuntimeExceptionDao<WorkoutHistoryDb, Integer> getWorkoutHistoryDao()
    {
        synchronized (lock)
        {
            return getTableDao(WorkoutHistoryDb.class);
        }
    }

    public RuntimeExceptionDao<WorkoutHistoryPhotoDb, Integer> getWorkoutHistoryPhotoDao()
    {
        synchronized (lock)
        {
            return getTableDao(WorkoutHistoryPhotoDb.class);
        }
    }

    public RuntimeExceptionDao<WorkoutPlanDb, Integer> getWorkoutPlanDao()
    {
        synchronized (lock)
        {
            return getTableDao(WorkoutPlanDb.class);
        }
    }

    public RuntimeExceptionDao<WorkoutLevelDb, Integer> getWorkoutLevelDao()
    {
        synchronized (lock)
        {
            return getTableDao(WorkoutLevelDb.class);
        }
    }

    public RuntimeExceptionDao<WorkoutPropertiesDb, Integer> getWorkoutPropertiesDao()
    {
        synchronized (lock)
        {
            return getTableDao(WorkoutPropertiesDb.class);
        }
    }

    @Override
    protected void initTables()
    {
        // Each class given as the third argument (WorkoutPlanDb, WorkoutDb) is registered above
        // the tables that name it; properties, levels and plans name none.
        addTable(WorkoutPropertiesDb.class,     WorkoutPropertiesDb.TABLE_NAME,           null);
        addTable(WorkoutLevelDb.class,          "workoutLevel",                           null);
        addTable(WorkoutPlanDb.class,           "workoutPlan",                            null);
        addTable(WorkoutDb.class,               "workout",                                WorkoutPlanDb.class);
        addTable(WorkoutHistoryDb.class,        "workoutHistory",                         WorkoutDb.class);
        addTable(WorkoutHistoryPhotoDb.class,   "workoutHistoryPhoto",                    WorkoutDb.class);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource)
    {
        // Holding the lock makes DAO getters on this instance wait until seeding and migration
        // have finished.
        synchronized (lock)
        {
            super.onCreate(database, connectionSource);
            WorkoutPlanInitializer init = new WorkoutPlanInitializer(this);
            init.createDefaultLevels();
            // Legacy workout index from the old preferences; a negative value skips plan creation.
            int currentWorkout = AudioPreferences.getLegacyInt(init.context);
            List<WorkoutRecord> scheduleRecords = init.loadSchedule();
            // A plan is built only when the index is non-negative and loadSchedule returned
            // records; a null result from a failed read or an empty list also skips it.
            if (currentWorkout >= 0 && scheduleRecords != null && !scheduleRecords.isEmpty())
                init.createPlan(scheduleRecords);
        }
    }

    @Override
    protected void onError(Exception exception) {
        Crashlytics.logException(exception);
    }

    public WorkoutLevelDb getWorkoutPropertiesForLevel(LevelType levelType)
    {
        // Matches the stored name column against the enum constant's name, e.g. "LEVEL_EASY"; when
        // several rows match the first one returned is used, and null means no row matched.
        List<WorkoutLevelDb> workoutLevels = getWorkoutLevelDao().queryForEq("name", levelType.name());
        if(workoutLevels.isEmpty())
            return null;

        return workoutLevels.get(0);
    }

    public WorkoutPlanDb getCurrentWorkout()
    {
        // Loads every plan and scans them in order; the first plan flagged current wins, and null
        // is returned when none is.
        for(WorkoutPlanDb plan : getWorkoutPlanDao().queryForAll())
        {
            if(plan.isCurrent())
                return plan;
        }
        return null;
    }
}
