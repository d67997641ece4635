/*
 * Click handler that opens the plan-package WorkoutPlanFragment screen for the id of the current
 * workout plan.
 */
package app.workout.ui;

import android.view.View;

import app.workout.plan.WorkoutPlanFragment;

public final class RemoveItemClickListener implements View.OnClickListener
{
  /**
   * The name is fully qualified because the import binds WorkoutPlanFragment to the
   * app.workout.plan class.
   */
  public final app.workout.ui.WorkoutPlanFragment fragment;

  public RemoveItemClickListener(final app.workout.ui.WorkoutPlanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View source) {
    // When no plan is loaded, the click is ignored.
    if (this.fragment.workoutPlan != null) {
      this.fragment.getPresenter().screenChanger.launcher(WorkoutPlanFragment.class).show(this.fragment.workoutPlan.getId());
    }
  }
}
