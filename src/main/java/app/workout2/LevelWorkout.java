/*
 * Builds a single-level workout made of one exercise and one variant, both chosen by level. Unlike
 * the other builders, the constructor does not call calculateDurations, and only reset computes
 * durations after rebuilding. The start marker is added after the first three items, not first.
 */
package app.workout2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.prefs.AppPreferences;

import app.tts.TtsLanguageData;
import app.tts.VoiceSettings;
import app.tts.WorkoutFactory;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import markers.StartMarker;

import timer.ExerciseTimer;

public final class LevelWorkout extends WorkoutBase {
    public int level;

    public LevelWorkout(ExerciseTimer provider, int level, FragmentActivity context, WorkoutPropertiesDb workoutProperties) {
        super(provider, 0, context, workoutProperties, 1, 6);
        this.level = level;
        // These repeat the values the super constructor already set (1 round, and 6 sets because
        // age is 0), and currentIndex again equals roundCount.
        roundCount = 1;
        setsPerRound = 6;
        currentIndex = roundCount;
        buildExercises(context);
    }

    @Override
    public final void reset() {
        super.reset();
        buildExercises(context);
        calculateDurations(context);
    }

    public final void buildExercises(Context context) {
        WorkoutFactory workoutFactory = new WorkoutFactory(provider, context);
        // The plan points for this level come from preferences and are passed to both the language
        // data and the voice settings.
        addItem(new TtsLanguageData(AppPreferences.getPlanPoints(level, context), context), 1);
        addItem(workoutFactory.createExercise(level, workoutProperties), 1);
        addItem(new workout.Break(5, 0), 1);
        // Three items tagged 1 come before it, so addSequenced numbers it 1 + 1 = 2.
        addSequenced(new StartMarker(context));
        addItem(workoutFactory.createWorkoutVariant(level, 6, workoutProperties), 1);
        addItem(new VoiceSettings(AppPreferences.getPlanPoints(level, context), context), 1);
    }
}
