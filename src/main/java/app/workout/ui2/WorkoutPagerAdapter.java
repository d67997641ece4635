/*
 * Supplies one page fragment per stage of the workout held by a WorkoutTaskFragment. It picks the
 * fragment class from each stage's StepType and passes the stage position under "abt" and, for
 * most types, the day. instantiateItem and destroyItem keep fragmentCache in step with the pages
 * that currently exist. finishUpdate and destroyItem catch and print exceptions instead of letting
 * them reach the pager. finishUpdate is skipped once state is saved or the holder reports itself
 * inactive.
 */
package app.workout.ui2;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.task.countdown.StageNotFoundException;
import com.google.android.play.core.appupdate.d_2;

import app.timer.ui.AlarmFragment;
import app.timer.ui.CountDownFragment;
import app.timer.ui.SimpleTimerFragment;
import app.workout.TrainingFragmentBase;
import app.workout.WorkoutStageFragment;
import app.workout.Workout1Fragment;
import app.workout.Workout2Fragment;
import app.workout.Workout3Fragment;
import app.workout.Workout4Fragment;
import app.workout.Workout5Fragment;
import app.workout.Workout6Fragment;
import app.workout.task.WorkoutTaskFragment;
import workout.StepType;

public final class WorkoutPagerAdapter extends FragmentStatePagerAdapter
{
  /**
   * The same WorkoutTaskFragment serves as stateHolder, checked in finishUpdate, and as
   * workoutProvider, which supplies the stages. The workout argument is only forwarded to exercise
   * fragments.
   */
  public WorkoutPagerAdapter(@NonNull FragmentManager fm, int dayNumber, WorkoutTaskFragment stateHolder, WorkoutDb workout)
  {
    super(fm);

    this.fragmentManager = fm;
    this.stateHolder     = stateHolder;
    this.dayNumber       = dayNumber;
    workoutProvider      = stateHolder;
    this.workout         = workout;
  }

  @Override
  public int getCount()
  {
    // The page count comes from the provider's workout, not from the workout field, so both must
    // describe the same stages for positions to line up.
    return workoutProvider.workout.getStageCount();
  }

  @NonNull
  @Override
  public Fragment getItem(int position)
  {
    return createStageFragment(position);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position)
  {
    // Records each page built or restored by the superclass under its position so other code can
    // reach live fragments by index.
    Object fragment = super.instantiateItem(container, position);
    fragmentCache.append(position, fragment);
    return fragment;
  }

  public TrainingFragmentBase createStageFragment(int position)
  {
    StepType step;
    try
    {
      // The stage's type code is turned into a StepType, which selects the fragment class below.
      step = StepType.fromCode(workoutProvider.workout.getStage(position).getTypeCode());
    }
    catch (StageNotFoundException e)
    {
      // Logs the bad position against the stage count, for example "7/5" for position 7 in a
      // five-stage workout. It then fails hard, because the pager cannot show a page without a
      // fragment.
      d_2.N(position + "/" + workoutProvider.workout.getStageCount());
      e.printStackTrace();
      throw new IllegalStateException(e);
    }

    TrainingFragmentBase trainingFragment;

    // Break stages get a countdown with position and day but no workout parcel.
    if (step == StepType.A6W_BREAK)
    {
      CountDownFragment fragment = new CountDownFragment();
      Bundle            bundle   = new Bundle(2);
      bundle.putInt("abt", position);
      bundle.putInt("KEY_day", dayNumber);
      fragment.setArguments(bundle);
      return fragment;
    }

    // Each of the six exercise types has its own fragment class and also receives the workout as a
    // parcelable. Bundle(2) is only an initial capacity, and the bundle grows to hold the third
    // entry.
    if (step == StepType.A6W_EXERCISE_01)
    {
      WorkoutStageFragment fragment = new Workout1Fragment();
      Bundle               bundle   = new Bundle(2);
      bundle.putInt("abt", position);
      bundle.putInt("KEY_day", dayNumber);
      bundle.putParcelable("KEY_Workout", workout);
      fragment.setArguments(bundle);
      return fragment;
    }

    if (step == StepType.A6W_EXERCISE_02)
    {
      WorkoutStageFragment fragment = new Workout2Fragment();
      Bundle               bundle   = new Bundle(2);
      bundle.putInt("abt", position);
      bundle.putInt("KEY_day", dayNumber);
      bundle.putParcelable("KEY_Workout", workout);
      fragment.setArguments(bundle);
      return fragment;
    }

    if (step == StepType.A6W_EXERCISE_03)
    {
      WorkoutStageFragment fragment = new Workout3Fragment();
      Bundle               bundle   = new Bundle(2);
      bundle.putInt("abt", position);
      bundle.putInt("KEY_day", dayNumber);
      bundle.putParcelable("KEY_Workout", workout);
      fragment.setArguments(bundle);
      return fragment;
    }

    if (step == StepType.A6W_EXERCISE_04)
    {
      WorkoutStageFragment fragment = new Workout4Fragment();
      Bundle               bundle   = new Bundle(2);
      bundle.putInt("abt", position);
      bundle.putInt("KEY_day", dayNumber);
      bundle.putParcelable("KEY_Workout", workout);
      fragment.setArguments(bundle);
      return fragment;
    }

    if (step == StepType.A6W_EXERCISE_05)
    {
      WorkoutStageFragment fragment = new Workout5Fragment();
      Bundle               bundle   = new Bundle(2);
      bundle.putInt("abt", position);
      bundle.putInt("KEY_day", dayNumber);
      bundle.putParcelable("KEY_Workout", workout);
      fragment.setArguments(bundle);
      return fragment;
    }

    if (step == StepType.A6W_EXERCISE_06)
    {
      WorkoutStageFragment fragment = new Workout6Fragment();
      Bundle               bundle   = new Bundle(2);
      bundle.putInt("abt", position);
      bundle.putInt("KEY_day", dayNumber);
      bundle.putParcelable("KEY_Workout", workout);
      fragment.setArguments(bundle);
      return fragment;
    }

    // Every transition and boundary marker, from start of workout to end of workout, shares the
    // alarm screen with position and day.
    if (step == StepType.A6W_NEXT_EXERCISE
        || step == StepType.A6W_END_OF_EXERCISE
        || step == StepType.A6W_NEXT_SERIES
        || step == StepType.A6W_END_OF_SERIES
        || step == StepType.A6W_NEXT_CYCLE
        || step == StepType.A6W_END_OF_CYCLE
        || step == StepType.A6W_START_OF_WORKOUT
        || step == StepType.A6W_END_OF_WORKOUT)
    {
      trainingFragment = new AlarmFragment();
      Bundle bundle = new Bundle(2);
      bundle.putInt("abt", position);
      bundle.putInt("KEY_day", dayNumber);
      trainingFragment.setArguments(bundle);
    }
    else if (step == StepType.TTS_INFORMATION)
    {
      // Information stages receive only the position, with no day.
      SimpleTimerFragment fragment = new SimpleTimerFragment();
      Bundle bundle = new Bundle(1);
      bundle.putInt("abt", position);
      fragment.setArguments(bundle);
      return fragment;
    }
    else
    {
      // Any StepType not listed above stops page creation with an exception naming the type.
      throw new IllegalStateException("Fragment not implemented for workout stage type: " + step);
    }
    return trainingFragment;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    // Pages have no titles; an empty string is returned for every position.
    return "";
  }

  @Override
  public void finishUpdate(@NonNull ViewGroup container)
  {
    try
    {
      // Committing fragment transactions after state is saved makes FragmentManager throw
      // IllegalStateException. The update is therefore skipped then, and also while the holder is
      // inactive.
      if (fragmentManager.isStateSaved() || !stateHolder.isFragmentActive())
        return;
      super.finishUpdate(container);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
  {
    try
    {
      // Removing the cache entry before the superclass tears the page down keeps fragmentCache
      // limited to live pages, even if the teardown then throws.
      fragmentCache.remove(position);
      super.destroyItem(container, position, object);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public int                    dayNumber;
  public WorkoutTaskFragment   stateHolder;
  public WorkoutTaskFragment workoutProvider;

  public WorkoutDb    workout;
  public FragmentManager fragmentManager;

	/**
	 * Raw SparseArray keyed by page position, holding the objects returned by instantiateItem.
	 */
	public SparseArray fragmentCache = new SparseArray<>();
}
