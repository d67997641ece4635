package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;
import com.drabedex.a6w.workout.sequence.Exercise01Builder;

/**
 * Fixed at number 6, and uses its own builder in place of the standard one. Count, label and
 * exercise number stay those of Exercise01.
 */
public final class Exercise01Final extends Exercise01 {
    public Exercise01Final(Context context, WorkoutPropertiesDb properties) {
        super(6, context, properties);
    }

    @Override
    protected final BaseWorkoutBuilder createStep(Context context) {
        return new Exercise01Builder(number, context, properties);
    }
}
