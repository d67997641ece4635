package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;
import com.drabedex.a6w.workout.sequence.Exercise04Builder;

/**
 * Fixed at number 6, and uses its own builder in place of the short simple one. Count, label and
 * exercise number stay those of Exercise04.
 */
public final class Exercise04Final extends Exercise04 {
    public Exercise04Final(Context context, WorkoutPropertiesDb properties) {
        super(6, context, properties);
    }

    @Override
    protected final BaseWorkoutBuilder createStep(Context context) {
        return new Exercise04Builder(number, context, properties);
    }
}
