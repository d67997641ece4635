package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;
import com.drabedex.a6w.workout.sequence.Exercise03Builder;

/**
 * Fixed at number 6, and uses its own builder in place of the short standard one. Count, label and
 * exercise number stay those of Exercise03.
 */
public final class Exercise03Final extends Exercise03 {
    public Exercise03Final(Context context, WorkoutPropertiesDb properties) {
        super(6, context, properties);
    }

    @Override
    protected final BaseWorkoutBuilder createStep(Context context) {
        return new Exercise03Builder(number, context, properties);
    }
}
