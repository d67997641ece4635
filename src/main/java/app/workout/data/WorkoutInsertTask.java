/*
 * Copies legacy workout days into the new tables as one batch for WorkoutDataInitializer. For each
 * day, call builds a WorkoutDb tied to the plan, adds it to the plan and inserts it. It then
 * inserts the workout's history rows and each history row's photos, always parents before
 * children.
 */
package app.workout.data;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutHistoryPhotoDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import legacy.LegacyWorkoutDay;

public final class WorkoutInsertTask implements Callable<Object> {
    public WorkoutInsertTask(WorkoutDataInitializer initializer, ArrayList<LegacyWorkoutDay> days, WorkoutPlanDb plan, RuntimeExceptionDao<WorkoutDb, Integer> workoutDb) {
        this.initializer = initializer;
        this.days = days;
        this.plan = plan;
        this.workoutDb = workoutDb;
    }

    public final WorkoutDataInitializer initializer;
    public final List<LegacyWorkoutDay> days;
    public final WorkoutPlanDb plan;
    public final RuntimeExceptionDao<WorkoutDb, Integer> workoutDb;

    @Override
    public final Object call() throws Exception {
        // A DAO failure is thrown out of call and so out of callBatchTasks; an empty list inserts
        // nothing.
        for(LegacyWorkoutDay day : days) {
            WorkoutDb workout = new WorkoutDb(plan, day);
            plan.addWorkout(workout);
            workoutDb.create(workout);

            // History and photo DAOs are fetched through the initializer's database helper, since
            // only the workout DAO is passed in.
            if(workout.hasHistory()){
                RuntimeExceptionDao<WorkoutHistoryDb, Integer> historyDb = initializer.database.getWorkoutHistoryDao();
                for(WorkoutHistoryDb hist: workout.getHistory()){
                    historyDb.create(hist);

                    if(hist.hasPhotos()){
                        List<WorkoutHistoryPhotoDb> photos = hist.getPhotos();
                        RuntimeExceptionDao<WorkoutHistoryPhotoDb, Integer> photoDb = initializer.database.getWorkoutHistoryPhotoDao();
                        for(WorkoutHistoryPhotoDb photo: photos)
                            photoDb.create(photo);
                    }
                }
            }
        }
        // initialize ignores this result.
        return null;
    }
}
