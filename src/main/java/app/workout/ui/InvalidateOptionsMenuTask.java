/*
 * Text watcher that marks the photo fragment as edited on its first text change. The flag stays
 * set until HistoryUpdateTask clears it after a save.
 */
package app.workout.ui;

import app.widget.TextChangeWatcher;

public final class InvalidateOptionsMenuTask extends TextChangeWatcher
{
  public final WorkoutPhotoFragment fragment;

  public InvalidateOptionsMenuTask(final WorkoutPhotoFragment fragment) {
    this.fragment = fragment;
  }

  // Marks the photo screen as changed once and refreshes its menu.
  @Override
  public final void onTextEdited() {
    final WorkoutPhotoFragment workoutPhotoFragment = this.fragment;
    // Because of this guard, the menu is rebuilt only when the flag changes from false to true,
    // not on every keystroke.
    if (!workoutPhotoFragment.hasChanges) {
      workoutPhotoFragment.hasChanges = true;
      if (workoutPhotoFragment.getActivity() != null) {
        workoutPhotoFragment.getActivity().invalidateOptionsMenu();
      }
    }
  }
}
