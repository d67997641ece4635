/*
 * Click handler that passes its photo fragment to the static
 * WorkoutPhotoFragment.checkPhotoPermissionAndCapture routine on each click.
 */
package app.workout.ui;

import android.view.View;

public final class StartActionClickListener implements View.OnClickListener
{
  public final WorkoutPhotoFragment fragment;

  public StartActionClickListener(final WorkoutPhotoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View source) {
    WorkoutPhotoFragment.checkPhotoPermissionAndCapture(this.fragment);
  }
}
