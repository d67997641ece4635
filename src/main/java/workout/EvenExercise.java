/*
 * An even-numbered exercise selected by variant. Variant 0, variant 1 and any other value give
 * rounds 2, 4 and 6, type codes 12, 14 and 16 (StepType A6W_EXERCISE_02, 04 and 06), the matching
 * titles, and the engine that builds the timings.
 */
package workout;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import engine.EvenExerciseEngine;
import engine.Exercise2Engine;
import engine.TtsEngine;

public class EvenExercise extends WorkoutExercise {
    public final int variant;

    public EvenExercise(int workoutId, Context context, WorkoutPropertiesDb db, int variant) {
        // super() already builds the timings, before variant is set, so they are built again here
        super(workoutId, context, db);
        this.variant = variant;
        timings = createScreen(context).buildTimings();
    }

    @Override
    public final int getRound() {
        // Any variant other than 0 or 1, including a negative one, falls through to the sixth
        // exercise.
        switch (variant) {
            case 0:
                return 2;
            case 1:
                return 4;
            default:
                return 6;
        }
    }

    @Override
    public final int getType() {
        switch (variant) {
            case 0:
                return 12;
            case 1:
                return 14;
            default:
                return 16;
        }
    }

    @Override
    public final String getTitle(FragmentActivity fragment) {
        switch (variant) {
            case 0:
                return "Exercise 2";
            case 1:
                return "Exercise 4";
            default:
                return "Exercise 6";
        }
    }

    @Override
    public TtsEngine createScreen(Context context) {
        switch (variant) {
            case 0:
                // Variant 0 uses Exercise2Engine, while variant 1 and the default both use
                // EvenExerciseEngine.
                return new Exercise2Engine(workoutId, context, db);
            case 1:
                return new EvenExerciseEngine(workoutId, context, db);
            default:
                return new EvenExerciseEngine(workoutId, context, db);
        }
    }
}
