/*
 * Result sink for the level update sent by the settings screen's save item. On success it clears
 * the unsaved flag, rebuilds the menu so the save item hides, and closes the screen.
 */
package app.workout.list;

import app.loader.Requester;

public final class LevelAddCallback implements Requester.ResultSink {
  public final WorkoutLevelSettingsFragment fragment;
  @Override
  public final void onEvent(Object r, Object b)
  {
    // The result must be a Boolean; false leaves the screen open with its changes still flagged.
    if((Boolean) b) {
      fragment.changed = false;
      fragment.refreshMenu();
      fragment.handleBack();
    }
  }
  public LevelAddCallback(WorkoutLevelSettingsFragment fragment)
  {
    this.fragment = fragment;
  }
}
