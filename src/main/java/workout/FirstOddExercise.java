/*
 * OddExercise variant 0 for workout 6, so it has round 1, type 11 and title "Exercise 1", with
 * timings from Workout6OddExerciseEngine with argument 0.
 */
package workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import engine.TtsEngine;
import engine.Workout6OddExerciseEngine;

public final class FirstOddExercise extends OddExercise {
    public FirstOddExercise(Context context, WorkoutPropertiesDb db) {
        super(6, context, db, 0);
    }

    @Override
    public final TtsEngine createScreen(Context context) {
        return new Workout6OddExerciseEngine(workoutId, context, db, 0);
    }
}
