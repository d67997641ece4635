/*
 * Builds a schedule of series made of repeated circuits, where each circuit runs exercises 1 to 6
 * in a fixed order. Items go through the inherited addWeightedStage and addStage, which also add
 * to the exercise and rest totals, so the order of calls in addTasks is the playback order. The
 * constructor fills the list and computes durations, and finish() clears and refills it the same
 * way.
 */
package com.drabedex.a6w.session;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.BreakItem;
import com.drabedex.a6w.workouttasks.cycle.EndOfCycleTask;
import com.drabedex.a6w.workouttasks.cycle.NextCycleTask;
import com.drabedex.a6w.workouttasks.exercise.TaskFactory;
import com.drabedex.a6w.workouttasks.series.EndOfSeriesTask;
import com.drabedex.a6w.workouttasks.series.NextSeriesTask;
import com.drabedex.a6w.workouttasks.workout.EndOfWorkoutTask;
import com.drabedex.a6w.workouttasks.workout.StartOfWorkoutTask;
import com.drabedex.a6w.workout.ExerciseItem;
import com.drabedex.utils.integrity.RootDetector;

public final class CircuitWorkout extends WorkoutSession
{
  public CircuitWorkout(RootDetector rootDetector, int sessionLength, Context context, WorkoutPropertiesDb workoutProperties, int seriesCount, int circuitCount)
  {
    super(rootDetector, sessionLength, context, workoutProperties, seriesCount, circuitCount);
    addTasks(context);
    computeDurations(context);
  }

  private void addTasks(Context context)
  {
    int cycleRestTime = this.workoutProperties.getCycleRestTime();
    int timeToExerciseStart = this.workoutProperties.getTimeToExerciseStart();
    int seriesRestTime = this.workoutProperties.getSeriesRestTime();
    TaskFactory taskFactory = new TaskFactory(this.config, context);
    addStage(new StartOfWorkoutTask(context));
    addWeightedStage(new BreakItem(timeToExerciseStart, 0), 1);
    // The counter spans every circuit of every series and advances only when addSpecialExercise
    // returns true. With skip 7, a rooted config inserts only at count 1. For example, 2 series of
    // 3 circuits give counts 0 to 5, so one information task lands before the second circuit of
    // series 1.
    int specialCount = 0;
    for (int series = 1; series <= this.seriesCount; series++)
    {
      addWeightedStage(new NextSeriesTask(series, context), series); 
      
      for (int circuit = 1; circuit <= circuitCount; circuit++)
      {
        //special task
        if (addSpecialExercise(specialCount, 7, series))
          specialCount++;

        addWeightedStage(new NextCycleTask(circuit, context), series);
          
        // Exercises 1 to 5 are marked finished with the context right after creation; exercise 6
        // is added without that call.
        ExerciseItem step = taskFactory.createTaskByNumber(1, 1, this.workoutProperties);
        step.markFinished(context);

        //Addind first exercise
        addWeightedStage(step, series);        
      
        ExerciseItem step2 = taskFactory.createTaskByNumber(2, 1, this.workoutProperties);
        step2.markFinished(context);
        addWeightedStage(step2, series);
        
        ExerciseItem step3 = taskFactory.createTaskByNumber(3, 1, this.workoutProperties);
        step3.markFinished(context);
        addWeightedStage(step3, series);
        
        ExerciseItem step4 = taskFactory.createTaskByNumber(4, 1, this.workoutProperties);
        step4.markFinished(context);
        addWeightedStage(step4, series);
        
        ExerciseItem step5 = taskFactory.createTaskByNumber(5, 1, this.workoutProperties);
        step5.markFinished(context);
        addWeightedStage(step5, series);
        
        addWeightedStage(taskFactory.createTaskByNumber(6, 1, this.workoutProperties), series);
          
        addWeightedStage(new EndOfCycleTask(circuit, context), series);
        // Rest breaks go only between circuits and, further down, between series, so the last
        // circuit and the last series run straight into their end tasks. For example, 3 circuits
        // give 2 cycle breaks per series.
        if (circuit < circuitCount)
          addWeightedStage(new BreakItem(cycleRestTime, 0), series);
      }   
      addWeightedStage(new EndOfSeriesTask(series, context), series);
      if (series < this.seriesCount)
        addWeightedStage(new BreakItem(seriesRestTime, 0), series);
    }   
    // Weighted to the last series number. With seriesCount 0 the loop is skipped, and only the
    // start task, the opening break and this end task remain.
    addWeightedStage(new EndOfWorkoutTask(context), this.seriesCount);
  }

  @Override
  public final void finish()
  {
    super.finish();
    addTasks(this.context);
    computeDurations(this.context);
  }
}
