/*
 * Builds a round-based workout in which each round runs six exercises from createWorkout, each
 * with setsPerRound sets, inside round start and end markers. Both the constructor and reset build
 * the list and then compute durations. Every item is tagged with its round number in WorkoutBase's
 * items list, and each addItem call adds to the running totals.
 */
package app.workout2;

import android.content.Context;

import app.prefs.AppPreferences;

import app.tts.TtsLanguageData;
import app.tts.VoiceSettings;
import app.tts.WorkoutFactory;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import markers.EndMarker;
import markers.StartMarker;

import rounds.RoundEnd;
import rounds.RoundStart;

import timer.ExerciseTimer;

public final class RoundsWorkout extends WorkoutBase {
    public RoundsWorkout(ExerciseTimer provider, int age, Context context, WorkoutPropertiesDb workoutProperties, int roundCount, int setsPerRound) {
        // WorkoutBase may cap setsPerRound at 2 before buildExercises reads it.
        super(provider, age, context, workoutProperties, roundCount, setsPerRound);
        buildExercises(context);
        calculateDurations(context);
    }

    @Override
    public final void reset() {
        // The lists and totals are cleared first, so rebuilding does not duplicate stages.
        super.reset();
        buildExercises(context);
        calculateDurations(context);
    }

    public final void buildExercises(Context context) {
        int cycleRestTime = workoutProperties.getCycleRestTime();
        int timeToExerciseStart = workoutProperties.getTimeToExerciseStart();
        int seriesRestTime = workoutProperties.getSeriesRestTime();
        WorkoutFactory workoutFactory = new WorkoutFactory(provider, context);
        // The list is empty at this point, so the start marker is numbered 1.
        addSequenced(new StartMarker(context));
        // This opening break comes before any round and is tagged round 1.
        addItem(new workout.Break(timeToExerciseStart, 0), 1);
        // With roundCount 0 the loop never runs, so only the start marker, the opening break and
        // an end marker tagged 0 are added.
        for (int round = 1; round <= roundCount; round++) {
            addItem(new RoundStart(round, context), round);
            // Exercise N uses getPlanPoints(N) for both its language data and its voice settings.
            addItem(new TtsLanguageData(AppPreferences.getPlanPoints(1, context), context), round);
            // The first exercise of a round has no cycle rest before it, while exercises 2 to 6
            // each get one.
            addItem(workoutFactory.createWorkout(1, setsPerRound, workoutProperties), round);
            addItem(new VoiceSettings(AppPreferences.getPlanPoints(1, context), context), round);
            // The exercise is created before its break so that the break can take the exercise's
            // round.
            workout.WorkoutExercise createWorkout = workoutFactory.createWorkout(2, setsPerRound, workoutProperties);
            addItem(new workout.Break(cycleRestTime, createWorkout.getRound()), round);
            addItem(new TtsLanguageData(AppPreferences.getPlanPoints(2, context), context), round);
            addItem(createWorkout, round);
            addItem(new VoiceSettings(AppPreferences.getPlanPoints(2, context), context), round);
            workout.WorkoutExercise createWorkout2 = workoutFactory.createWorkout(3, setsPerRound, workoutProperties);
            addItem(new workout.Break(cycleRestTime, createWorkout2.getRound()), round);
            addItem(new TtsLanguageData(AppPreferences.getPlanPoints(3, context), context), round);
            addItem(createWorkout2, round);
            addItem(new VoiceSettings(AppPreferences.getPlanPoints(3, context), context), round);
            workout.WorkoutExercise createWorkout3 = workoutFactory.createWorkout(4, setsPerRound, workoutProperties);
            addItem(new workout.Break(cycleRestTime, createWorkout3.getRound()), round);
            addItem(new TtsLanguageData(AppPreferences.getPlanPoints(4, context), context), round);
            addItem(createWorkout3, round);
            addItem(new VoiceSettings(AppPreferences.getPlanPoints(4, context), context), round);
            workout.WorkoutExercise createWorkout4 = workoutFactory.createWorkout(5, setsPerRound, workoutProperties);
            addItem(new workout.Break(cycleRestTime, createWorkout4.getRound()), round);
            addItem(new TtsLanguageData(AppPreferences.getPlanPoints(5, context), context), round);
            addItem(createWorkout4, round);
            addItem(new VoiceSettings(AppPreferences.getPlanPoints(5, context), context), round);
            workout.WorkoutExercise createWorkout5 = workoutFactory.createWorkout(6, setsPerRound, workoutProperties);
            addItem(new workout.Break(cycleRestTime, createWorkout5.getRound()), round);
            addItem(new TtsLanguageData(AppPreferences.getPlanPoints(6, context), context), round);
            addItem(createWorkout5, round);
            addItem(new VoiceSettings(AppPreferences.getPlanPoints(6, context), context), round);
            addItem(new RoundEnd(round, context), round);
            // Series rest falls only between rounds: with roundCount 3, rounds 1 and 2 end with
            // one and round 3 does not.
            if (round < roundCount) {
                addItem(new workout.Break(seriesRestTime, 0), round);
            }
        }
        // The end marker carries the last round's number.
        addItem(new EndMarker(context), roundCount);
    }
}
