/*
 * Builds a one-series schedule for one exercise chosen by id. Each item is registered with the
 * inherited stage list, which totals exercise and rest time as items are added. The constructor
 * and finish() both run addExercises and then computeDurations, so the list is filled at creation
 * and rebuilt after finish clears it.
 */
package com.drabedex.a6w.session;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.workout.BreakItem;
import com.drabedex.a6w.workouttasks.exercise.EndOfExerciseTask;
import com.drabedex.a6w.workouttasks.exercise.NextExerciseTask;
import com.drabedex.a6w.workouttasks.exercise.TaskFactory;
import com.drabedex.a6w.workouttasks.workout.StartOfWorkoutTask;
import com.drabedex.utils.integrity.RootDetector;

public final class BeginnerWorkout extends WorkoutSession
{
  protected int workoutId;

  /**
   * Passes a session length of 0, so the base constructor always keeps the circuit count of 6 it
   * is given. The fields are then set explicitly to 6 circuits, 1 series and current stage 1.
   */
  public BeginnerWorkout(RootDetector rootDetector, int workoutId, Context context, WorkoutPropertiesDb workoutProperties)
  {
    super(rootDetector, 0, context, workoutProperties, 1, 6);
    this.workoutId = workoutId;
    this.circuitCount = 6;
    this.seriesCount = 1;
    this.currentStage = this.seriesCount;
    addExercises(context);
    computeDurations(context);
  }

  private void addExercises(Context context)
  {
    TaskFactory taskFactory = new TaskFactory(this.config, context);
    // Every item is weighted to stage 1. Only the start-of-workout task goes through addStage, and
    // it is added after the 5-unit break rather than first.
    addWeightedStage(new NextExerciseTask(WorkoutPrefs.getPartPreference(this.workoutId, context), context), 1);
    addWeightedStage(taskFactory.createTaskForType(this.workoutId, this.workoutProperties), 1);
    addWeightedStage(new BreakItem(5, 0), 1);
    addStage(new StartOfWorkoutTask(context));
    addWeightedStage(taskFactory.createTask(this.workoutId, 6, this.workoutProperties), 1);
    addWeightedStage(new EndOfExerciseTask(WorkoutPrefs.getPartPreference(this.workoutId, context), context), 1);
  }

  @Override
  public final void finish()
  {
    super.finish();
    addExercises(this.context);
    computeDurations(this.context);
  }

  public final int getWorkoutId()
  {
    return this.workoutId;
  }
}
