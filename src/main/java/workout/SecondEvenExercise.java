/*
 * EvenExercise variant 1 for workout 6, so it has round 4, type 14 and title "Exercise 4", but its
 * timings come from Workout6EvenExerciseEngine with argument 1.
 */
package workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import engine.TtsEngine;
import engine.Workout6EvenExerciseEngine;

public final class SecondEvenExercise extends EvenExercise {
    public SecondEvenExercise(Context context, WorkoutPropertiesDb db) {
        super(6, context, db, 1);
    }

    @Override
    public final TtsEngine createScreen(Context context) {
        return new Workout6EvenExerciseEngine(workoutId, context, db, 1);
    }
}
