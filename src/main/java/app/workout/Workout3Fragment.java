/*
 * Stage fragment for workout type 3. It layers its own images and spoken cues for selected stage
 * modes over the shared handling in WorkoutStageFragment.
 */
package app.workout;

import app.res.ids.DrawableIds;
import modes.ModeHelper;
import workout.IntPair;

public class Workout3Fragment extends WorkoutStageFragment
{
  @Override
  public final void handleStageEvent(IntPair event)
  {
    super.handleStageEvent(event);

    // Modes 22 and 23 rely on the superclass for text and voice and only set IMAGE_03B or
    // IMAGE_03C here. Modes 38 to 42 add their own spoken cue, and 38, 41 and 42 also change the
    // image.
    int stageCode = ModeHelper.getMode(event.seconds);
    switch (stageCode)
    {
      case 22:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_03B);
        break;

      case 41:
        speak("adj");
        setStageImage(DrawableIds.IMAGE_00B);
        break;

      case 39:
        speak("adh");
        break;

      case 38:
        speak("adg");
        setStageImage(DrawableIds.IMAGE_03C);
        break;

      case 40:
        speak("adi");
        break;

      case 23:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_03C);
        break;

      case 42:
        speak("adk");
        setStageImage(DrawableIds.IMAGE_03B);
        break;

    }
  }

  @Override
  public final int getIdleImage()
  {
    appSettings.getClass();
    // onStageChanged shows this idle image at stage 0 while the host is running and
    // getActiveImage's image while it is not.
    return DrawableIds.IMAGE_00C;
  }

  @Override
  public final int getActiveImage()
  {
    appSettings.getClass();
    return DrawableIds.IMAGE_03C;
  }

  @Override
  public final int getWorkoutType()
  {
    return 3;
  }
}
