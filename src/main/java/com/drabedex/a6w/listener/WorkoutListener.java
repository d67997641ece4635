/*
 * Declares a single no-argument callback for workout events.
 */
package com.drabedex.a6w.listener;

public interface WorkoutListener
{
	public abstract void onWorkoutEvent();
}
