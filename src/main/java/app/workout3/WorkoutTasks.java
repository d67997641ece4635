/*
 * Background database jobs for plans, workouts, histories, photos and levels. Each nested loader's
 * load casts its single data argument to the input it expects, works through DAOs from the shared
 * database helper and returns a result to the caller. SetCurrentPlan and CreatePlan rewrite every
 * plan row, leaving at most one plan flagged current. Deleting a plan removes children before
 * parents: workouts, then histories, then photos, then the plan. Saving a history can also copy a
 * photo file and, when the "acp" preference is on, submit a sync task for the saved entries.
 */
package app.workout3;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutHistoryPhotoDb;
import com.drabedex.a6w.database.WorkoutHistoryUpdate;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.database.service.DataService;
import com.drabedex.a6w.fragment.history.WorkoutPlanHistory;
import com.drabedex.database.DatabaseObject;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import app.workout.ui.WorkoutPhotoFragment;
import app.workout.list.WorkoutListFragment;
import app.workout.data.WorkoutDatabaseHelper;
import app.workout.data.WorkoutProgress;
import app.workout.data.WorkoutSession;
import app.workout.data.LevelPair;
import app.workout2.RoundsWorkout;
import app.workout2.SetsWorkout;
import app.workout2.WorkoutBase;
import app.tasks.api.TaskManager;
import app.viewmodel.ObjectHolder;
import app.util.AppUtils;
import app.async.AsyncLoader;
import timer.ExerciseTimer;
import app.sync.HistorySyncTask;
import app.analytics.Analytics;
import tracking.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkoutTasks extends ObjectHolder {
    /**
     * Deletes a plan and everything under it; data is the plan id. The result is true when the
     * plan existed and false when no row has that id, in which case nothing is touched.
     */
    public static final class DeletePlan extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            Integer planId = (Integer) data;
            final RuntimeExceptionDao<WorkoutDb, Integer> workoutDao = this.getDbHelper().getWorkoutDao();
            RuntimeExceptionDao<WorkoutPlanDb, Integer> workoutPlanDao = this.getDbHelper().getWorkoutPlanDao();
            RuntimeExceptionDao<WorkoutHistoryDb, Integer> workoutHistoryDao = this.getDbHelper().getWorkoutHistoryDao();
            RuntimeExceptionDao workoutHistoryPhotoDao = this.getDbHelper().getWorkoutHistoryPhotoDao();
            WorkoutPlanDb workoutPlan = workoutPlanDao.queryForId(planId);
            if (workoutPlan != null) {
                ArrayList workoutList = new ArrayList();
                // Workouts go first, in one batch, and their histories collect in workoutList for
                // the next step.
                workoutDao.callBatchTasks(new CollectAndDeleteWorkouts(workoutPlan, workoutList, workoutDao));
                ArrayList photoList = new ArrayList();
                // The histories gathered above drive a second batch, which in turn fills
                // photoList.
                workoutHistoryDao.callBatchTasks(new DeleteHistoriesWithPhotos(workoutList, photoList, workoutHistoryDao));
                if (!photoList.isEmpty()) {
                    // All photo rows go in one delete call, skipped when no history had photos.
                    workoutHistoryPhotoDao.delete(photoList);
                }
                // The plan row is removed last, once no workout row of it is left.
                workoutPlanDao.delete(workoutPlan);
                return true;
            }
            return false;
        }

        public DeletePlan() {
            super(0);
        }
    }

    /**
     * Flags the plan whose id is data as current and every other plan as not current, rewriting
     * each plan row. An id that matches no plan leaves every plan not current. Returns true.
     */
    public static final class SetCurrentPlan extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            Integer planId = (Integer) data;
            RuntimeExceptionDao<WorkoutPlanDb, Integer> workoutPlanDao = this.getDbHelper().getWorkoutPlanDao();
            for (WorkoutPlanDb plan : workoutPlanDao.queryForAll()) {
                if (plan.getId() == planId) plan.setCurrent(true);
                else plan.setCurrent(false);
                workoutPlanDao.update(plan);
            }
            return true;
        }

        public SetCurrentPlan() {
            super(0);
        }
    }

    /**
     * Builds one history item per stored plan, paired with its level's display title, and returns
     * them in the order WorkoutPlanHistory's own comparison gives; data is ignored.
     */
    public static final class LoadPlanHistory extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            List<WorkoutPlanHistory> planList = new ArrayList<>();
            for (WorkoutPlanDb plan : this.getDbHelper().getWorkoutPlanDao().queryForAll()) {
                WorkoutLevelDb plazy = plan.getWorkoutLevel();
                String levelStr = WorkoutListFragment.getLevelTitle(this.getContext(), plazy);
                planList.add(new WorkoutPlanHistory(plan, levelStr));
            }
            Collections.sort(planList);
            return planList;
        }

        public LoadPlanHistory() {
            super(0);
        }
    }

    /**
     * Starts a new current plan for the level passed as data and returns the stored plan object.
     */
    public static final class CreatePlan extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            WorkoutLevelDb workoutLevel = (WorkoutLevelDb) data;
            RuntimeExceptionDao<WorkoutPlanDb, Integer> workoutPlanDao = ((DataService) this.service).database.getWorkoutPlanDao();
            // Every existing plan loses its current flag first, so the new plan ends up the only
            // current one.
            for (WorkoutPlanDb plan : workoutPlanDao.queryForAll()) {
                plan.setCurrent(false);
                workoutPlanDao.update(plan);
            }
            WorkoutPlanDb workoutPlan = WorkoutPlanDb.createEmpty();
            workoutPlan.setWorkoutLevel(workoutLevel);
            workoutPlan.setCurrent(true);
            WorkoutDatabaseHelper dbHelper = this.getDbHelper();
            // The plan is inserted before its workouts, so it has an id when they are written.
            dbHelper.getWorkoutPlanDao().create(workoutPlan);
            RuntimeExceptionDao<WorkoutDb, Integer> workoutDao = this.getDbHelper().getWorkoutDao();
            // Whatever workouts the plan object holds are inserted in one batch.
            workoutDao.callBatchTasks(new CreatePlanWorkouts(workoutPlan, workoutDao));
            Context context = this.getContext();
            // The level's enum constant name is sent as the event's "parameter" value and also
            // appears in the log text below.
            String event = workoutLevel.getLevel().name();
            Bundle bundle = android.support.v4.media.c_2.bundleOf("parameter", event);

            Analytics.logEvent(context, AnalyticsTracker.prefixEventName("Create workout plan"), bundle);
            com.google.android.play.core.appupdate.d_2.O("Create workout plan: " + event);
            return workoutPlan;
        }

        public CreatePlan() {
            super(0);
        }
    }

    /**
     * Writes the given plan object back to its row and returns true.
     */
    public static final class UpdatePlan extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            WorkoutPlanDb workoutPlan = (WorkoutPlanDb) data;
            this.getDbHelper().getWorkoutPlanDao().update(workoutPlan);
            return true;
        }

        public UpdatePlan() {
            super(0);
        }
    }

    /**
     * Loads one history entry by the id passed as data, with its workout's level filled in.
     */
    public static final class LoadHistoryEntry extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            // Expects the id of a stored history, since the loaded entry is used right away.
            int historyId = (Integer) data;
            WorkoutDatabaseHelper dbHelper = this.getDbHelper();


            WorkoutHistoryDb workoutHistory = dbHelper.getWorkoutHistoryDao()
                    .queryForId(historyId);
            RuntimeExceptionDao<WorkoutLevelDb, Integer> workoutLevelDao = dbHelper.getWorkoutLevelDao();
            // Refresh reloads the level object's fields from its row, so callers can read more
            // than the level's id.
            workoutLevelDao.refresh(workoutHistory.getWorkout().getWorkoutLevel());

            return workoutHistory;
        }

        public LoadHistoryEntry() {
            super(0);
        }
    }

    /**
     * Returns the workout row for the id passed as data, or null when no row has that id.
     */
    public static final class LoadWorkout extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            int workoutId = (Integer) data;
            return this.getDbHelper().getWorkoutDao().queryForId(workoutId);
        }

        public LoadWorkout() {
            super(0);
        }
    }

    /**
     * Stores an edited history entry and applies its photo change. A disabled update drops
     * existing photos; otherwise a supplied file replaces them. Afterwards it may queue a sync,
     * then clears the helper's object cache. Returns true.
     */
    public static final class SaveHistoryUpdate extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            WorkoutHistoryUpdate historyUpdate = (WorkoutHistoryUpdate) data;
            final WorkoutDatabaseHelper dbHelper = this.getDbHelper();
            RuntimeExceptionDao<WorkoutHistoryDb, Integer> workoutHistoryDao = dbHelper.getWorkoutHistoryDao();
            WorkoutHistoryDb workoutHistory = historyUpdate.workoutHistory;
            // createOrUpdate inserts a new entry or overwrites the existing row, so the entry is
            // stored before photo rows are linked to it.
            workoutHistoryDao.createOrUpdate(workoutHistory);
            RuntimeExceptionDao<WorkoutHistoryPhotoDb, Integer> historyPhotoDao = dbHelper.getWorkoutHistoryPhotoDao();
            if (historyUpdate.disabled) {
                // With disabled set, the history keeps no photo and no file is copied.
                if (workoutHistory.hasPhotos())
                    historyPhotoDao.delete(workoutHistory.getPhotos());
            } else {
                File file = historyUpdate.file;
                // A null or missing file leaves the existing photo rows as they are.
                if (file != null && file.exists()) {
                    boolean savedSuccessfully = false;
                    int flags = WorkoutPhotoFragment.zero;
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File appDir = new File(dir, "example_a6w");
                    // A pick that went through this temporary file is cleaned up once copied.
                    File photoFileTmp = new File(appDir, "a6w_photo_tmp.jpg");
                    File photoFile = WorkoutPhotoFragment.getPhotoFile(historyUpdate.workoutHistory);
                    final File destinationFile = photoFile;
                    File savedFile = null;
                    // Copy the picked photo into the history's photo file; any I/O failure leaves the photo unsaved
                    FileInputStream in = null;
                    FileOutputStream out = null;
                    try {
                        // The destination is reused if it exists or created if not. If creation
                        // fails, nothing is copied and the flag stays false.
                        if (photoFile.exists() || photoFile.createNewFile()) {
                            in = new FileInputStream(file);
                            out = new FileOutputStream(photoFile);
                            FileChannel inChannel = in.getChannel();
                            FileChannel outChannel = out.getChannel();
                            // Copies the source's full size from offset 0 straight into the
                            // destination channel.
                            inChannel.transferTo(0L, inChannel.size(), outChannel);
                            savedSuccessfully = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        AppUtils.closeQuietly(in);
                        AppUtils.closeQuietly(out);
                    }
                    if (savedSuccessfully) {
                        savedFile = destinationFile;
                        // Only the temporary copy is deleted; a file picked from anywhere else
                        // stays in place.
                        if (photoFileTmp.equals(file)) {
                            file.delete();
                        }
                        // Asks the media scanner to index the new file; the listener ignores the
                        // result.
                        MediaScannerConnection.scanFile(this.getContext(), new String[]{savedFile.getPath()}, null, new MediaScanListener());
                    }
                    // Old photo rows are removed only after a successful copy, so a failed copy
                    // keeps the previous photo.
                    if (savedFile != null) {
                        if (workoutHistory.hasPhotos()){
                            historyPhotoDao.delete(workoutHistory.getPhotos());
                        }
                        // The new row stores the current time and the absolute path of the copied
                        // file.
                        WorkoutHistoryPhotoDb historyPhoto = new WorkoutHistoryPhotoDb(System.currentTimeMillis(), savedFile.getAbsolutePath());
                        historyPhoto.setWorkoutHistory(workoutHistory);
                        historyPhotoDao.create(historyPhoto);
                    }
                }
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            // With the "acp" preference on, the one saved entry is wrapped in a one-item list and
            // submitted for syncing with the account from the service's config.
            if (prefs.getBoolean("acp", false)) {
                final List<WorkoutHistoryDb> workoutHistoryList = new ArrayList<>(1);
                workoutHistoryList.add(workoutHistory);
                HistorySyncTask syncTask = new HistorySyncTask(workoutHistoryList, ((DataService) this.getContext()).intentHolder.config.account);
                ((DataService) this.service).connector.submit(syncTask);
            }

            // Clears cached objects so later reads see the rows changed here.
            this.getDbHelper().clearObjectCache();
            return true;
        }

        public SaveHistoryUpdate() {
            super(0);
        }
    }

    /**
     * Submits every stored history entry in one sync task when the "acp" preference is on;
     * otherwise it does nothing. Returns true either way, and data is ignored.
     */
    public static final class SyncHistory extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            if (prefs.getBoolean("acp", false)) {
                final List<WorkoutHistoryDb> workoutHistoryList = this.getDbHelper()
                        .getWorkoutHistoryDao().queryForAll();
                HistorySyncTask syncTask = new HistorySyncTask(workoutHistoryList, ((DataService) this.getContext()).intentHolder.config.account);
                ((DataService) this.service).connector.submit(syncTask);
            }
            return true;
        }

        public SyncHistory() {
            super(0);
        }
    }

    /**
     * Records a finished workout. It stores the properties and the history entry, rewrites the
     * workout row, and advances the plan's progress when this was the next day. Returns true.
     */
    public static final class SaveHistory extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            WorkoutHistoryDb workoutHistory = (WorkoutHistoryDb) data;
            WorkoutDatabaseHelper dbHelper = this.getDbHelper();
            RuntimeExceptionDao<WorkoutHistoryDb, Integer> workoutHistoryDao = dbHelper.getWorkoutHistoryDao();
            RuntimeExceptionDao<WorkoutDb, Integer> workoutDao = dbHelper.getWorkoutDao();
            RuntimeExceptionDao<WorkoutPropertiesDb, Integer> workoutPropertiesDao = dbHelper.getWorkoutPropertiesDao();
            WorkoutPropertiesDb workoutProperties = workoutHistory.getWorkoutProperties();
            // Properties are inserted first, when present, so they have a row before the history
            // that refers to them is created.
            if (workoutProperties != null) {
                workoutPropertiesDao.create(workoutProperties);
            }
            workoutHistoryDao.create(workoutHistory);
            WorkoutDb workout = workoutHistory.getWorkout();
            // The workout row is rewritten with whatever state the caller changed on the object.
            workoutDao.update(workout);
            WorkoutPlanDb workoutPlan = workout.getWorkoutPlan();
            // Progress moves one step at a time. With current index 4, saving day index 5 sets it
            // to 5, while repeating day 3 or jumping to day 7 leaves it at 4.
            if (workout.getDayIndex() == workoutPlan.getCurrentWorkoutIndex() + 1) {
                workoutPlan.setCurrentWorkout(workout.getDayIndex());
                dbHelper.getWorkoutPlanDao().update(workoutPlan);
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            // Same single-entry sync as after an edited history.
            if (prefs.getBoolean("acp", false)) {
                final List<WorkoutHistoryDb> workoutHistoryList = new ArrayList<>(1);
                workoutHistoryList.add(workoutHistory);
                HistorySyncTask syncTask = new HistorySyncTask(workoutHistoryList, ((DataService) this.getContext()).intentHolder.config.account);
                ((DataService) this.service).connector.submit(syncTask);
            }
            return true;
        }

        public SaveHistory() {
            super(0);
        }
    }

    /**
     * Sets the level's hidden flag and stores it, inserting the row if it is not stored yet.
     * LoadLevelList then leaves the level out.
     */
    public static final class HideLevel extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            WorkoutLevelDb workoutLevel = (WorkoutLevelDb) data;
            RuntimeExceptionDao<WorkoutLevelDb, Integer> workoutLevelDao = this.getDbHelper().getWorkoutLevelDao();
            workoutLevel.setHidden(true);
            workoutLevelDao.createOrUpdate(workoutLevel);
            return true;
        }

        public HideLevel() {
            super(0);
        }
    }

    /**
     * Saves an edited level taken from the pair's first element. When the pair's second element is
     * the level the current plan uses, the plan is switched to the first.
     */
    public static final class UpdateLevel extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            LevelPair levelPair = (LevelPair) data;
            WorkoutLevelDb fromLevel = levelPair.first;
            WorkoutPropertiesDb properties = fromLevel.getWorkoutProperties();
            // Properties are stored before the level that refers to them.
            this.getDbHelper().getWorkoutPropertiesDao().createOrUpdate(properties);
            this.getDbHelper().getWorkoutLevelDao().createOrUpdate(fromLevel);
            DatabaseObject toLevel = levelPair.second;
            if (toLevel != null) {
                WorkoutPlanDb currentPlan = this.getDbHelper().getCurrentWorkout();
                // Only the current plan is repointed; other plans keep their level. For example,
                // with the current plan on level id 3, second id 3 and first id 8, the plan moves
                // to level 8.
                if (currentPlan != null && currentPlan.getWorkoutLevel().getId() == toLevel.getId()) {
                    RuntimeExceptionDao<WorkoutPlanDb, Integer> workoutPlanDao = this.getDbHelper().getWorkoutPlanDao();
                    currentPlan.setWorkoutLevel(fromLevel);
                    workoutPlanDao.update(currentPlan);
                }
            }
            return true;
        }

        public UpdateLevel() {
            super(0);
        }
    }

    /**
     * Builds a session summary for each visible level, from figures computed by a workout model,
     * then scales each level's duration against the longest. Data is ignored.
     */
    public static final class LoadLevelList extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            Context context = this.getContext();
            WorkoutDatabaseHelper dbHelper = this.getDbHelper();
            List<WorkoutSession> list = new ArrayList<>();
            List<WorkoutLevelDb> workoutLevels = dbHelper.getWorkoutLevelDao().queryForAll();
            long longestWorkoutDuration = 0;
            WorkoutPlanDb currentWorkout = dbHelper.getCurrentWorkout();
            List<WorkoutPlanDb> planList = dbHelper.getWorkoutPlanDao().queryForAll();
            for (WorkoutLevelDb workoutLevel : workoutLevels) {
                if (!workoutLevel.isHidden()) {
                    WorkoutSession session = new WorkoutSession(workoutLevel);
                    list.add(session);
                    // Every level gets its own timer and the same fixed arguments, so the
                    // resulting figures compare like with like.
                    ExerciseTimer timer = new ExerciseTimer(false);
                    WorkoutPropertiesDb wp = workoutLevel.getWorkoutProperties();
                    WorkoutBase workoutBase;
                    // The properties choose between the rounds-based and the sets-based workout
                    // model.
                    if (wp.useFirstWorkoutSystem()) {
                        workoutBase = new RoundsWorkout(timer, 4, context, wp, 3, 6);
                    } else {
                        workoutBase = new SetsWorkout(timer, 4, context, wp, 3, 6);
                    }
                    // pausedMillis carries the total duration, which the final scaling pass reads.
                    session.pausedMillis = workoutBase.totalDuration;
                    if (workoutBase.totalDuration > longestWorkoutDuration) {
                        longestWorkoutDuration = workoutBase.totalDuration;
                    }
                    session.startMillis = workoutBase.totalDuration2;
                    session.endMillis = workoutBase.totalCalories;
                    if (currentWorkout != null) {
                        // finished marks the level the current plan uses; with no current plan it
                        // keeps its default.
                        session.finished = workoutLevel.getId() == currentWorkout.getWorkoutLevel().getId();
                    }
                    for (WorkoutPlanDb workoutPlan : planList) {
                        // running is set when any completed plan was on this level; the first
                        // match ends the search.
                        if (workoutPlan.isCompleted() && workoutLevel.getId() == workoutPlan.getWorkoutLevel().getId()) {
                            session.running = true;
                            break;
                        }
                    }
                }
            }
            for (WorkoutSession session : list) {
                // step is the duration as a rounded percent of the longest: 900 against 1200 gives
                // 75, and the longest level gets 100. If every duration is 0, 0/0.0 is NaN and
                // Math.round gives 0.
                session.step = (int) Math.round(session.pausedMillis / (double) longestWorkoutDuration * 100);
            }
            return list;
        }

        public LoadLevelList() {
            super(0);
        }
    }

    /**
     * Returns one progress item per workout of a plan, in the plan's order, each with a computed
     * duration and a group marker.
     */
    public static final class LoadPlanWorkouts extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            Integer planId = (Integer) data;
            // The drawer opens the day list with no plan id: it then shows the current plan.
            WorkoutPlanDb workoutPlan = planId == null ? this.getDbHelper().getCurrentWorkout() : this.getDbHelper().getWorkoutPlanDao().queryForId(planId);
            List<WorkoutProgress> workoutProgressList = new ArrayList<>();
            ExerciseTimer timer = new ExerciseTimer(false);
            WorkoutProgress previousWP = null;
            // Consecutive workouts with the same series and cycles form a group. Only the first
            // workout of a group builds a workout model; the rest copy its figures.
            for (WorkoutDb workout : workoutPlan.getWorkouts()) {
                WorkoutProgress wp = new WorkoutProgress(workout);
                if (previousWP == null || previousWP.workout.getSeries() != wp.workout.getSeries() || previousWP.workout.getCycles() != wp.workout.getCycles()) {
                    // The model gets a one-based day, from the zero-based day index.
                    int day = workout.getDayIndex() + 1;
                    Context context = this.getContext();
                    WorkoutPropertiesDb wp2 = workout.getWorkoutProperties();
                    int series = workout.getSeries();
                    int cycles = workout.getCycles();
                    WorkoutBase workoutBase;
                    if (wp2.useFirstWorkoutSystem())
                        workoutBase = new RoundsWorkout(timer, day, context, wp2, series, cycles);
                    else
                        workoutBase = new SetsWorkout(timer, day, context, wp2, series, cycles);
                    // rowId holds the group's computed total duration.
                    wp.rowId = workoutBase.totalDuration;
                    // count alternates 0 and 1 from group to group, starting at 0. Days with
                    // series/cycles (1,6), (1,6), (2,6), (2,7) get 0, 0, 1, 0.
                    if (previousWP != null && previousWP.count != 1) {
                        wp.count = 1;
                    } else {
                        wp.count = 0;
                    }
                } else {
                    wp.rowId = previousWP.rowId;
                    wp.count = previousWP.count;
                }
                workoutProgressList.add(wp);
                previousWP = wp;
            }
            return workoutProgressList;
        }

        public LoadPlanWorkouts() {
            super(0);
        }
    }

    /**
     * Returns the helper's current plan; data is ignored.
     */
    public static final class GetCurrentWorkout extends AsyncLoader {
        @Override
        public Object load(Object data) throws Exception {
            return this.getDbHelper().getCurrentWorkout();
        }

        public GetCurrentWorkout() {
            super(0);
        }
    }

    public WorkoutTasks(TaskManager taskManager) {
        super(taskManager, 2);
    }
}
