package app.workout.ui;

import android.view.View;

import app.plan.WorkoutPlanFragment;

public final class RemoveItemClickListener implements View.OnClickListener
{
  public final WorkoutCompletedFragment fragment;

  public RemoveItemClickListener(final WorkoutCompletedFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View source) {
    // Without a loaded workout plan the click does nothing; otherwise the plan screen opens for
    // its id.
    if (this.fragment.workoutPlan != null) {
      this.fragment.getPresenter().navigator.getScreen(WorkoutPlanFragment.class).open(this.fragment.workoutPlan.getId());
    }
  }
}
