/*
 * Describes a rest step: a fixed number of seconds as milliseconds, reported with the break step
 * code (1) and the label "Break".
 */
package com.drabedex.a6w.workout;

import android.content.Context;

public final class BreakItem extends WorkoutItem {
	private int seconds;
    public int index;


    public BreakItem(int seconds, int index) {
        this.seconds = seconds;
        this.index = index;
    }

	@Override
	public final long getDuration(Context context) {
		return seconds * 1000L;
	}

	@Override
    public final int getCount() {
		return StepType.A6W_BREAK.code;
	}

	@Override
    public final String getLabel(Context context) {
		return "Break";
	}
}
