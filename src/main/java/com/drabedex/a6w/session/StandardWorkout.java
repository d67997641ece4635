/*
 * Builds a schedule of one or more series, each running exercises 1 to 6 once, with every exercise
 * task created using the session's circuit count. Each exercise is wrapped in an announcement and
 * an end marker keyed by the part preference for its number. Exercises 2 to 6 are preceded by a
 * rest break tagged with that exercise's number. Items are added through the inherited methods
 * that also total exercise and rest time, and finish() clears and rebuilds the schedule just as
 * the constructor does.
 */
package com.drabedex.a6w.session;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.workout.BreakItem;
import com.drabedex.a6w.workout.ExerciseItem;
import com.drabedex.a6w.workouttasks.exercise.EndOfExerciseTask;
import com.drabedex.a6w.workouttasks.exercise.NextExerciseTask;
import com.drabedex.a6w.workouttasks.exercise.TaskFactory;
import com.drabedex.a6w.workouttasks.series.EndOfSeriesTask;
import com.drabedex.a6w.workouttasks.series.NextSeriesTask;
import com.drabedex.a6w.workouttasks.workout.EndOfWorkoutTask;
import com.drabedex.a6w.workouttasks.workout.StartOfWorkoutTask;
import com.drabedex.utils.integrity.RootDetector;

public final class StandardWorkout extends WorkoutSession
{
  public StandardWorkout(RootDetector rootDetector, int sessionLength, Context context, WorkoutPropertiesDb workoutProperties, int seriesCount, int circuitCount)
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
    // The counter carries across series and grows only when addSpecialExercise returns true.
    // Checks run before exercises 3, 4 and 6 with skip 2. With two series, a forced config inserts
    // countdown tasks at counts 0, 2 and 4: in series 1 before exercises 3 and 6, and in series 2
    // before exercise 4. A rooted config inserts at counts 1, 3 and 5.
    int specialCount = 0;
    for (int series = 1; series <=this.seriesCount; series++)
    {
      addWeightedStage(new NextSeriesTask(series, context), series);

      addWeightedStage(new NextExerciseTask(WorkoutPrefs.getPartPreference(1, context), context), series);
      // The circuit count passed here is the value chosen by the base constructor. It may be 2
      // instead of the caller's value when the session length is 20 or more and the signature
      // check returns 7.
      addWeightedStage(taskFactory.createTaskByNumber(1, this.circuitCount, this.workoutProperties), series);
      addWeightedStage(new EndOfExerciseTask(WorkoutPrefs.getPartPreference(1, context), context), series);

      ExerciseItem item = taskFactory.createTaskByNumber(2, this.circuitCount, this.workoutProperties);
      addWeightedStage(new BreakItem(cycleRestTime, item.getExerciseNumber()), series);
      addWeightedStage(new NextExerciseTask(WorkoutPrefs.getPartPreference(2, context), context), series);
      addWeightedStage(item, series);
      addWeightedStage(new EndOfExerciseTask(WorkoutPrefs.getPartPreference(2, context), context), series);

      ExerciseItem item1 = taskFactory.createTaskByNumber(3, this.circuitCount, this.workoutProperties);
      addWeightedStage(new BreakItem(cycleRestTime, item1.getExerciseNumber()), series);
      if (addSpecialExercise(specialCount, 2, series))
        specialCount++;
      addWeightedStage(new NextExerciseTask(WorkoutPrefs.getPartPreference(3, context), context), series);
      addWeightedStage(item1, series);
      addWeightedStage(new EndOfExerciseTask(WorkoutPrefs.getPartPreference(3, context), context), series);

      ExerciseItem item3 = taskFactory.createTaskByNumber(4, this.circuitCount, this.workoutProperties);
      addWeightedStage(new BreakItem(cycleRestTime, item3.getExerciseNumber()), series);
      if (addSpecialExercise(specialCount, 2, series))
        specialCount++;
      addWeightedStage(new NextExerciseTask(WorkoutPrefs.getPartPreference(4, context), context), series);
      addWeightedStage(item3, series);
      addWeightedStage(new EndOfExerciseTask(WorkoutPrefs.getPartPreference(4, context), context), series);

      ExerciseItem item4 = taskFactory.createTaskByNumber(5, this.circuitCount, this.workoutProperties);
      addWeightedStage(new BreakItem(cycleRestTime, item4.getExerciseNumber()), series);
      addWeightedStage(new NextExerciseTask(WorkoutPrefs.getPartPreference(5, context), context), series);
      addWeightedStage(item4, series);
      addWeightedStage(new EndOfExerciseTask(WorkoutPrefs.getPartPreference(5, context), context), series);

      ExerciseItem item5 = taskFactory.createTaskByNumber(6, this.circuitCount, this.workoutProperties);
      addWeightedStage(new BreakItem(cycleRestTime, item5.getExerciseNumber()), series);
      if (addSpecialExercise(specialCount, 2, series))
        specialCount++;
      addWeightedStage(new NextExerciseTask(WorkoutPrefs.getPartPreference(6, context), context), series);
      addWeightedStage(item5, series);
      addWeightedStage(new EndOfExerciseTask(WorkoutPrefs.getPartPreference(6, context), context), series);

      addWeightedStage(new EndOfSeriesTask(series, context), series);
      // A series rest break follows every series except the last, which goes straight to the
      // end-of-workout task weighted to the final series.
      if (series < this.seriesCount)
        addWeightedStage(new BreakItem(seriesRestTime, 0), series);
    }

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
