/*
 * Builds the timeline of a two-sided exercise with the inherited helpers. The constructor reads
 * whether each side counts as its own repetition and, if so, halves the sets into right/left
 * pairs; the variant then picks the layout. Each helper returns its length, which moves timeMs on
 * to the next entry's start.
 */
package engine;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import modes.ModeHelper;
import workout.WorkoutTimings;

/**
 * Exercises done on the right and then the left side (1, 3 and 5). Variant 0 counts a rest after
 * each side; variant 1 (exercise 5) changes sides without rest, counting each side slowly or, when
 * the level does exercise 5 fast, with one silent second.
 */
public class OddExerciseEngine extends TtsEngine {
    public final int variant;
    public final boolean countSingle;

    public OddExerciseEngine(int sets, Context context, WorkoutPropertiesDb db, int variant) {
        super(sets, context, db);
        this.variant = variant;
        countSingle = db.countExercise135Single();
        // Each side counts as its own repetition, so only half as many right/left pairs are needed
        if (this.sets > 2 && countSingle) {
            // Integer division: 5 sets become 2 pairs (4 sides), while 1 or 2 sets are kept as
            // they are.
            this.sets /= 2;
        }
    }

    @Override
    public final WorkoutTimings buildTimings() {
        return variant == 0 ? buildStandard() : buildSideChange();
    }

    public final WorkoutTimings buildStandard() {
        WorkoutTimings state = new WorkoutTimings();
        int repetition = 0;
        long timeMs = 0;
        for (int set = 1; set <= sets; ++set) {
            repetition++;
            timeMs += addCue(repetition, timeMs, ModeHelper.START_RIGHT, state);
            for (int i = 0; i < exerciseTime; i++) {
                timeMs += addCount(repetition, i, timeMs, 2, state);
            }
            timeMs += addRest(repetition, timeMs, state);
            // With single counting the left side takes the next repetition number, so 2 pairs
            // number 1 to 4; otherwise both sides share one.
            if (countSingle) {
                repetition++;
            }
            timeMs += addCue(repetition, timeMs, ModeHelper.START_LEFT, state);
            for (int i = 0; i < exerciseTime; i++) {
                timeMs += addCount(repetition, i, timeMs, 1, state);
            }
            // A rest after the last left side is added only when finished is set.
            if (set < sets || finished) {
                timeMs += addRest(repetition, timeMs, state);
            }
        }
        state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
        return state;
    }

    public final WorkoutTimings buildSideChange() {
        WorkoutTimings state = new WorkoutTimings();
        // Slow counts each side second by second; otherwise a side is one silent entry of a
        // second.
        boolean slow = db.doExercise5Slow();
        int repetition = 1;
        long timeMs = 0;
        timeMs += addCue(repetition, timeMs, ModeHelper.START_RIGHT, state);
        for (int set = 1; set <= sets; ++set) {
            timeMs += countSide(repetition, timeMs, 2, slow, state);
            if (countSingle) {
                repetition++;
            }
            timeMs += addCue(repetition, timeMs, ModeHelper.CHANGE_LEFT, state);
            timeMs += countSide(repetition, timeMs, 1, slow, state);
            // Between sets the repetition moves on and a change-right cue leads into the next
            // right side, with no rest counted.
            if (set < sets) {
                repetition++;
                timeMs += addCue(repetition, timeMs, ModeHelper.CHANGE_RIGHT, state);
            }
        }
        if (finished) {
            // Only the rest cue closes the block here; no counted rest seconds follow it.
            timeMs += addCue(repetition, timeMs, ModeHelper.REST, state);
        }
        state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
        return state;
    }

    /**
     * Returns the milliseconds one side takes: 1000 when fast, exerciseTime times 1000 when slow,
     * so 30 seconds give 30000.
     */
    public final long countSide(int repetition, long timeMs, int offset, boolean slow, WorkoutTimings state) {
        if (!slow) {
            return addCountEmpty(repetition, timeMs, state);
        }
        long start = timeMs;
        for (int i = 0; i < exerciseTime; i++) {
            timeMs += addCount(repetition, i, timeMs, offset, state);
        }
        return timeMs - start;
    }
}
