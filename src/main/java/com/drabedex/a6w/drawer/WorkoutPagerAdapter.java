/*
 * Supplies one pager page per stage of a workout. The page count is the workout's stage count. For
 * each position, the stage's type code is turned into a StepType, which picks the fragment to
 * build. Break stages get a countdown page, and the six exercise types each get their own fragment
 * built with the database. All eight transition types (next or end of exercise, series and cycle,
 * plus start and end of workout) share one transition page, and TTS information gets a preference
 * page. The workout is fetched from the WorkoutFragment on every call, so the count and the pages
 * follow whatever workout it holds at that moment.
 */
package com.drabedex.a6w.drawer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.fragment.exercise.BaseExerciseFragment;
import com.drabedex.a6w.fragment.exercise.Exercise04Fragment;
import com.drabedex.a6w.fragment.exercise.Exercise05Fragment;
import com.drabedex.a6w.fragment.exercise.Exercise06Fragment;
import com.drabedex.a6w.fragment.exercise.WorkoutDay1Fragment;
import com.drabedex.a6w.fragment.exercise.WorkoutDay2Fragment;
import com.drabedex.a6w.fragment.exercise.WorkoutDay3Fragment;
import com.drabedex.a6w.fragment.exercise.timer.CountDownFragment;
import com.drabedex.a6w.fragment.exercise.timer.PreferenceStepFragment;
import com.drabedex.a6w.fragment.exercise.timer.StepTransitionFragment;
import com.drabedex.a6w.workout.StepType;
import com.drabedex.task.countdown.StageFactory;
import com.drabedex.task.countdown.StageNotFoundException;
import com.drabedex.task.countdown.StagePagerAdapter;

public final class WorkoutPagerAdapter extends StagePagerAdapter implements StageFactory
{
  /**
   * Passed unchanged to every page so each one can find the same workout.
   */
  private int workoutId;
  private WorkoutFragment workoutSource;
  private WorkoutDb database;

  public WorkoutPagerAdapter(FragmentManager fm, int workoutId, WorkoutFragment source, WorkoutDb db)
  {
    super(fm, source);
    this.workoutId       = workoutId;
    this.workoutSource   = source;
    this.database        = db;
  }

  @Override
  public final Fragment createFragment(int currentStage) {
    // The StageFactory entry point; it builds a fresh fragment through the same mapping the pager
    // uses.
    return getItem(currentStage);
  }

  @Override
  public final Fragment getItem(int position)
  {
    StepType stepType = null;

    try {
      // For example, position 3 reads the fourth stage's type code; if that code maps to
      // A6W_BREAK, a CountDownFragment for stage 3 is built.
      stepType = StepType.fromCode(workoutSource.getWorkout().getStage(position).getTypeCode());
    } catch (StageNotFoundException e) {
      Object[] details = {position, "/", workoutSource.getWorkout().getStageCount()};
      e.printStackTrace();
      // A missing stage is rethrown unchecked because getItem cannot declare
      // StageNotFoundException.
      throw new IllegalStateException(e);
    }

    BaseExerciseFragment f = null;

    if (stepType == StepType.A6W_BREAK) {
      f = CountDownFragment.newInstance(position, workoutId);
    } else if (stepType == StepType.A6W_EXERCISE_01) {
      f = WorkoutDay1Fragment.newInstance(position, workoutId, database);
    } else if (stepType == StepType.A6W_EXERCISE_02) {
      f = WorkoutDay2Fragment.newInstance(position, workoutId, database);
    } else if (stepType == StepType.A6W_EXERCISE_03) {
      f = WorkoutDay3Fragment.newInstance(position, workoutId, database);
    } else if (stepType == StepType.A6W_EXERCISE_04) {
      f = Exercise04Fragment.newInstance(position, workoutId, database);
    } else if (stepType == StepType.A6W_EXERCISE_05) {
      f = Exercise05Fragment.newInstance(position, workoutId, database);
    } else if (stepType == StepType.A6W_EXERCISE_06) {
      f = Exercise06Fragment.newInstance(position, workoutId, database);
    } else if (stepType == StepType.A6W_NEXT_EXERCISE
            || stepType == StepType.A6W_END_OF_EXERCISE
            || stepType == StepType.A6W_NEXT_SERIES
            || stepType == StepType.A6W_END_OF_SERIES
            || stepType == StepType.A6W_NEXT_CYCLE
            || stepType == StepType.A6W_END_OF_CYCLE
            || stepType == StepType.A6W_START_OF_WORKOUT
            || stepType == StepType.A6W_END_OF_WORKOUT) {
      // Every transition-type stage shares this page, which receives only the position and the
      // workout id.
      f = StepTransitionFragment.newInstance(position, workoutId);
    } else if (stepType == StepType.TTS_INFORMATION) {
      return PreferenceStepFragment.newInstance(position);
    } else {
      // Any step type not handled above stops the pager with this error instead of showing an
      // empty page.
      throw new IllegalStateException("Fragment not implemented for workout stage type: " + stepType);
    }

    return f;
  }

  @Override
  public final int getCount() {
    // Read live, so a workout with zero stages gives an empty pager.
    return workoutSource.getWorkout().getStageCount();
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    // Every page gets an empty title, because the pager shows no tab labels for stages.
    return "";
  }
}
