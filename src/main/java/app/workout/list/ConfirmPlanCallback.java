/*
 * Handles the plan confirmation dialog from WorkoutListFragment. A positive button opens the plan
 * wizard launcher with no parameters, and any other button is ignored.
 */
package app.workout.list;

import app.dialog.ButtonType;
import app.dialog.ResultCallback;

public final class ConfirmPlanCallback implements ResultCallback {
  public final WorkoutListFragment fragment;
  @Override
  public final void onResult(Object dialogParams, Object button)
  {
    // The button object is cast to ButtonType, so the dialog must deliver one.
    if(((ButtonType) button).isPositive()) {
      fragment.planChanger.show(null);
    }
  }
  public ConfirmPlanCallback(WorkoutListFragment fragment)
  {
    this.fragment = fragment;
  }
}
