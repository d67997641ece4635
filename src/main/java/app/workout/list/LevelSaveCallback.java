/*
 * Result sink for the hide-level request sent by the settings screen's delete item. True closes
 * the screen through handleBack, and false keeps it open.
 */
package app.workout.list;

import app.loader.Requester;

public final class LevelSaveCallback implements Requester.ResultSink {
  public final WorkoutLevelSettingsFragment fragment;
  @Override
  public final void onEvent(Object level, Object saved)
  {
    if((Boolean) saved) {
      fragment.handleBack();
    }
  }
  public LevelSaveCallback(WorkoutLevelSettingsFragment fragment)
  {
    this.fragment = fragment;
  }
}
