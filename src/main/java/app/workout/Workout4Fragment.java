/*
 * Stage fragment for workout type 4. It adds images and spoken cues for its own stage modes after
 * the shared handling in WorkoutStageFragment.
 */
package app.workout;

import app.res.ids.DrawableIds;
import modes.ModeHelper;
import workout.IntPair;

public class Workout4Fragment extends WorkoutStageFragment
{
  @Override
  public final void handleStageEvent(IntPair event)
  {
    super.handleStageEvent(event);

    // Mode 21 keeps the superclass cue and sets IMAGE_04B. Modes 44 to 47 speak one cue each, and
    // 47 returns to IMAGE_00B.
    int stageCode = ModeHelper.getMode(event.seconds);
    switch (stageCode)
    {
      case 21:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_04B);
        break;

      case 47:
        speak("ado");
        setStageImage(DrawableIds.IMAGE_00B);
        break;

      case 45:
        speak("adm");
        break;

      case 44:
        speak("adl");
        setStageImage(DrawableIds.IMAGE_04B);
        break;

      case 46:
        speak("adn");
        break;

    }
  }

  @Override
  public final int getIdleImage()
  {
    appSettings.getClass();
    return DrawableIds.IMAGE_00C;
  }

  @Override
  public final int getActiveImage()
  {
    appSettings.getClass();
    return DrawableIds.IMAGE_04B;
  }

  @Override
  public final int getWorkoutType()
  {
    // Passed to the host through setTaskCounter when the timer value is 0.
    return 4;
  }
}
