/*
 * Builds a tutorial timeline of consecutive cue modes: the variant picks the first mode and the
 * keys, and describe spaces the cues by each key's measured length plus half a second.
 */
package engine;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import workout.WorkoutTimings;

/**
 * The spoken description of exercise 2 (variant 0), 4 (1) or 6 (2), used by the tutorial.
 */
public final class Workout6EvenExerciseEngine extends TtsEngine {
    public final int variant;

    public Workout6EvenExerciseEngine(int sets, Context context, WorkoutPropertiesDb db, int variant) {
        super(sets, context, db);
        this.variant = variant;
    }

    @Override
    public final WorkoutTimings buildTimings() {
        switch (variant) {
            case 0:
                return describe(33, "adb", "adc", "add", "ade", "adf");
            case 1:
                return describe(44, "adl", "adm", "adn", "ado");
            default:
                // Any variant other than 0 or 1 lands here, and its four keys give modes 57 to 60.
                return describe(57, "adz", "aea", "aeb", "aec");
        }
    }
}
