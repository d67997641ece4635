/*
 * An odd-numbered exercise selected by variant. Variant 0, variant 1 and any other value give
 * rounds 1, 3 and 5, type codes 11, 13 and 15 (StepType A6W_EXERCISE_01, 03 and 05), the matching
 * titles, and the engine that builds the timings.
 */
package workout;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import engine.Exercise3Engine;
import engine.OddExerciseEngine;
import engine.TtsEngine;

public class OddExercise extends WorkoutExercise {
    public final int variant;

    public OddExercise(int workoutId, Context context, WorkoutPropertiesDb db, int variant) {
        // super() already builds the timings, before variant is set, so they are built again here
        super(workoutId, context, db);
        this.variant = variant;
        timings = createScreen(context).buildTimings();
    }

    @Override
    public final int getRound() {
        // Any variant other than 0 or 1, including a negative one, falls through to the fifth
        // exercise.
        switch (variant) {
            case 0:
                return 1;
            case 1:
                return 3;
            default:
                return 5;
        }
    }

    @Override
    public final int getType() {
        switch (variant) {
            case 0:
                return 11;
            case 1:
                return 13;
            default:
                return 15;
        }
    }

    @Override
    public final String getTitle(FragmentActivity fragment) {
        switch (variant) {
            case 0:
                return "Exercise 1";
            case 1:
                return "Exercise 3";
            default:
                return "Exercise 5";
        }
    }

    @Override
    public TtsEngine createScreen(Context context) {
        switch (variant) {
            case 0:
                // Variants 0 and the default both use OddExerciseEngine, with arguments 0 and 1,
                // while variant 1 uses Exercise3Engine.
                return new OddExerciseEngine(workoutId, context, db, 0);
            case 1:
                return new Exercise3Engine(workoutId, context, db);
            default:
                return new OddExerciseEngine(workoutId, context, db, 1);
        }
    }
}
