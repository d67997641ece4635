/*
 * Shared base for workout stage lists. Subclasses append with addItem or addSequenced, which keep
 * stages and items (each stage's round tag) at the same length and add each stage to the running
 * totals. reset clears both lists and the totals so that a subclass can rebuild from zero. The
 * constructor settles setsPerRound and roundCount before any subclass builds.
 */
package app.workout2;

import android.content.Context;
import android.preference.PreferenceManager;

import app.layouts.StageList;

import app.prefs.AudioPrefs;

import app.res.StringResolver;

import app.res.ids.StringKeys;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import stage.StageItem;

import markers.StartMarker;

import timer.ExerciseTimer;

import workout.StepType;

public abstract class WorkoutBase extends StageList {
    public int age;
    public int roundCount;
    public int setsPerRound;
    public ExerciseTimer provider;
    public WorkoutPropertiesDb workoutProperties;
    public long totalDuration2;
    public long totalCalories;

    public WorkoutBase(ExerciseTimer provider, int age, Context context, WorkoutPropertiesDb workoutProperties, int roundCount, int setsPerRound) {
        super(context);
        this.age = age;
        AudioPrefs.isLegacyFlagUnset(context);
        this.provider = provider;
        this.workoutProperties = workoutProperties;
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringResolver.resolve(StringKeys.erlmqbsCojnpqsaww_Onprw_Ceycfoa, context), false);
        // From age 20 on, mode 7 limits each round to two sets
        if (this.age < 20 || com.google.android.play.core.appupdate.d_2.I(context) != 7) {
            this.setsPerRound = setsPerRound;
        } else {
            this.setsPerRound = 2;
        }
        this.roundCount = roundCount;
        this.currentIndex = roundCount;
    }

    public final void addSequenced(StartMarker startMarker) {
        stages.add(startMarker);
        // Numbered one past the previous entry
        if (items.size() == 0) {
            items.add(1);
        } else {
            // For example, items [1, 1, 1] gives the marker 2.
            items.add(Integer.valueOf(((Integer) items.get(items.size() - 1)) + 1));
        }
        accumulateTotals(startMarker);
    }

    public final void addItem(StageItem item, int round) {
        stages.add(item);
        items.add(round);
        accumulateTotals(item);
    }

    public void reset() {
        // The lists and the totals are cleared, so a rebuild after reset starts from zero.
        ready = true;
        items.clear();
        stages.clear();
        totalDuration2 = 0;
        totalCalories = 0;
    }

    /**
     * Adds each stage's contribution to the totals as it is appended, so the totals always cover
     * exactly the stages in the list since the last reset.
     */
    public final void accumulateTotals(StageItem item) {
        boolean isActual = false;
        StepType stepType = StepType.fromCode(item.getTypeCode());
        // Only the six exercise step types count as actual exercises.
        if (stepType == StepType.A6W_EXERCISE_01
                || stepType == StepType.A6W_EXERCISE_02
                || stepType == StepType.A6W_EXERCISE_03
                || stepType == StepType.A6W_EXERCISE_04
                || stepType == StepType.A6W_EXERCISE_05
                || stepType == StepType.A6W_EXERCISE_06) {
            isActual = true;
        }
        if (isActual) {
            // The cast assumes that every item with an exercise step type is a WorkoutExercise,
            // and its timings' startTime goes to totalDuration2 and endTime to totalCalories.
            totalDuration2 += ((workout.WorkoutExercise) item).timings.startTime;
            totalCalories += ((workout.WorkoutExercise) item).timings.endTime;
            return;
        }
        // Any other stage adds its getDuration to totalCalories and leaves totalDuration2
        // unchanged.
        totalCalories += item.getDuration(context);
    }
}
