/*
 * Stage fragment for workout type 6. It adds images and spoken cues for its own stage modes after
 * the shared handling in WorkoutStageFragment.
 */
package app.workout;

import app.res.ids.DrawableIds;
import modes.ModeHelper;
import workout.IntPair;

public class Workout6Fragment extends WorkoutStageFragment
{
  @Override
  public final void handleStageEvent(IntPair event)
  {
    super.handleStageEvent(event);

    // Mode 21 only sets IMAGE_06B because its voice cue comes from the superclass. Modes 57 to 60
    // each speak one cue; 57 shows IMAGE_06B and 60 shows IMAGE_00C, the same image as
    // getIdleImage.
    int stageCode = ModeHelper.getMode(event.seconds);
    switch (stageCode)
    {
      case 58:
        speak("aea");
        break;

      case 57:
        speak("adz");
        setStageImage(DrawableIds.IMAGE_06B);
        break;

      case 60:
        speak("aec");
        setStageImage(DrawableIds.IMAGE_00C);
        break;

      case 59:
        speak("aeb");
        break;

      case 21:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_06B);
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
    return DrawableIds.IMAGE_06B;
  }

  @Override
  public final int getWorkoutType()
  {
    return 6;
  }
}
