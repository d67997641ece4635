package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;
import com.drabedex.a6w.workout.sequence.LongSimpleWorkoutBuilder;

/**
 * Declared final, so its number-6 variant has to extend ExerciseItem directly. getCount returns
 * step code 16.
 */
public final class Exercise06 extends ExerciseItem {

	public Exercise06(int exNum, Context context, WorkoutPropertiesDb properties) {
        super(exNum, context, properties);
    }

	@Override
	protected final BaseWorkoutBuilder createStep(Context context) {
        // Runs inside the superclass constructor, where only number and properties are already
        // set.
        return new LongSimpleWorkoutBuilder(number, context, properties);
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
