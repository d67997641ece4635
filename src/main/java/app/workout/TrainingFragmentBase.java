/*
 * Base for stage fragments nested in a WorkoutTaskFragment. It waits for the host to supply a
 * WorkoutBase, calls the subclass's initWorkout, and then delivers stage changes through
 * onStageChanged. If the host has no workout when the activity is created, the fragment adds
 * itself to the host's stateListeners, and onDestroy removes it again. Stage changes that arrive
 * before a workout exists are queued in pendingActions and replayed right after initWorkout.
 */
package app.workout;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.tasks2.Task2;
import app.whistle.ui.SoundSelectorListener;
import app.workout.task.StateListener;
import app.workout.task.WorkoutTaskFragment;
import app.service.MediaPlayerService;
import app.workout2.WorkoutBase;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.task.countdown.StageNotFoundException;
import stage.StageItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

public abstract class TrainingFragmentBase extends Fragment implements SoundSelectorListener, StateListener
{
  /**
   * Read from the arguments in onCreate; it stays 0 when there are no arguments or the key is
   * absent.
   */
  public int stageIndex;
  public HashSet<Task2> pendingActions = new LinkedHashSet<>();
  public WorkoutBase workout;
  public WorkoutPropertiesDb properties;

  public abstract void initWorkout();

  public abstract void onStageChanged(long timerTime);

  /**
   * Callers use this to skip UI and sound work once the activity is going away, this fragment is
   * being removed or the host is gone.
   */
  public final boolean isFragmentActive()
  {
    return getActivity() != null
        && !getActivity().isFinishing()
        && !getActivity().isDestroyed()
        && !isRemoving()
        && getHostFragment() != null;
  }

  public void onWorkoutStopped()
  {
  }

  public void onWorkoutStarted()
  {
    if (isFragmentActive())
      MediaPlayerService.startForegroundPause(getActivity());
  }

  @Override
  public final void onResume()
  {
    super.onResume();
  }

  @Override
  public final void onStateChanged(WorkoutBase workout)
  {
    // Workout and properties must be set before initWorkout, which reads properties. The queued
    // changes run only after that, so their onStageChanged calls find the subclass initialised.
    this.workout = workout;
    this.properties = workout.workoutProperties;
    initWorkout();
    // Run the stage changes queued while no workout was available yet
    if (!pendingActions.isEmpty())
    {
      // Iterating a copy lets each action be removed from the set inside the loop without a
      // ConcurrentModificationException. The linked set replays in the order the changes arrived.
      ArrayList<Task2> copy = new ArrayList<>(pendingActions);
      for (Task2 action : copy)
      {
        action.run();
        pendingActions.remove(action);
      }
    }
  }

  /**
   * Returns null when the workout has no stage at stageIndex, so callers must check for null.
   */
  public final StageItem getCurrentStage()
  {
    StageItem timer = null;
    try
    {
      timer = workout.getStage(stageIndex);
    }
    catch (StageNotFoundException exception)
    {
      exception.printStackTrace();
    }

    return timer;
  }

  public final void changeStage(final long timerTime)
  {
    // With no workout yet, the change is wrapped in a Task2 and kept until onStateChanged replays
    // it with the same timerTime.
    if (workout != null)
      onStageChanged(timerTime);
    else
    {
      pendingActions.add(new Task2(0)
      {
        @Override
        public void run()
        {
          onStageChanged(timerTime);
        }
      });
    }
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // A host that already holds a workout is applied at once; otherwise this fragment waits for
    // the host's later onStateChanged call.
    WorkoutTaskFragment hostFragment = getHostFragment();
    if (hostFragment != null)
    {
      if (hostFragment.workout != null)
        onStateChanged(hostFragment.workout);
      else
        hostFragment.stateListeners.add(this);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getArguments() != null)
    {
      stageIndex = getArguments().getInt("abt");
      getArguments().getInt("KEY_day");
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    WorkoutTaskFragment hostFragment = getHostFragment();
    if (hostFragment != null)
      hostFragment.stateListeners.remove(this);
  }

  /**
   * A parent of another type throws ClassCastException. With no parent the result is null, which
   * isFragmentActive treats as inactive.
   */
  public final WorkoutTaskFragment getHostFragment()
  {
    return (WorkoutTaskFragment) getParentFragment();
  }
}
