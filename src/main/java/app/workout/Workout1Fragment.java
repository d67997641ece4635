/*
 * Stage fragment for workout type 1. After the shared cues in WorkoutStageFragment have run, it
 * adds spoken cues and stage images for some stage modes and supplies its idle and active images.
 */
package app.workout;

import app.res.ids.DrawableIds;
import modes.ModeHelper;
import workout.IntPair;

public class Workout1Fragment extends WorkoutStageFragment
{
  @Override
  public final void handleStageEvent(IntPair event)
  {
    super.handleStageEvent(event);

    // This is the same mode the superclass just handled. For example, mode 22 first gets the
    // shared stage text and cue, then IMAGE_01B here; modes not listed add nothing.
    int stageCode = ModeHelper.getMode(event.seconds);
    switch (stageCode)
    {
      case 22:
        // getClass() is evaluated only for its effect: it throws NullPointerException while
        // appSettings is still null, that is before initWorkout has run.
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_01B);
        break;

      case 23:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_01C);
        break;

      case 27:
        speak("acu");
        setStageImage(DrawableIds.IMAGE_01C);
        break;

      case 28:
        speak("acw");
        break;

      case 29:
        speak("acx");
        break;

      case 30:
        speak("acy");
        break;

      case 31:
        speak("acz");
        setStageImage(DrawableIds.IMAGE_00B);
        break;

      case 32:
        speak("ada");
        setStageImage(DrawableIds.IMAGE_01B);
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
    return DrawableIds.IMAGE_01C;
  }

  @Override
  public final int getWorkoutType()
  {
    return 1;
  }
}
