/*
 * Sixth exercise of workout 6: round 6, type 16 (A6W_EXERCISE_06), with timings from
 * Workout6EvenExerciseEngine with argument 2. createScreen reads only workoutId and db, which the
 * base constructor sets before it calls createScreen.
 */
package workout;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import engine.TtsEngine;
import engine.Workout6EvenExerciseEngine;

public final class Exercise6 extends WorkoutExercise {
    public Exercise6(Context context, WorkoutPropertiesDb db) {
        // The workout id is fixed at 6.
        super(6, context, db);
    }

    @Override
    public final int getRound() {
        return 6;
    }

    @Override
    public final int getType() {
        return 16;
    }

    @Override
    public final String getTitle(FragmentActivity fragment) {
        return "Exercise 6";
    }

    @Override
    public final TtsEngine createScreen(Context context) {
        return new Workout6EvenExerciseEngine(workoutId, context, db, 2);
    }
}
