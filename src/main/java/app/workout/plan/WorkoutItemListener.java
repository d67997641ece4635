package app.workout.plan;

/**
 * The day list's row click target, handed to each row holder; the fragment's ItemListener is the one
 * implementation that ItemClickListener reaches the fragment through.
 */
public interface WorkoutItemListener {
}
