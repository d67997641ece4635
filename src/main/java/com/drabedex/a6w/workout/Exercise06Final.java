package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;
import com.drabedex.a6w.workout.sequence.Exercise06Builder;

/**
 * Exercise06 is final, so this class repeats its count, label and exercise number. Keep all three
 * matched with Exercise06 when either changes, since only the builder differs.
 */
public final class Exercise06Final extends ExerciseItem {
    public Exercise06Final(Context context, WorkoutPropertiesDb properties) {
        super(6, context, properties);
    }

    @Override
    protected final BaseWorkoutBuilder createStep(Context context) {
        return new Exercise06Builder(number, context, properties);
    }

    @Override
    public final int getCount() {
        return StepType.A6W_EXERCISE_06.code;
    }

    @Override
    public final String getLabel(Context context) {
        return "Exercise 6";
    }

    @Override
    public final int getExerciseNumber() {
        return 6;
    }
}
