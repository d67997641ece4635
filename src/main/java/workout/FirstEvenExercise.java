/*
 * EvenExercise variant 0 for workout 6, so it has round 2, type 12 and title "Exercise 2", but its
 * timings come from Workout6EvenExerciseEngine with argument 0.
 */
package workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import engine.TtsEngine;
import engine.Workout6EvenExerciseEngine;

public final class FirstEvenExercise extends EvenExercise {
    public FirstEvenExercise(Context context, WorkoutPropertiesDb db) {
        super(6, context, db, 0);
    }

    @Override
    public final TtsEngine createScreen(Context context) {
        return new Workout6EvenExerciseEngine(workoutId, context, db, 0);
    }
}
