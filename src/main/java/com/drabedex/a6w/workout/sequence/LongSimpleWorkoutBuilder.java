/*
 * Adds no behaviour of its own: construction and the final buildPlan are exactly those of
 * SimpleWorkoutBuilder.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

public final class LongSimpleWorkoutBuilder extends SimpleWorkoutBuilder
{
    public LongSimpleWorkoutBuilder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        super(sets, context, workoutProperties);
    }
}
