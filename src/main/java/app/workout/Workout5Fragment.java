/*
 * Stage fragment for workout type 5, the only type here that also plays a separate sound on some
 * stages. Beyond the shared handling, it sets images and spoken cues for its modes. For modes 25
 * and 26 it calls playCurrentSound, which picks its source with the same legacy-flag check that
 * initWorkout uses.
 */
package app.workout;

import app.prefs.AudioPrefs;
import app.prefs2.FlagPrefs;
import app.res.ids.DrawableIds;
import app.service.MediaPlayerService;
import speech2.VoiceDataManager;
import modes.ModeHelper;
import workout.IntPair;

public class Workout5Fragment extends WorkoutStageFragment
{
  @Override
  public final void handleStageEvent(IntPair event)
  {
    super.handleStageEvent(event);

    int stageCode = ModeHelper.getMode(event.seconds);
    switch (stageCode)
    {
      // The superclass's second switch has no cue for 25 or 26, so the sound played here is the
      // only audio for these modes; the first switch may still set the stage text.
      case 25:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_05B);
        playCurrentSound();
        break;

      case 54:
        speak("adw");
        setStageImage(DrawableIds.IMAGE_05B);
        break;

      case 26:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_05C);
        playCurrentSound();
        break;

      case 50:
        speak("adr");
        break;

      case 51:
        speak("ads");
        break;

      case 52:
        speak("adt");
        break;

      case 53:
        speak("adu");
        break;

      case 23:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_05C);
        break;

      case 22:
        appSettings.getClass();
        setStageImage(DrawableIds.IMAGE_05B);
        break;

      case 49:
        speak("adp");
        setStageImage(DrawableIds.IMAGE_05C);
        break;

      case 55:
        speak("adx");
        break;

      case 56:
        speak("ady");
        setStageImage(DrawableIds.IMAGE_05C);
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
    return DrawableIds.IMAGE_05C;
  }

  @Override
  public final int getWorkoutType()
  {
    return 5;
  }

  /**
   * The flag is read again on each call rather than taken from newSystemActive, so it follows the
   * setting as it is at that moment.
   */
  public final void playCurrentSound()
  {
    if (AudioPrefs.isLegacyFlagUnset(getActivity()))
    {
      String path = VoiceDataManager.getInstance(getActivity()).getSoundPath2("aa");
      MediaPlayerService.playSongPathForContext(getActivity(), path, true);
    }
    else
    {
      // In the legacy branch the stored flag decides the source: if isSet is true the resource id
      // is played, otherwise the stored path. All three values are read either way.
      FlagPrefs prefs = FlagPrefs.getInstance(getActivity());
      boolean isResource = prefs.isSet("abf");
      int resourceId = prefs.getTargetId("abf");
      String path = prefs.getSoundPath2("abf");
      if (isResource)
        MediaPlayerService.playSongResource(resourceId, getActivity(), true);
      else
        MediaPlayerService.playSongPathForDevice(getActivity(), path, true);
    }
  }
}
