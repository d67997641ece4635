package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;
import com.drabedex.a6w.workout.sequence.ShortStandardWorkoutBuilder;

/**
 * getCount returns the step code of exercise 3 (13), not a repetition count.
 */
public class Exercise03 extends ExerciseItem {

	public Exercise03(int exNum, Context context, WorkoutPropertiesDb properties) {
        super(exNum, context, properties);
    }

	@Override
	protected BaseWorkoutBuilder createStep(Context context) {
        // Runs inside the superclass constructor, where only number and properties are already
        // set.
        return new ShortStandardWorkoutBuilder(number, context, properties);
	}

	@Override
    public final int getCount() {
		return StepType.A6W_EXERCISE_03.code;
	}

	@Override
    public final String getLabel(Context context) {
		return "Exercise 3";
	}

    @Override
    public final int getExerciseNumber() {
        return 3;
    }
}
