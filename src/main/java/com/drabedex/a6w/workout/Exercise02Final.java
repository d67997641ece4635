package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;
import com.drabedex.a6w.workout.sequence.Exercise02Builder;

/**
 * Fixed at number 6, and uses its own builder in place of the simple one. Count, label and
 * exercise number stay those of Exercise02.
 */
public final class Exercise02Final extends Exercise02 {
    public Exercise02Final(Context context, WorkoutPropertiesDb properties) {
        super(6, context, properties);
    }

    @Override
    protected final BaseWorkoutBuilder createStep(Context context) {
        return new Exercise02Builder(number, context, properties);
    }
}
