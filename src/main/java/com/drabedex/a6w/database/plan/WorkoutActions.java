/*
 * Runs database work for workout plans, history, photos and levels as DataServiceTask subclasses.
 * Each execute casts its single untyped argument, works through ORMLite DAOs from getDatabase(),
 * and returns a result object, often Boolean true. Several tasks cast the service field to Context
 * or DataService, so they must run inside that service. The tasks that set the current flag
 * rewrite every plan row, which leaves at most one plan marked current. The tasks that write
 * history pass the affected rows to the service's syncManager as a FitHistorySync, but only when
 * SubscriptionPrefs.isPromoShown is true.
 */
package com.drabedex.a6w.database.plan;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.database.AppDatabase;
import com.drabedex.a6w.database.LevelPair;
import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutEntry;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutHistoryPhotoDb;
import com.drabedex.a6w.database.WorkoutHistoryUpdate;
import com.drabedex.a6w.database.WorkoutInfo;
import com.drabedex.a6w.database.WorkoutLevelDb;
import com.drabedex.a6w.database.WorkoutPlanDb;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.database.service.DataService;
import com.drabedex.a6w.database.service.DataServiceTask;
import com.drabedex.a6w.fragment.history.WorkoutPlanHistory;
import com.drabedex.a6w.fragment.level.WorkoutLevelListFragment;
import com.drabedex.a6w.fragment.WorkoutHistoryFragment;
import com.drabedex.a6w.fit.FitHistorySync;
import com.drabedex.a6w.misc.FileUtils;
import com.drabedex.a6w.prefs2.SubscriptionPrefs;
import com.drabedex.a6w.session.WorkoutFactory;
import com.drabedex.a6w.session.WorkoutSession;
import com.drabedex.database.request.RequestManager;
import com.drabedex.database.request.RequestProvider;
import com.drabedex.utils.integrity.RootDetector;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class WorkoutActions extends RequestProvider
{
  private Context          context;
  private AppDatabase database;

  /**
   * Stores the context and database for this provider and passes the request manager to
   * RequestProvider.
   */
  public WorkoutActions(Context context, AppDatabase database, RequestManager requestManager)
  {
    super(requestManager);
    this.context  = context;
    this.database  = database;
  }

  /**
   * UpdatePlan and AddHistory both use this helper to write a plan row back through the plan DAO.
   */
  static void updatePlan(AppDatabase database, WorkoutPlanDb plan)
  {
    database.getWorkoutPlanDao().update(plan);
  }

  /**
   * Deletes a plan and everything under it: its workouts, their histories and those histories'
   * photos. Returns true when a plan with the given id existed and false otherwise.
   */
  public static class DeletePlan extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      // The input must be an Integer plan id; any other type fails the cast.
      final int id = (Integer) in;

      final RuntimeExceptionDao<WorkoutDb, Integer>        workoutDao        = getDatabase().getWorkoutDao();
      final RuntimeExceptionDao<WorkoutPlanDb, Integer>    workoutPlanDao    = getDatabase().getWorkoutPlanDao();
      final RuntimeExceptionDao<WorkoutHistoryDb, Integer> workoutHistoryDao = getDatabase().getWorkoutHistoryDao();
      final RuntimeExceptionDao<WorkoutHistoryPhotoDb, Integer> workoutHistoryPhotoDao = getDatabase().getWorkoutHistoryPhotoDao();

      final WorkoutPlanDb plan = workoutPlanDao.queryForId(id);
      if (plan != null)
      {
        // Workouts
        final List<WorkoutHistoryDb> histories = new ArrayList<>();
        // ORMLite runs the callable as one batch. Each workout's history rows are collected before
        // the workout is deleted, because the next step needs them.
        workoutDao.callBatchTasks(new Callable<Object>()
        {
          @Override
          public final Object call()
          {
            for (WorkoutDb workout : plan.getWorkouts())
            {
              histories.addAll(workout.getHistory());
              workoutDao.delete(workout);
            }
            return null;
          }
        });

        // History
        final List<WorkoutHistoryPhotoDb> photos = new ArrayList<>();
        // This step uses the same pattern one level down: photos are gathered from each history
        // before that history row is removed.
        workoutHistoryDao.callBatchTasks(new Callable<Object>()
        {
          @Override
          public final Object call()
          {
            for (WorkoutHistoryDb history : histories)
            {
              photos.addAll(history.getPhotos());
              workoutHistoryDao.delete(history);
            }
            return null;
          }
        });

        // photos
        if(!photos.isEmpty()) {
          // Photos are deleted in a single call, and only when there are some, so an empty list
          // never reaches the DAO.
          workoutHistoryPhotoDao.delete(photos);
        }
        // Plan
        workoutPlanDao.delete(plan);
        return true;
      }
      return false;
    }
  }

  /**
   * Loads every plan and writes each one back, with the current flag true only for the plan whose
   * id matches the input. If no id matches, every plan ends up not current.
   */
  public static class SetCurrentPlan extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      int planId = (Integer) in;
      RuntimeExceptionDao<WorkoutPlanDb, Integer> workoutPlanDao = getDatabase().getWorkoutPlanDao();
      List<WorkoutPlanDb> workoutPlans = workoutPlanDao.queryForAll();

      for(WorkoutPlanDb wp : workoutPlans)
      {
        if (wp.getId() == planId) {
          wp.setCurrent(true);
        } else {
          wp.setCurrent(false);
        }

        workoutPlanDao.update(wp);
      }
      return true;
    }
  }

  /**
   * Builds one WorkoutPlanHistory per plan, each titled with its level title, and returns the list
   * sorted in the natural order of WorkoutPlanHistory.
   */
  public static class ListPlans extends DataServiceTask
  {
    @Override
    public final Object execute(Object null_)
    {
      List<WorkoutPlanHistory> histories = new ArrayList<>();
      for (WorkoutPlanDb plan : getDatabase().getWorkoutPlanDao().queryForAll())
      {
        WorkoutLevelDb level = plan.getWorkoutLevel();
        // The title lookup needs a Context, so this task depends on service being one.
        String title = WorkoutLevelListFragment.getLevelTitle((Context) service, level);
        histories.add(new WorkoutPlanHistory(plan, title));
      }
      Collections.sort(histories);
      return histories;
    }
  }

  /**
   * Creates a plan for the given level and makes it the only current plan. All existing plans are
   * cleared first, then the new plan is stored with its flag set to true.
   */
  public static class CreatePlan extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      final WorkoutLevelDb level = (WorkoutLevelDb) in;

      // If current plan exists, we need to unset it.
      DataService dataService = ((DataService) service);

      RuntimeExceptionDao<WorkoutPlanDb, Integer> workoutPlanDao = dataService.database.getWorkoutPlanDao();
      List<WorkoutPlanDb> workoutPlans = workoutPlanDao.queryForAll();

      for(WorkoutPlanDb wp : workoutPlans) {
        wp.setCurrent(false);
        workoutPlanDao.update(wp);
      }

      // Plan
      final WorkoutPlanDb plan = WorkoutPlanDb.createEmpty();
      plan.setWorkoutLevel(level);
      plan.setCurrent(true);
      // The plan row is created before its workouts, so each workout is written after its plan
      // exists in the table.
      getDatabase().getWorkoutPlanDao().create(plan);

      // Workouts
      final RuntimeExceptionDao<WorkoutDb, Integer> workoutDao = getDatabase().getWorkoutDao();
      workoutDao.callBatchTasks(new Callable<Object>()
      {
        @Override
        public final Object call()
        {
          for (WorkoutDb workout : plan.getWorkouts())
          {
            workoutDao.create(workout);
          }
          return null;
        }
      });

      // Records an analytics event that carries the name of the level's getLevel() value.
      new AnalyticsTracker().trackEvent("Create workout plan", level.getLevel().name());

      return plan;
    }
  }

  /**
   * Writes the given WorkoutPlanDb back through the shared updatePlan helper and returns true.
   */
  public static class UpdatePlan extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      WorkoutPlanDb plan = (WorkoutPlanDb) in;
      updatePlan(getDatabase(), plan);
      return true;
    }
  }

  public static class LoadHistory extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      AppDatabase database = getDatabase();
      // The input is cast to int for the id lookup. The result is used right away, so the id must
      // match an existing history row.
      WorkoutHistoryDb history = (WorkoutHistoryDb) database.getWorkoutHistoryDao().queryForId((int) in);
      // Refresh the workout's level from the database
      database.getWorkoutLevelDao().refresh(history.getWorkout().getWorkoutLevel());
      return history;
    }
  }

  public static class LoadWorkout extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      AppDatabase database = getDatabase();
      return database.getWorkoutDao().queryForId((int) in);
    }
  }

  /**
   * Saves a history row from a WorkoutHistoryUpdate and then applies the photo choice. When
   * skipFile is set, every photo of the history is removed. Otherwise, a new file that exists
   * replaces them, and a null or missing file leaves the photos as they are.
   */
  public static class SaveHistory extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      WorkoutHistoryUpdate update = (WorkoutHistoryUpdate) in;
      AppDatabase database = getDatabase();
      RuntimeExceptionDao<WorkoutHistoryDb, Integer> workoutHistoryDao = database.getWorkoutHistoryDao();
      WorkoutHistoryDb historyDb  = update.history;
      // createOrUpdate covers both a new history and one being edited.
      workoutHistoryDao.createOrUpdate(historyDb);

      RuntimeExceptionDao<WorkoutHistoryPhotoDb, Integer> workoutHistoryPhotoDao = database.getWorkoutHistoryPhotoDao();

      // delete photo option
      if (update.skipFile)
      {
        deletePhotos(historyDb, workoutHistoryPhotoDao);
      }
      else if( update.file != null && update.file.exists())
      {
        File tempPhotoFile = WorkoutHistoryFragment.getTempPhotoFile();
        File newPhotoFile = update.file;
        File photoFile = WorkoutHistoryFragment.getPhotoFile(update.history);

        // The chosen file is copied to the history's own photo path. If the copy fails, photoFile
        // is set to null below, and neither the photo rows nor the temp file are touched.
        if (FileUtils.copyFile(newPhotoFile, photoFile))
        {
          // remove temp file
          if (tempPhotoFile.equals(newPhotoFile))
            newPhotoFile.delete();

          // Asks the media scanner to index the copied file. The completion callback does nothing.
          MediaScannerConnection.scanFile((Context) service, new String[]{photoFile.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener()
          {
            @Override
            public final void onScanCompleted(String path, Uri uri)
            {
            }
          });
        }
        else
        {
          photoFile = null;
        }

        // add new one
        if (photoFile != null)
        {
          // remove existing
          deletePhotos(historyDb, workoutHistoryPhotoDao);

          WorkoutHistoryPhotoDb pp = new WorkoutHistoryPhotoDb(System.currentTimeMillis(), photoFile.getAbsolutePath());
          pp.setWorkoutHistory(historyDb);
          workoutHistoryPhotoDao.create(pp);
        }
      }

      // The saved history is passed on in a one-element list for sync, and only when the promo has
      // been shown.
      if (SubscriptionPrefs.isPromoShown((Context) service))
      {
        List<WorkoutHistoryDb> list = new ArrayList<>(1);
        list.add(historyDb);
        FitHistorySync sync = new FitHistorySync(list);
        ((DataService) service).syncManager.sync(sync);
      }

      return true;
    }

    /**
     * Does nothing when hasPhotos() is false. Otherwise it deletes all of the history's photo rows
     * in one call.
     */
    private static void deletePhotos(WorkoutHistoryDb history, RuntimeExceptionDao<WorkoutHistoryPhotoDb, Integer> workoutHistoryPhotoDao) {
      if(history.hasPhotos()) {
        workoutHistoryPhotoDao.delete(history.getPhotos());
      }
    }
  }

  /**
   * Hands every stored history row to the sync manager under the same promo check that SaveHistory
   * and AddHistory use. It returns true even when nothing is synced.
   */
  public static class SyncHistories extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      if (SubscriptionPrefs.isPromoShown((Context) service))
      {
        List<WorkoutHistoryDb> list = getDatabase().getWorkoutHistoryDao().queryForAll();
        FitHistorySync sync = new FitHistorySync(list);
        ((DataService) service).syncManager.sync(sync);
      }
      return true;
    }
  }

  /**
   * Records a finished workout. Its properties row is created first (when present), then the
   * history row, and then the workout row is updated.
   */
  public static class AddHistory extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      WorkoutHistoryDb historyDb = (WorkoutHistoryDb) in;
      AppDatabase database = getDatabase();
      RuntimeExceptionDao<WorkoutHistoryDb, Integer> workoutHistoryDao = database.getWorkoutHistoryDao();
      RuntimeExceptionDao<WorkoutDb, Integer>        workoutDao        = database.getWorkoutDao();
      RuntimeExceptionDao<WorkoutPropertiesDb, Integer> workoutPropertiesDao = database.getWorkoutPropertiesDao();

      // Properties
      WorkoutPropertiesDb workoutPropertiesDb = historyDb.getWorkoutProperties();
      if (workoutPropertiesDb != null)
      {
        workoutPropertiesDao.create(workoutPropertiesDb);
      }

      // History
      workoutHistoryDao.create(historyDb);

      // Workout
      WorkoutDb workoutDb = historyDb.getWorkout();
      workoutDao.update(workoutDb);

      WorkoutPlanDb workoutPlanDb = workoutDb.getWorkoutPlan();
      // The plan advances only when this workout is the next one after the current index. For
      // example, with current index 4, finishing day 5 sets it to 5, but repeating day 3 leaves it
      // at 4.
      if (workoutDb.getDayIndex() == workoutPlanDb.getCurrentWorkoutIndex() + 1)
      {
        workoutPlanDb.setCurrentWorkout(workoutDb.getDayIndex());
        updatePlan(database, workoutPlanDb);
      }

      if (SubscriptionPrefs.isPromoShown((Context) service))
      {
        List<WorkoutHistoryDb> list = new ArrayList<>(1);
        list.add(historyDb);
        FitHistorySync sync = new FitHistorySync(list);
        ((DataService) service).syncManager.sync(sync);
      }

      return true;
    }
  }

  /**
   * Sets the level's hidden flag and saves it. LoadLevels then leaves the level out of its list.
   */
  public static class HideLevel extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      WorkoutLevelDb levelDb = (WorkoutLevelDb) in;
      RuntimeExceptionDao<WorkoutLevelDb, Integer> workoutLevelDao = getDatabase().getWorkoutLevelDao();
      levelDb.setHidden(true);
      workoutLevelDao.createOrUpdate(levelDb);
      return true;
    }
  }

  public static class SaveLevel extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      // pair.first is the level being saved. pair.second, when not null, is the level it replaces.
      LevelPair pair = (LevelPair) in;
      WorkoutLevelDb level = pair.first;
      WorkoutPropertiesDb properties = level.getWorkoutProperties();
      // The properties are saved before the level, so the level row is written after its
      // properties row.
      getDatabase().getWorkoutPropertiesDao().createOrUpdate(properties);
      getDatabase().getWorkoutLevelDao().createOrUpdate(level);

      // Point the current plan at the saved level if it used the previous one
      if (pair.second != null)
      {
        WorkoutLevelDb current = pair.second;

        WorkoutPlanDb workoutPlanDb = getDatabase().getCurrentWorkout();
        // The current plan is moved to the saved level only when it points at the replaced level's
        // id. Other plans keep their level.
        if (workoutPlanDb != null && workoutPlanDb.getWorkoutLevel().getId() == current.getId())
        {
          RuntimeExceptionDao<WorkoutPlanDb, Integer> workoutPlanDao = getDatabase().getWorkoutPlanDao();
          workoutPlanDb.setWorkoutLevel(level);
          workoutPlanDao.update(workoutPlanDb);
        }
      }

      return true;
    }
  }

  /**
   * Builds one WorkoutEntry per visible level. Each entry's fields are filled from a session made
   * with fixed arguments, and it is flagged by whether the level is the current plan's level and
   * whether any completed plan used it.
   */
  public static class LoadLevels extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      Context context = (Context) service;
      AppDatabase database = getDatabase();
      List<WorkoutEntry> entries = new ArrayList<>();
      List<WorkoutLevelDb> levels = database.getWorkoutLevelDao().queryForAll();
      WorkoutPlanDb current = database.getCurrentWorkout();
      List<WorkoutPlanDb> plans = database.getWorkoutPlanDao().queryForAll();

      long max = 0;
      for (WorkoutLevelDb level : levels)
      {
        if (!level.isHidden())
        {
          WorkoutEntry entry = new WorkoutEntry(level);
          entries.add(entry);
          WorkoutFactory factory = new WorkoutFactory();
          WorkoutSession workoutSession = factory.create(new RootDetector(false), 4, context, level.getWorkoutProperties(), 3, 6);
          // elapsed takes the session's totalDuration. The largest value across all visible levels
          // is tracked in max for the percentage pass below.
          entry.elapsed = workoutSession.totalDuration;

          if (workoutSession.totalDuration > max)
          {
            max = workoutSession.totalDuration;
          }

          entry.startTime = workoutSession.getExerciseDuration();
          entry.endTime = workoutSession.getRestDuration();

          if (current != null)
          {
            // When there is no current plan, finished keeps its default value.
            entry.finished = level.getId() == current.getWorkoutLevel().getId();
          }

          for (WorkoutPlanDb plan : plans)
          {
            // Stops at the first completed plan that uses this level. One match is enough to set
            // paused.
            if (plan.isCompleted() && level.getId() == plan.getWorkoutLevel().getId())
            {
              entry.paused = true;
              break;
            }
          }
        }
      }

      // Duration relative to the longest level, in percent
      for (WorkoutEntry entry : entries)
      {
        // For example, elapsed 600 with max 1200 gives 50. If every duration is 0, the quotient is
        // NaN and Math.round yields 0 for each entry.
        entry.currentIndex = (int) Math.round(((double) entry.elapsed / max) * 100);
      }
      return entries;
    }
  }

  /**
   * Turns each workout of the plan into a WorkoutInfo and returns them in the order the plan lists
   * them. The plan id must exist, because its workouts are read without a null check.
   */
  public static class LoadPlanWorkouts extends DataServiceTask
  {
    @Override
    public final Object execute(Object planId)
    {
      WorkoutPlanDb workoutPlanDb = (WorkoutPlanDb) getDatabase().getWorkoutPlanDao().queryForId((Integer) planId);

      List<WorkoutInfo> list = new ArrayList<>();
      WorkoutInfo prev = null;
      RootDetector rd = new RootDetector(false);

      for (WorkoutDb workout : workoutPlanDb.getWorkouts())
      {
        WorkoutInfo workoutInfo = new WorkoutInfo(workout);

        // A workout with the same series and cycles as the previous one reuses its values
        if (prev == null || prev.workout.getSeries() != workoutInfo.workout.getSeries() || prev.workout.getCycles() != workoutInfo.workout.getCycles()){
          WorkoutFactory factory = new WorkoutFactory();

          WorkoutSession workoutSession = factory.create(rd, workout.getDayIndex() + 1, (Context) service, workout.getWorkoutProperties(), workout.getSeries(), workout.getCycles());
          // lastHistoryId takes the session's totalDuration.
          workoutInfo.lastHistoryId = workoutSession.totalDuration;
          // count alternates between 0 and 1 each time series or cycles change. For example, the
          // groups A, A, B, B, C give counts 0, 0, 1, 1, 0.
          if (prev == null || prev.count == 1) {
            workoutInfo.count = 0;
          } else {
            workoutInfo.count = 1;
          }
        }
        else
        {
          workoutInfo.lastHistoryId = prev.lastHistoryId;
          workoutInfo.count = prev.count;
        }
        prev = workoutInfo;

        list.add(workoutInfo);
      }

      return list;
    }
  }

  /**
   * Returns whatever getCurrentWorkout() gives, with no changes. The input is ignored.
   */
  public static class LoadCurrentWorkout extends DataServiceTask
  {
    @Override
    public final Object execute(Object in)
    {
      return getDatabase().getCurrentWorkout();
    }
  }
}
