package timer;

/**
 * An activity that builds the check its workouts run with.
 */
public interface TimerProvider
{
	ExerciseTimer createTracker();
}
