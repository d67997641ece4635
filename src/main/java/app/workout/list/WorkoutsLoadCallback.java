/*
 * Receives the level list from the load task and installs a fresh WorkoutListAdapter on the
 * fragment's list on each delivery. It passes the fragment's action handler and editable flag to
 * the adapter. The activity check and progress layout go to the base ResultCallback.
 */
package app.workout.list;

import com.drabedex.view.progressable.ProgressableLayout;

import java.util.List;

import app.base2.ActiveCheck;
import app.base2.ResultCallback;

public final class WorkoutsLoadCallback extends ResultCallback {
  public final WorkoutBaseFragment fragment;

  @Override
  public final void deliver(Object request, Object result)
  {
    // The result must be a List; it is handed to the adapter without a type check.
    List workouts = (List) result;
    WorkoutListAdapter adapter = new WorkoutListAdapter(fragment.getContext(), workouts, fragment.adapterListener, fragment.isEditable);
    fragment.views.copyRecyclerView.setAdapter(adapter);
  }
  public WorkoutsLoadCallback(WorkoutBaseFragment fragment, ActiveCheck dest, ProgressableLayout progress)
  {
    super(dest, progress);
    this.fragment = fragment;
  }
}
