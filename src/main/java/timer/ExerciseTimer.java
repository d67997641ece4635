package timer;

/**
 * The integrity notices handed to every workout builder and logged when a workout loads
 * (hasPrimaryNotice: a rooted device, hasSecondaryNotice: forced by the caller).
 */
public final class ExerciseTimer {
    public boolean hasPrimaryNotice;
    public boolean hasSecondaryNotice;

    public ExerciseTimer() {
    }

    public ExerciseTimer(boolean forced) {
        hasSecondaryNotice = forced;
    }
}
