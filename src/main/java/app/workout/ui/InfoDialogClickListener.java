/*
 * Click handler that shows an InfoDialog over the photo fragment. The dialog gets an empty first
 * argument and a message resolved from string keys, and it is added under the fragment-manager tag
 * "av".
 */
package app.workout.ui;

import android.view.View;

import app.res.StringResolver;
import app.res.ids.StringKeys;
import app.ui.InfoDialog;

public final class InfoDialogClickListener implements View.OnClickListener
{
  public final WorkoutPhotoFragment fragment;

  public InfoDialogClickListener(final WorkoutPhotoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View source) {
    final WorkoutPhotoFragment workoutPhotoFragment = this.fragment;
    final int i = WorkoutPhotoFragment.zero;
    // The dialog only opens while the fragment reports itself alive, so a click that arrives after
    // teardown does nothing.
    if (workoutPhotoFragment.isAlive()) {
      InfoDialog.newInstance("", StringResolver.getString(StringKeys.mrfybrPioqmMdcaipr, workoutPhotoFragment.getActivity())).show(workoutPhotoFragment.getFragmentManager(), "av");
    }
  }
}
