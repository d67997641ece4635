/*
 * Chooses which session to build from one properties flag, passing every argument through
 * unchanged.
 */
package com.drabedex.a6w.session;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.utils.integrity.RootDetector;

public final class WorkoutFactory
{
  public static WorkoutSession create(RootDetector config, int sessionLength, Context context, WorkoutPropertiesDb workoutProperties, int seriesCount, int circuitCount)
  {
    // True selects the one-pass-per-series schedule and false selects the repeated-circuit
    // schedule; either one is fully built when returned.
    if (workoutProperties.useFirstWorkoutSystem())
      return new StandardWorkout(config, sessionLength, context, workoutProperties, seriesCount, circuitCount);
    return new CircuitWorkout(config, sessionLength, context, workoutProperties, seriesCount, circuitCount);
  }
}
