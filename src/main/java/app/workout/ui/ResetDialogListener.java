package app.workout.ui;

import app.dialog.ButtonType;
import app.dialog.ResultCallback;

/**
 * Answer of the reset-plan confirmation: only the positive button opens the plan wizard, whose new
 * plan comes back through the fragment's wizard launcher.
 */
public final class ResetDialogListener implements ResultCallback
{
  public final WorkoutPlanFragment fragment;

  public ResetDialogListener(final WorkoutPlanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResult(Object params, Object button) {
    if (((ButtonType) button).isPositive()) {
      this.fragment.nextWorkoutSubscription.show(null);
    }
  }
}
