/*
 * Shared base for the per-type workout fragments. It shows one ImageView for the current stage and
 * turns timed stage events into images, stage text and audio cues. initWorkout runs once a workout
 * is known: it reads the audio system choice and preferences and stores the current exercise's
 * timings. onStageChanged then looks up the event for each timer value and passes it to
 * handleStageEvent, which subclasses extend after calling super. Audio goes either through speak
 * or through the legacy VoicePlayer route in playVoice, chosen by newSystemActive.
 */
package app.workout;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.res.StringResolver;
import app.image.DefaultImageLoader;
import app.image.GcScheduler;
import app.image.ImageLoaderProvider;
import app.image.ImageRequest;
import app.image.ImageViewTarget;
import app.image.ResourceSource;
import app.preferences.SoundPrefs;
import app.prefs.AudioPrefs;
import app.prefs2.FlagPrefs;
import app.res.ids.LayoutIds;
import app.res.ids.StringKeys;
import app.service.MediaPlayerService;
import app.settings.ProviderRegistry;
import app.workout.task.WorkoutTaskFragment;
import voice.VoicePlayer;
import dialog.AdRequestHolder;
import stage.StageItem;
import speech2.VoiceDataManager;
import modes.ModeHelper;
import workout.IntPair;
import workout.WorkoutExercise;
import workout.WorkoutTimings;

public abstract class WorkoutStageFragment extends TrainingFragmentBase
{
  /**
   * Preference toggles for the two count cues, set in initWorkout; when a toggle is false, the
   * matching playOption method returns at once.
   */
  public boolean optionAEnabled;
  public boolean optionBEnabled;
  public boolean newSystemActive;
  public ImageView imageView;
  /**
   * Holds VoiceDataManager when newSystemActive is true and FlagPrefs otherwise; speak depends on
   * initWorkout having assigned it.
   */
  public SoundPrefs stringResolver;
  public boolean firstWorkoutSystem;
  public AdRequestHolder appSettings;
  public DefaultImageLoader imageLoader;
  public VoicePlayer voicePlayer;
  public WorkoutTimings workoutPlan;

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    imageView = (ImageView) inflater.inflate(LayoutIds.STAGE_LAYOUT, container, false);
    return imageView;
  }

  @Override
  public final void initWorkout()
  {
    // This check chooses both the path resolver here and which branch the playOption and
    // handleStageEvent cues take later.
    newSystemActive = AudioPrefs.isLegacyFlagUnset(getActivity());
    if (newSystemActive)
      stringResolver = VoiceDataManager.getInstance(getActivity());
    else
      stringResolver = FlagPrefs.getInstance(getActivity());

    firstWorkoutSystem = properties.useFirstWorkoutSystem();
    optionAEnabled = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("aca", true);
    optionBEnabled = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("acb", false);
    voicePlayer = new VoicePlayer(getActivity());
    appSettings = ProviderRegistry.getInstance().getProvider(getActivity()).getTheme();

    StageItem timer = getCurrentStage();
    if (timer != null && timer instanceof WorkoutExercise)
    {
      com.google.android.play.core.appupdate.d_2.O(StringResolver.getString(StringKeys.TITLE_PREFIX, getActivity()) + " " + timer.getTitle(getActivity()));
      // Only a WorkoutExercise assigns workoutPlan; any other stage leaves the previous value in
      // place.
      workoutPlan = ((WorkoutExercise) timer).timings;
    }

    setStageImage(getIdleImage());
  }

  @Override
  public final void onStageChanged(long stageIndex)
  {
    if (!isFragmentActive())
      return;

    // Timer value 0 marks the start. The host receives this fragment's workout type as its task
    // counter, and the image is reset: idle while the host runs, active otherwise.
    if (stageIndex == 0)
    {
      WorkoutTaskFragment fragment = getHostFragment();
      fragment.setTaskCounter(getWorkoutType());

      if (getHostFragment().isRunning())
        setStageImage(getIdleImage());
      else
        setStageImage(getActiveImage());
    }

    boolean isActive = isFragmentActive();
    boolean isTasksRunning = getHostFragment().isRunning();
    IntPair stageEvent = workoutPlan.entries.get(stageIndex);
    // A null event for this timer value produces no cue, and cues play only while the fragment is
    // active and the host is running.
    if (isActive && isTasksRunning && stageEvent != null)
      handleStageEvent(stageEvent);
  }

  /**
   * The number selects the spoken count only on the new system; the legacy branch plays the same
   * loaded voice whatever the number is.
   */
  public final void playOptionASound(int number)
  {
    if (!optionAEnabled)
      return;

    if (newSystemActive)
      playCountSound(number);
    else
    {
      voicePlayer.load("aay");
      playVoice(voicePlayer, getActivity());
    }
  }

  public final void playOptionBSound(int number)
  {
    if (!optionBEnabled)
      return;

    if (newSystemActive)
      playCountSound(number);
    else
    {
      voicePlayer.load("abb");
      playVoice(voicePlayer, getActivity());
    }
  }

  public void handleStageEvent(IntPair event)
  {
    // This is a separate switch because modes 25 and 26 need the stage text here but have no case
    // in the cue switch below.
    switch (ModeHelper.getMode(event.seconds))
    {
      case 21:
      case 22:
      case 23:
      case 25:
      case 26:
        if (firstWorkoutSystem)
          getHostFragment().setStageText(event.repetitions);
        break;
    }

    // Modes 1 to 20 come in groups of four. The first three modes of a group play count A and the
    // fourth plays count B, and the count is the group number. For example, mode 10 is in group 3,
    // so it calls playOptionASound(3), which speaks aah on the new system.
    switch (ModeHelper.getMode(event.seconds))
    {
      case 1:
      case 2:
      case 3:
        playOptionASound(1);
        break;
      case 4:
        playOptionBSound(1);
        break;

      case 5:
      case 6:
      case 7:
        playOptionASound(2);
        break;
      case 8:
        playOptionBSound(2);
        break;

      case 9:
      case 10:
      case 11:
        playOptionASound(3);
        break;
      case 12:
        playOptionBSound(3);
        break;

      case 13:
      case 14:
      case 15:
        playOptionASound(4);
        break;
      case 16:
        playOptionBSound(4);
        break;

      case 17:
      case 18:
      case 19:
        playOptionASound(5);
        break;
      case 20:
        playOptionBSound(5);
        break;

      case 21:
      case 22:
      case 23:
        if (newSystemActive)
          speak("f");
        else
        {
          voicePlayer.load("abi");
          playVoice(voicePlayer, getActivity());
        }
        break;

      case 24:
        setStageImage(getIdleImage());
        if (newSystemActive)
          speak("g");
        else
        {
          voicePlayer.load("abe");
          playVoice(voicePlayer, getActivity());
        }
        break;
    }
  }

  @Override
  public final void onWorkoutStopped()
  {
    // On stop the active image is shown again, and in the first workout system the host's stage
    // text goes back to 1.
    if (isFragmentActive())
    {
      setStageImage(getActiveImage());
      if (firstWorkoutSystem)
        getHostFragment().setStageText(1);
    }
  }

  public abstract int getIdleImage();

  public abstract int getActiveImage();

  public abstract int getWorkoutType();

  public final void setStageImage(int resId)
  {
    // The loader is fetched from the activity only once and then kept. If the activity does not
    // provide one, the resource is set directly on the view.
    if (imageLoader == null && getActivity() instanceof ImageLoaderProvider)
      imageLoader = ((ImageLoaderProvider) getActivity()).getImageLoader();

    if (imageLoader != null)
    {
      ResourceSource resourceSource = new ResourceSource(imageLoader.context, resId);
      ImageRequest imageRequest = new ImageRequest(imageLoader, resourceSource);
      imageRequest.cacheEnabled = false;
      imageRequest.into(new ImageViewTarget(imageView), null);
    }
    else
      imageView.setImageResource(resId);
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    if (imageView != null)
      imageView.setImageDrawable(null);

    // One shared GcScheduler is created when first needed, and each destroyed stage fragment
    // schedules a delayed collection after dropping its drawable.
    if (GcScheduler.instance == null)
      GcScheduler.instance = new GcScheduler();
    GcScheduler.instance.scheduleDelayedGc();
  }

  public static void playVoice(VoicePlayer voicePlayer, FragmentActivity context)
  {
    // The VoicePlayer's last load decides the source: its resource id when isResource is set,
    // otherwise its file path.
    if (voicePlayer.isResource)
      MediaPlayerService.playSongResource(voicePlayer.resourceId, context, true);
    else
      MediaPlayerService.playSongPathForDevice(context, voicePlayer.path, true);
  }

  public final void playCountSound(int number)
  {
    String soundId;

    // Counts 2 to 5 have their own sound; 1 and any other value fall back to acc.
    if (number == 2)
      soundId = "aag";
    else if (number == 3)
      soundId = "aah";
    else if (number == 4)
      soundId = "aai";
    else if (number == 5)
      soundId = "aaj";
    else
      soundId = "acc";

    speak(soundId);
  }

  public final void speak(String soundId)
  {
    String path = stringResolver.getSoundPath2(soundId);
    MediaPlayerService.playSongPathForContext(getActivity(), path, true);
  }
}
