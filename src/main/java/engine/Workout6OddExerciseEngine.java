/*
 * Turns the variant into a spoken description timeline in which each key's measured length, plus
 * half a second, sets when the next consecutive cue mode starts, counting from 27, 38 or 49.
 */
package engine;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import workout.WorkoutTimings;

/**
 * The spoken description of exercise 1 (variant 0), 3 (1) or 5 (2), used by the tutorial.
 */
public final class Workout6OddExerciseEngine extends TtsEngine {
    public final int variant;

    public Workout6OddExerciseEngine(int sets, Context context, WorkoutPropertiesDb db, int variant) {
        super(sets, context, db);
        this.variant = variant;
    }

    @Override
    public final WorkoutTimings buildTimings() {
        switch (variant) {
            case 0:
                return describe(27, "acu", "acw", "acx", "acy", "acz", "ada");
            case 1:
                return describe(38, "adg", "adh", "adi", "adj", "adk");
            default:
                // Every variant other than 0 or 1 lands here, and its eight keys give modes 49 to
                // 56.
                return describe(49, "adp", "adr", "ads", "adt", "adu", "adw", "adx", "ady");
        }
    }
}
