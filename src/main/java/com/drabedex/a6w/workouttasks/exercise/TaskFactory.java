/*
 * Builds exercise items for a workout, either from a numbered type or from the type that the
 * preferences set for a workout part. Both builders pass the stored context and the given
 * properties database to the chosen exercise class. Any type outside 1 to 6 falls back to the
 * first exercise class and does not fail.
 */
package com.drabedex.a6w.workouttasks.exercise;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.workout.Exercise01;
import com.drabedex.a6w.workout.Exercise01Final;
import com.drabedex.a6w.workout.Exercise02;
import com.drabedex.a6w.workout.Exercise02Final;
import com.drabedex.a6w.workout.Exercise03;
import com.drabedex.a6w.workout.Exercise03Final;
import com.drabedex.a6w.workout.Exercise04;
import com.drabedex.a6w.workout.Exercise04Final;
import com.drabedex.a6w.workout.Exercise05;
import com.drabedex.a6w.workout.Exercise05Final;
import com.drabedex.a6w.workout.Exercise06;
import com.drabedex.a6w.workout.Exercise06Final;
import com.drabedex.a6w.workout.ExerciseItem;
import com.drabedex.utils.integrity.RootDetector;

public final class TaskFactory
{
  private RootDetector helper;
  private Context      context;

  public TaskFactory(RootDetector helper, Context context)
  {
    this.helper = helper;
    this.context = context;
  }

  /**
   * Looks up the exercise type set for this part, then hands it to createTask along with the
   * requested number.
   */
  public final ExerciseItem createTaskByNumber(int part, int number, WorkoutPropertiesDb propDb)
  {
    int type = WorkoutPrefs.getPartPreference(part, this.context);
    return createTask(type, number, propDb);
  }

  /**
   * Maps types 1 to 6 onto the matching numbered exercise class. For example, type 4 with number 3
   * builds Exercise04 with number 3, while type 0 or 7 builds Exercise01.
   */
  public final ExerciseItem createTask(int type, int number, WorkoutPropertiesDb propDb)
  {
    switch (type)
    {
      case 1:
        return new Exercise01(number, this.context, propDb);
      case 2:
        return new Exercise02(number, this.context, propDb);
      case 3:
        return new Exercise03(number, this.context, propDb);
      case 4:
        return new Exercise04(number, this.context, propDb);
      case 5:
        return new Exercise05(number, this.context, propDb);
      case 6:
        return new Exercise06(number, this.context, propDb);
    }
    // This default covers every type the switch does not match, so the method never returns null.
    return new Exercise01(number, this.context, propDb);
  }

  /**
   * Uses the same type mapping as createTask but builds the Final variants, which take no number.
   */
  public final ExerciseItem createTaskForType(int type, WorkoutPropertiesDb propDb)
  {
    switch (type)
    {
      case 1:
        return new Exercise01Final(this.context, propDb);
      case 2:
        return new Exercise02Final(this.context, propDb);
      case 3:
        return new Exercise03Final(this.context, propDb);
      case 4:
        return new Exercise04Final(this.context, propDb);
      case 5:
        return new Exercise05Final(this.context, propDb);
      case 6:
        return new Exercise06Final(this.context, propDb);
    }
    // Unknown types fall back to the first Final variant, just as in createTask.
    return new Exercise01Final(this.context, propDb);
  }
}
