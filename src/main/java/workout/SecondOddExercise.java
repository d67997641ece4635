/*
 * OddExercise variant 1 for workout 6, so it has round 3, type 13 and title "Exercise 3", with
 * timings from Workout6OddExerciseEngine with argument 1.
 */
package workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import engine.TtsEngine;
import engine.Workout6OddExerciseEngine;

public final class SecondOddExercise extends OddExercise {
    public SecondOddExercise(Context context, WorkoutPropertiesDb db) {
        super(6, context, db, 1);
    }

    @Override
    public final TtsEngine createScreen(Context context) {
        return new Workout6OddExerciseEngine(workoutId, context, db, 1);
    }
}
