/*
 * Stage fragment for workout type 2. It adds its own spoken cues and images for selected stage
 * modes on top of the shared handling in WorkoutStageFragment.
 */
package app.workout;

import app.res.ids.DrawableIds;
import modes.ModeHelper;
import workout.IntPair;

public class Workout2Fragment extends WorkoutStageFragment
{
  @Override
  public final void handleStageEvent(IntPair event)
  {
    super.handleStageEvent(event);

    // Mode 21 only sets IMAGE_02B here because its spoken cue comes from the superclass. Modes 33
    // to 37 each speak one cue, and 33 and 37 also swap the image.
    int stageCode = ModeHelper.getMode(event.seconds);
    switch (stageCode)
    {
      case 21:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_02B);
        break;

      case 37:
        speak("adf");
        setStageImage(DrawableIds.IMAGE_00B);
        break;

      case 33:
        speak("adb");
        setStageImage(DrawableIds.IMAGE_02B);
        break;

      case 34:
        speak("adc");
        break;

      case 35:
        speak("add");
        break;

      case 36:
        speak("ade");
        break;

    }
  }

  @Override
  public final int getIdleImage()
  {
    appSettings.getClass();
    return DrawableIds.IMAGE_00B;
  }

  @Override
  public final int getActiveImage()
  {
    appSettings.getClass();
    return DrawableIds.IMAGE_02B;
  }

  @Override
  public final int getWorkoutType()
  {
    return 2;
  }
}
