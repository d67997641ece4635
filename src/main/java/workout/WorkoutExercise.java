/*
 * Base class for exercise items whose duration comes from timings built by the engine that
 * createScreen returns. The constructor builds the timings immediately, calling the subclass's
 * createScreen before any subclass field is assigned. refresh rebuilds the timings with the
 * engine's finished flag set.
 */
package workout;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import engine.TtsEngine;

public abstract class WorkoutExercise extends WorkoutItem {
    public int workoutId;

    public WorkoutTimings timings;
    public boolean finished = false;
    public WorkoutPropertiesDb db;


    public abstract int getRound();

    public WorkoutExercise(int workoutId, Context context, WorkoutPropertiesDb db) {
        this.workoutId = workoutId;
        this.db = db;
        timings = createScreen(context).buildTimings();
    }

    @Override
    public final long getDuration(Context context) {
        // Ignores the context and returns the total time of the most recently built timings.
        return timings.totalTime;
    }


    /**
     * After this call finished stays true, and the flag is set on the engine before buildTimings
     * so that the new timings reflect it.
     */
    public final void refresh(Context context) {
        finished = true;
        TtsEngine engine = createScreen(context);
        engine.finished = finished;
        timings = engine.buildTimings();
    }

    public abstract TtsEngine createScreen(Context context);
}
