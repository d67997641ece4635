/*
 * Click handler that passes its photo fragment to the static WorkoutPhotoFragment.openPhotoPicker
 * routine on each click.
 */
package app.workout.ui;

import android.view.View;

public final class StopActionClickListener implements View.OnClickListener
{
  public final WorkoutPhotoFragment fragment;

  public StopActionClickListener(final WorkoutPhotoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View s) {
    WorkoutPhotoFragment.openPhotoPicker(this.fragment);
  }
}
