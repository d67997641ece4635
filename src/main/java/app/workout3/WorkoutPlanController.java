/*
 * A TaskManager that, when constructed, calls WorkoutDatabaseHelper.getInstance and then creates
 * its four holders, passing this controller to each of them.
 */
package app.workout3;

import android.os.Bundle;

import app.results.ResultsLoader;
import app.tasks.api.TaskManager;
import app.workout.data.WorkoutDatabaseHelper;

import com.drabedex.android.app.LifecycleRegistry;
import com.drabedex.a6w.database.service.DataServiceHandler;

public final class WorkoutPlanController extends TaskManager
{
  public final StatisticsTask statistics;
  public final WorkoutTasks details;
  public final ResultsLoader observer;
  public PlanTask planTask;

  public WorkoutPlanController(DataServiceHandler paramDataServiceHandler, LifecycleRegistry paramLifecycleRegistry, Bundle paramBundle, Object paramObject)
  {
    super(paramDataServiceHandler, paramLifecycleRegistry, paramBundle, paramObject);
    // This is called before any holder below is created.
    WorkoutDatabaseHelper.getInstance();
    details = new WorkoutTasks(this);
    statistics = new StatisticsTask(this);
    planTask = new PlanTask(this);
    observer = new ResultsLoader(this);
  }
}
