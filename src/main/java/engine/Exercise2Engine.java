package engine;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

/**
 * Exercise 2: both sides at once, as exercises 4 and 6.
 */
public final class Exercise2Engine extends EvenExerciseEngine {
    public Exercise2Engine(int sets, Context context, WorkoutPropertiesDb db) {
        super(sets, context, db);
    }
}
