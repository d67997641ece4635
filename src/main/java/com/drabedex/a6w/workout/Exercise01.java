package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;
import com.drabedex.a6w.workout.sequence.StandardWorkoutBuilder;

/**
 * getCount returns the step code of exercise 1 (11), not a repetition count.
 */
public class Exercise01 extends ExerciseItem {

    public Exercise01(int exNum, Context context, WorkoutPropertiesDb properties) {
        super(exNum, context, properties);
    }

    @Override
    protected BaseWorkoutBuilder createStep(Context context) {
        // Runs inside the superclass constructor, where only number and properties are already
        // set.
        return new StandardWorkoutBuilder(number, context, properties);
    }

    @Override
    public final int getCount() {
        return StepType.A6W_EXERCISE_01.code;
    }

    @Override
    public final String getLabel(Context context)
	{
		return "Exercise 1";
	}

    @Override
    public final int getExerciseNumber() {
        return 1;
    }
}
