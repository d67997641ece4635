/*
 * Opens the a6w.db SQLite database through the DatabaseHelper base class, registers two migrations
 * and six tables, and hands out typed ORMLite DAOs. On first creation, onCreate builds the tables
 * and then runs WorkoutDataInitializer while holding the same lock the DAO getters use. A thread
 * asking for a DAO therefore waits until seeding finishes. getInstance keeps one shared helper,
 * and getCurrentWorkout and getWorkoutPropertiesForLevel load rows through those DAOs.
 */
package app.workout.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.migrations.SetLastPlanCurrentMigration;
import app.db.migrations.WorkoutSeriesCyclesMigration;
import app.database.DatabaseHelper;
import app.res.ids.ActivityTargets;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutHistoryPhotoDb;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;

import java.util.List;

public final class WorkoutDatabaseHelper extends DatabaseHelper {
    private static final String DATABASE_NAME = "a6w.db";
    private static final int DATABASE_VERSION = 3;
    public WorkoutDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, ActivityTargets.databaseConfig);
        // Kept for WorkoutDataInitializer, which reads it through getContext.
        this.context = context;
        addDataBaseUpdate(new SetLastPlanCurrentMigration(this));
        addDataBaseUpdate(new WorkoutSeriesCyclesMigration(this));
    }

    private Context context;
    private Object lock = new Object();
    private static WorkoutDatabaseHelper instance;
    /**
     * Lazy and unsynchronized; a closed helper is replaced, as getDefault() does. getDefault() must
     * return a WorkoutDatabaseHelper, or the cast throws ClassCastException.
     */
    public static WorkoutDatabaseHelper getInstance()
    {
        if(instance == null || !instance.isOpen())
            instance = (WorkoutDatabaseHelper) getDefault();

        return instance;
    }

    /**
     * Scans every plan row and returns the first with isCurrent set, in queryForAll order. It
     * returns null when no plan is current, as after a fresh install without legacy days.
     */
    public final WorkoutPlanDb getCurrentWorkout() {
        WorkoutPlanDb result = null;
        for (WorkoutPlanDb workoutPlanDb : getWorkoutPlanDao().queryForAll()) {
            if (workoutPlanDb.isCurrent()) {
                result = workoutPlanDb;
                break;
            }
        }
        return result;
    }


    /**
     * All six DAO getters synchronize on lock, which onCreate also holds. Java monitors are
     * reentrant, so the initializer can call them from inside onCreate on the same thread.
     */
    public final RuntimeExceptionDao<WorkoutDb, Integer> getWorkoutDao() {
        synchronized (lock) {
            return getTableDao(WorkoutDb.class);
        }
    }

    public final RuntimeExceptionDao<WorkoutHistoryDb, Integer> getWorkoutHistoryDao() {
        synchronized (lock) {
            return getTableDao(WorkoutHistoryDb.class);
        }
    }

    public final RuntimeExceptionDao<WorkoutHistoryPhotoDb, Integer> getWorkoutHistoryPhotoDao() {
        synchronized (lock) {
            return getTableDao(WorkoutHistoryPhotoDb.class);
        }
    }

    public final RuntimeExceptionDao<WorkoutLevelDb, Integer> getWorkoutLevelDao() {
        synchronized (lock) {
            return getTableDao(WorkoutLevelDb.class);
        }
    }

    public final RuntimeExceptionDao<WorkoutPlanDb, Integer> getWorkoutPlanDao() {
        synchronized (lock) {
            return getTableDao(WorkoutPlanDb.class);
        }
    }

    public final RuntimeExceptionDao<WorkoutPropertiesDb, Integer> getWorkoutPropertiesDao() {
        synchronized (lock) {
            return getTableDao(WorkoutPropertiesDb.class);
        }
    }

    /**
     * Matches the level table's name column against the enum constant's name, for example
     * LEVEL_EASY against "LEVEL_EASY". Returns the first matching row, or null when none match.
     */
    public final WorkoutLevelDb getWorkoutPropertiesForLevel(WorkoutLevelType level) {
        List<WorkoutLevelDb> list = getWorkoutLevelDao().queryForEq("name", level.name());
        if(list.isEmpty())
            return null;

        return list.get(0);
    }

    @Override
    public void initTables() {
        // Each table named in a third argument is registered earlier. Properties, levels and plans
        // come first, then workouts under plans, then history and photos under workouts.
        addTable(WorkoutPropertiesDb.class, "workoutProperties", null);
        addTable(WorkoutLevelDb.class, "workoutLevel", null);
        addTable(WorkoutPlanDb.class, "workoutPlan", null);
        addTable(WorkoutDb.class, "workout", WorkoutPlanDb.class);
        addTable(WorkoutHistoryDb.class, "workoutHistory", WorkoutDb.class);
        addTable(WorkoutHistoryPhotoDb.class, "workoutHistoryPhoto", WorkoutDb.class);
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        synchronized (lock) {
            super.onCreate(database, connectionSource);
            WorkoutDataInitializer workoutDataInitializer = new WorkoutDataInitializer(this);
            workoutDataInitializer.initialize();
        }
    }

    public Context getContext() {
        return context;
    }
}
