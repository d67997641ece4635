/*
 * Single-method callback that is handed a WorkoutBase when it is notified of a state change.
 */
package app.workout.task;

import app.workout2.WorkoutBase;

public interface StateListener {
    void onStateChanged(WorkoutBase workoutBase);
}
