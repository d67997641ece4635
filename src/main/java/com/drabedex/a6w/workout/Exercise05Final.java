package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;
import com.drabedex.a6w.workout.sequence.Exercise05Builder;

/**
 * Exercise05 is final, so this class repeats its count, label and exercise number. Keep all three
 * matched with Exercise05 when either changes.
 */
public final class Exercise05Final extends ExerciseItem {

    public Exercise05Final(Context context, WorkoutPropertiesDb properties) {
        super(6, context, properties);
    }

	@Override
    protected final BaseWorkoutBuilder createStep(Context context) {
        return new Exercise05Builder(number, context, properties);
	}

	@Override
	public final int getCount() {
		return StepType.A6W_EXERCISE_05.code;
	}

	@Override
    public final String getLabel(Context context) {
		return "Exercise 5";
	}

    @Override
    public final int getExerciseNumber() {
        return 5;
    }
}
