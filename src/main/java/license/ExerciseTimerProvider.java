package license;

import timer.ExerciseTimer;

/**
 * The activity that holds the integrity notices the workout builders get.
 */
public interface ExerciseTimerProvider {
    ExerciseTimer getExerciseTimer();
}
