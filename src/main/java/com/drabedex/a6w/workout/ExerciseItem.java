package com.drabedex.a6w.workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.sequence.BaseWorkoutBuilder;

public abstract class ExerciseItem extends WorkoutItem {
	public abstract int getExerciseNumber();



    protected int number;
	protected WorkoutPropertiesDb properties;
	protected WorkoutState state;
	protected boolean finished = false;


	public ExerciseItem(int exNum, Context context, WorkoutPropertiesDb properties) {
		// number and properties must be assigned before createStep, because every subclass builder
		// shown reads them.
		number = exNum;
        this.properties = properties;

		BaseWorkoutBuilder builder = createStep(context);
		// The first plan is built without the final-rest option; markFinished rebuilds it with
		// that option.
		state = builder.buildPlan();
	}

	protected abstract BaseWorkoutBuilder createStep(Context context);



	public final WorkoutState getState() {
		return state;
	}

	@Override
	public final long getDuration(Context context) {
		return state.duration;
	}

	/**
	 * Builds a fresh builder and plan with final rest enabled and replaces state, so later
	 * getState and getDuration calls see the new plan. A reference taken earlier from getState
	 * still points at the old plan.
	 */
	public final void markFinished(Context context) {
		finished = true;

		BaseWorkoutBuilder builder = createStep(context);
		builder.setIncludeFinalRest(finished);

		state = builder.buildPlan();
	}

}
