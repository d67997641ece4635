/*
 * Lays out the timeline of an exercise done on both sides at once: per set a start cue, one
 * counted second per exercise second and a rest, with the inherited helpers adding each cue's
 * length to the running totals.
 */
package engine;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import modes.ModeHelper;
import workout.WorkoutTimings;

/**
 * Exercises done on both sides at once (2, 4 and 6): start, counted seconds, then a counted rest
 * between repetitions.
 */
public class EvenExerciseEngine extends TtsEngine {
    public EvenExerciseEngine(int sets, Context context, WorkoutPropertiesDb db) {
        super(sets, context, db);
    }

    @Override
    public final WorkoutTimings buildTimings() {
        WorkoutTimings state = new WorkoutTimings();
        int repetition = 0;
        long timeMs = 0;
        for (int set = 1; set <= sets; ++set) {
            repetition++;
            timeMs += addCue(repetition, timeMs, ModeHelper.START, state);
            for (int i = 0; i < exerciseTime; i++) {
                timeMs += addCount(repetition, i, timeMs, 0, state);
            }
            // The final rest stays only when finished is set, so 3 sets that are not finished give
            // rests after sets 1 and 2 only.
            if (set < sets || finished) {
                timeMs += addRest(repetition, timeMs, state);
            }
        }
        state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
        return state;
    }
}
