/*
 * Turns the result of a progress-tracked load into a workout on the owning fragment. onResult
 * stores the WorkoutDb on the fragment and reads the day number, the properties, the series and
 * the cycles. It then builds a RoundsWorkout or a SetsWorkout, depending on the properties'
 * first-system flag, and passes in the timer listener. The fragment's workout and analytics name
 * are both assigned before onWorkoutLoaded is called.
 */
package app.workout.task;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.view.progressable.ProgressableLayout;

import app.progress.ProgressableCallback;
import timer.ExerciseTimer;
import app.workout2.RoundsWorkout;
import app.workout2.SetsWorkout;

public final class WorkoutLoadCallback extends ProgressableCallback {
    public final WorkoutTaskFragment fragment;
    public final ExerciseTimer listener;

    public WorkoutLoadCallback(WorkoutTaskFragment fragment, ProgressableLayout progressableLayout, ExerciseTimer listener) {
        super(progressableLayout);
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onResult(Object key, Object result) {
        // The cast assumes the loader delivers a WorkoutDb; any other result type throws
        // ClassCastException.
        WorkoutDb workoutDb = (WorkoutDb) result;
        // Stored on the fragment first, because the properties, series and cycles below are read
        // back through fragment.workoutDb.
        this.fragment.workoutDb = workoutDb;
        workoutDb.getWorkoutLevel();
        int dayNumber = this.fragment.getDayNumber();
        WorkoutTaskFragment fragment = this.fragment;
        ExerciseTimer listener = this.listener;
        FragmentActivity activity = fragment.getActivity();
        WorkoutPropertiesDb properties = this.fragment.workoutDb.getWorkoutProperties();
        int series = this.fragment.workoutDb.getSeries();
        int cycles = this.fragment.workoutDb.getCycles();
        // The workout must be set before onWorkoutLoaded, since WorkoutMainFragment's onWorkoutLoaded
        // can read it through getExerciseNames.
        fragment.workout = properties.useFirstWorkoutSystem()
                ? new RoundsWorkout(listener, dayNumber, activity, properties, series, cycles)
                : new SetsWorkout(listener, dayNumber, activity, properties, series, cycles);
        this.fragment.analyticsName = "Workout";
        if (this.fragment.workout != null) {
            this.fragment.onWorkoutLoaded();
            return;
        }
        this.fragment.handleBack();
    }
}
