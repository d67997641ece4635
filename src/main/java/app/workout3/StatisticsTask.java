/*
 * Groups the stored workout history into calendar days. StatisticsLoader reads every
 * WorkoutHistoryDb sorted ascending by dateCompleted, then walks the list once. It opens a new
 * Statistics.Day whenever an entry's start date differs in year, month or day of month from the
 * current Day. Each entry joins its Day, and the Day's waist, weight and photo path take the value
 * from the last entry that carries one. StatisticsTask itself only binds an ObjectHolder to a
 * TaskManager with argument 2.
 */
package app.workout3;

import com.drabedex.a6w.database.Statistics;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutHistoryPhotoDb;
import com.j256.ormlite.stmt.QueryBuilder;

import app.loader.EmptyState;
import app.async.AsyncLoader;
import app.tasks.api.TaskManager;
import app.viewmodel.ObjectHolder;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class StatisticsTask extends ObjectHolder
{
  public StatisticsTask(TaskManager taskmanager)
  {
    super(taskmanager, 2);
  }

  public static final class StatisticsLoader extends AsyncLoader
  {
    public StatisticsLoader()
    {
      super(0);
    }

    @Override
    public final Object execute(Object obj)
        throws Exception
    {
      EmptyState emptystate;
      Iterator<WorkoutHistoryDb> iterator;
      List<WorkoutHistoryDb> workoutResultList;
      Statistics.Day currentDay;
      WorkoutHistoryPhotoDb workoutHistoryPhotoDb;
      QueryBuilder<WorkoutHistoryDb, Integer> queryBuilder;

      emptystate = (EmptyState)obj;
      queryBuilder = getDbHelper().getWorkoutHistoryDao().queryBuilder();
      // Grouping only ever compares an entry with the most recent Day, so a date that reappears
      // after a different date starts a second Day.
      queryBuilder.orderBy("dateCompleted", true);
      workoutResultList = queryBuilder.query();
      Statistics statistics = new Statistics();

      currentDay = null;
      iterator = workoutResultList.iterator();
      while (iterator.hasNext())
      {
        WorkoutHistoryDb workoutHistoryDb = iterator.next();
        boolean newDay = true;
        // currentDay starts null, so the first entry always opens a Day.
        if (currentDay != null)
        {
          // Compare year, then month, then day of month
          Calendar started = Calendar.getInstance();
          started.setTimeInMillis(workoutHistoryDb.getDateStarted());
          Calendar dayDate = Calendar.getInstance();
          dayDate.setTimeInMillis(currentDay.date);
          int startedValue;
          int dayValue;
          // Only the first differing field among year, month and day is compared. An entry stays
          // in the current Day only when all three match in the default time zone that
          // Calendar.getInstance uses.
          if (started.get(Calendar.YEAR) != dayDate.get(Calendar.YEAR))
          {
            startedValue = started.get(Calendar.YEAR);
            dayValue = dayDate.get(Calendar.YEAR);
          }
          else if (started.get(Calendar.MONTH) != dayDate.get(Calendar.MONTH))
          {
            startedValue = started.get(Calendar.MONTH);
            dayValue = dayDate.get(Calendar.MONTH);
          }
          else
          {
            startedValue = started.get(Calendar.DAY_OF_MONTH);
            dayValue = dayDate.get(Calendar.DAY_OF_MONTH);
          }
          newDay = startedValue - dayValue != 0;
        }
        if (newDay)
        {
          currentDay = new Statistics.Day(workoutHistoryDb.getDateStarted());
          statistics.allDays.add(currentDay);
        }
        currentDay.photos.add(workoutHistoryDb);
        if (workoutHistoryDb.hasWaist())
          currentDay.waist = workoutHistoryDb.getWaist();
        if (workoutHistoryDb.hasWeight())
          currentDay.weight = workoutHistoryDb.getWeight();
        if (workoutHistoryDb.hasPhotos())
        {
          workoutHistoryPhotoDb = workoutHistoryDb.getPhoto();
          // filePath changes only when the photo file exists, so a missing file leaves any earlier
          // path in place.
          if (workoutHistoryPhotoDb.existsFile())
            currentDay.filePath = workoutHistoryPhotoDb.getPhotoFilePath();
        }

      }
      return statistics;
    }
  }
}
