/*
 * Adds no behaviour of its own, so it builds the same plan as StandardWorkoutBuilder, including
 * that constructor's halving of sets.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

public final class ShortStandardWorkoutBuilder extends StandardWorkoutBuilder
{
    public ShortStandardWorkoutBuilder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        super(sets, context, workoutProperties);
    }
}
