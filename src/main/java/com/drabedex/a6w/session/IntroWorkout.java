/*
 * Builds a fixed one-series introductory schedule that walks through exercises 1 to 6 in turn.
 * Each exercise is an announcement, a typed task, a 5-unit break, a six-part task and an end
 * marker. Blocks 2 to 6 open with a rest break carrying the upcoming exercise's number. As in the
 * other sessions, the constructor and finish() both call addTasks and then computeDurations, and
 * the base class totals exercise and rest time as items are added.
 */
package com.drabedex.a6w.session;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.BreakItem;
import com.drabedex.a6w.workout.ExerciseItem;
import com.drabedex.a6w.workouttasks.exercise.EndOfExerciseTask;
import com.drabedex.a6w.workouttasks.exercise.NextExerciseTask;
import com.drabedex.a6w.workouttasks.exercise.TaskFactory;
import com.drabedex.a6w.workouttasks.workout.EndOfWorkoutTask;
import com.drabedex.a6w.workouttasks.workout.StartOfWorkoutTask;
import com.drabedex.utils.integrity.RootDetector;

public final class IntroWorkout extends WorkoutSession
{
	public IntroWorkout(RootDetector config, Context context, WorkoutPropertiesDb properties)
	{
		super (config, 0, context, properties, 1, 6);
		// Overrides the audio-preference value set by the base constructor, so here special items
		// depend only on training mode and the root detector flags.
		enabled = true;
		addTasks(context);
		computeDurations(context);
	}
	
	private void addTasks(Context context)
	{
		int countDownTimeBetweenExercises       = workoutProperties.getCycleRestTime();
		int countDownTimeAtBeginningOfExercise  = workoutProperties.getTimeToExerciseStart();
		workoutProperties.getSeriesRestTime();
    
    TaskFactory factory = new TaskFactory(config, context);       
    addStage(new StartOfWorkoutTask(context));
    addWeightedStage(new BreakItem(countDownTimeAtBeginningOfExercise, 0), 1);  

    addWeightedStage(new NextExerciseTask(1, context), 1);
    addWeightedStage(factory.createTaskForType(1, workoutProperties), 1);
    addWeightedStage(new BreakItem(5, 0), 1);
    addWeightedStage(factory.createTask(1, 6, workoutProperties), 1);
    addWeightedStage(new EndOfExerciseTask(1, context), 1);
 
    // Each upcoming exercise is created before its break so that the break can be tagged with that
    // exercise's number.
    ExerciseItem exerciseStep2 = factory.createTaskForType(2, workoutProperties);
    addWeightedStage(new BreakItem(countDownTimeBetweenExercises, exerciseStep2.getExerciseNumber()), 1);
    addWeightedStage(new NextExerciseTask(2, context), 1);
    addWeightedStage(exerciseStep2, 1);
    addWeightedStage(new BreakItem(5, 0), 1);
    addWeightedStage(factory.createTask(2, 6, workoutProperties), 1);
    addWeightedStage(new EndOfExerciseTask(2, context), 1);
      
    ExerciseItem exerciseStep3 = factory.createTaskForType(3, workoutProperties);
    addWeightedStage(new BreakItem(countDownTimeBetweenExercises, exerciseStep3.getExerciseNumber()), 1);
    // Special items are checked before exercises 3, 4 and 6 with skip 2. A rooted config gives
    // counts 0 and 1, so it inserts one information task, before exercise 4. A forced config
    // inserts countdown tasks at counts 0 and 2, before exercises 3 and 6.
    int specialCount = addSpecialExercise(0, 2, 1) ? 1 : 0;
    addWeightedStage(new NextExerciseTask(3, context), 1);
    addWeightedStage(exerciseStep3, 1);
    addWeightedStage(new BreakItem(5, 0), 1);
    addWeightedStage(factory.createTask(3, 6, workoutProperties), 1);
    addWeightedStage(new EndOfExerciseTask(3, context), 1);
      
    ExerciseItem exerciseStep4 = factory.createTaskForType(4, workoutProperties);
    addWeightedStage(new BreakItem(countDownTimeBetweenExercises, exerciseStep4.getExerciseNumber()), 1);
    if (addSpecialExercise(specialCount, 2, 1))
    	specialCount++;

    addWeightedStage(new NextExerciseTask(4, context), 1);
    addWeightedStage(exerciseStep4, 1);
    addWeightedStage(new BreakItem(5, 0), 1);
    addWeightedStage(factory.createTask(4, 6, workoutProperties), 1);
    addWeightedStage(new EndOfExerciseTask(4, context), 1);
      
    ExerciseItem exerciseStep5 = factory.createTaskForType(5, workoutProperties);
    addWeightedStage(new BreakItem(countDownTimeBetweenExercises, exerciseStep5.getExerciseNumber()), 1);
    addWeightedStage(new NextExerciseTask(5, context), 1);
    addWeightedStage(exerciseStep5, 1);
    addWeightedStage(new BreakItem(5, 0), 1);
    addWeightedStage(factory.createTask(5, 6, workoutProperties), 1);
    addWeightedStage(new EndOfExerciseTask(5, context), 1);
      
    ExerciseItem exerciseStep6 = factory.createTaskForType(6, workoutProperties);
    addWeightedStage(new BreakItem(countDownTimeBetweenExercises, exerciseStep6.getExerciseNumber()), 1);
    // The result of this last check is not stored because no later check follows.
    addSpecialExercise(specialCount, 2, 1);
    addWeightedStage(new NextExerciseTask(6, context), 1);
    addWeightedStage(exerciseStep6, 1);
    addWeightedStage(new BreakItem(5, 0), 1);
    addWeightedStage(factory.createTask(6, 6, workoutProperties), 1);
    addWeightedStage(new EndOfExerciseTask(6, context), 1);
      
    // seriesCount is 1 here, so the end task shares the stage weight of every other item.
    addWeightedStage(new EndOfWorkoutTask(context), seriesCount);
	}

  @Override
  public final void finish()
  {
    super.finish();
    addTasks(context);
    computeDurations(context);
  }
}
