package engine;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

/**
 * Exercise 3: right side, rest, left side, rest, as exercise 1.
 */
public final class Exercise3Engine extends OddExerciseEngine {
    public Exercise3Engine(int sets, Context context, WorkoutPropertiesDb db) {
        super(sets, context, db, 0);
    }
}
