package engine;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import app.stage.SongStage;
import app.workout.model.WorkoutTable;
import modes.ModeHelper;
import workout.WorkoutTimings;

/**
 * Builds the cue timeline of one exercise: each entry is keyed by its start in milliseconds and
 * holds the repetition and the cue mode (modes.ModeHelper). Cue lengths are the measured ones.
 */
public abstract class TtsEngine {
    public int sets;
    public int exerciseTime;
    public int restTime;
    public long exerciseTimeMs;
    public long restTimeMs;
    public WorkoutPropertiesDb db;
    public WorkoutTable timings;
    /**
     * Set once the exercise is the last of its block: the final rest is then part of the timeline.
     */
    public boolean finished = false;

    public TtsEngine(int sets, Context context, WorkoutPropertiesDb db) {
        this.sets = sets;
        this.db = db;
        timings = SongStage.getTimings(context);
        exerciseTime = db.getExerciseTime();
        restTime = db.getRestTime();
    }

    public abstract WorkoutTimings buildTimings();

    /**
     * Start (21-23), rest (24) and change (25, 26) cues; the rest cue counts as exercise time.
     */
    public final long addCue(int repetition, long timeMs, int mode, WorkoutTimings state) {
        state.addEntry(repetition, timeMs, mode);
        long duration;
        if (mode == ModeHelper.REST) {
            duration = timings.getRestCount();
        } else if (mode == ModeHelper.CHANGE_LEFT || mode == ModeHelper.CHANGE_RIGHT) {
            duration = timings.getSeriesCount();
        } else {
            duration = timings.getSetCount();
        }
        exerciseTimeMs += duration;
        return duration;
    }

    /**
     * One second of counting; offset 0 plain, 1 left, 2 right, 3 rest. Counts past five are
     * silent and add no entry.
     */
    public final long addCount(int repetition, int count, long timeMs, int offset, WorkoutTimings state) {
        if (offset == 3) {
            restTimeMs += 1000;
        } else {
            exerciseTimeMs += 1000;
        }
        int mode = ModeHelper.countMode(count, offset);
        if (mode != ModeHelper.COUNT_EMPTY) {
            state.addEntry(repetition, timeMs, mode);
        }
        return 1000;
    }

    public final long addCountEmpty(int repetition, long timeMs, WorkoutTimings state) {
        exerciseTimeMs += 1000;
        state.addEntry(repetition, timeMs, ModeHelper.COUNT_EMPTY);
        return 1000;
    }

    /**
     * A rest cue followed by its counted seconds.
     */
    public final long addRest(int repetition, long timeMs, WorkoutTimings state) {
        long start = timeMs;
        timeMs += addCue(repetition, timeMs, ModeHelper.REST, state);
        for (int i = 0; i < restTime; i++) {
            timeMs += addCount(repetition, i, timeMs, 3, state);
        }
        return timeMs - start;
    }

    /**
     * The spoken description of an exercise: one cue per key, half a second apart.
     */
    public final WorkoutTimings describe(int firstMode, String... keys) {
        WorkoutTimings state = new WorkoutTimings();
        long timeMs = 0;
        for (int i = 0; i < keys.length; i++) {
            state.addEntry(0, timeMs, firstMode + i);
            long duration = timings.getIndexByName(keys[i]);
            exerciseTimeMs += duration;
            timeMs += duration + 500;
        }
        state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
        return state;
    }
}
