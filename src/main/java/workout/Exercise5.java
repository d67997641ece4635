/*
 * Fifth exercise of workout 6: round 5, type 15 (A6W_EXERCISE_05), with timings from
 * Workout6OddExerciseEngine with argument 2. createScreen reads only workoutId and db, which the
 * base constructor sets before it calls createScreen.
 */
package workout;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import engine.TtsEngine;
import engine.Workout6OddExerciseEngine;

public final class Exercise5 extends WorkoutExercise {
    public Exercise5(Context context, WorkoutPropertiesDb db) {
        // The workout id is fixed at 6.
        super(6, context, db);
    }

    @Override
    public final int getRound() {
        return 5;
    }

    @Override
    public final int getType() {
        return 15;
    }

    @Override
    public final String getTitle(FragmentActivity fragment) {
        return "Exercise 5";
    }

    @Override
    public final TtsEngine createScreen(Context context) {
        return new Workout6OddExerciseEngine(workoutId, context, db, 2);
    }
}
