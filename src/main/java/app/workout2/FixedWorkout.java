/*
 * Builds a fixed six-exercise workout, and both the constructor and reset build the stage list and
 * then compute durations. buildExercises appends a start marker and an opening break, then six
 * blocks of language data, exercise, 5-unit break, variant and voice settings. A cycle rest break
 * comes before each of blocks 2 to 6, and an end marker closes the list. Every item except the
 * start marker is tagged round 1, because roundCount is 1 here.
 */
package app.workout2;

import android.content.Context;

import app.tts.TtsLanguageData;
import app.tts.VoiceSettings;
import app.tts.WorkoutFactory;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import markers.EndMarker;
import markers.StartMarker;

import timer.ExerciseTimer;

public final class FixedWorkout extends WorkoutBase {
    public FixedWorkout(ExerciseTimer provider, Context context, WorkoutPropertiesDb workoutProperties) {
        // With age 0, WorkoutBase keeps setsPerRound at 6, because the two-set cap starts at age
        // 20.
        super(provider, 0, context, workoutProperties, 1, 6);
        buildExercises(context);
        // Runs after buildExercises so that it works on the complete stage list.
        calculateDurations(context);
    }

    @Override
    public final void reset() {
        // super.reset clears the stages, round tags and totals, so the rebuild below does not
        // duplicate entries or double the totals.
        super.reset();
        buildExercises(context);
        calculateDurations(context);
    }

    public final void buildExercises(Context context) {
        int cycleRestTime = workoutProperties.getCycleRestTime();
        int timeToExerciseStart = workoutProperties.getTimeToExerciseStart();
        workoutProperties.getSeriesRestTime();
        WorkoutFactory workoutFactory = new WorkoutFactory(provider, context);
        // The items list is still empty here, so addSequenced gives the start marker the number 1.
        addSequenced(new StartMarker(context));
        // Lasts the stored time to exercise start and passes 0 as its round.
        addItem(new workout.Break(timeToExerciseStart, 0), 1);
        addItem(new TtsLanguageData(1, context), 1);
        addItem(workoutFactory.createExercise(1, workoutProperties), 1);
        addItem(new workout.Break(5, 0), 1);
        addItem(workoutFactory.createWorkoutVariant(1, 6, workoutProperties), 1);
        addItem(new VoiceSettings(1, context), 1);
        // Exercises 2 to 6 are created before their rest break so that the break can carry the
        // exercise's round from getRound.
        workout.WorkoutExercise createExercise = workoutFactory.createExercise(2, workoutProperties);
        addItem(new workout.Break(cycleRestTime, createExercise.getRound()), 1);
        addItem(new TtsLanguageData(2, context), 1);
        addItem(createExercise, 1);
        addItem(new workout.Break(5, 0), 1);
        addItem(workoutFactory.createWorkoutVariant(2, 6, workoutProperties), 1);
        addItem(new VoiceSettings(2, context), 1);
        workout.WorkoutExercise createExercise2 = workoutFactory.createExercise(3, workoutProperties);
        addItem(new workout.Break(cycleRestTime, createExercise2.getRound()), 1);
        addItem(new TtsLanguageData(3, context), 1);
        addItem(createExercise2, 1);
        addItem(new workout.Break(5, 0), 1);
        addItem(workoutFactory.createWorkoutVariant(3, 6, workoutProperties), 1);
        addItem(new VoiceSettings(3, context), 1);
        workout.WorkoutExercise createExercise3 = workoutFactory.createExercise(4, workoutProperties);
        addItem(new workout.Break(cycleRestTime, createExercise3.getRound()), 1);
        addItem(new TtsLanguageData(4, context), 1);
        addItem(createExercise3, 1);
        addItem(new workout.Break(5, 0), 1);
        addItem(workoutFactory.createWorkoutVariant(4, 6, workoutProperties), 1);
        addItem(new VoiceSettings(4, context), 1);
        workout.WorkoutExercise createExercise4 = workoutFactory.createExercise(5, workoutProperties);
        addItem(new workout.Break(cycleRestTime, createExercise4.getRound()), 1);
        addItem(new TtsLanguageData(5, context), 1);
        addItem(createExercise4, 1);
        addItem(new workout.Break(5, 0), 1);
        addItem(workoutFactory.createWorkoutVariant(5, 6, workoutProperties), 1);
        addItem(new VoiceSettings(5, context), 1);
        workout.WorkoutExercise createExercise5 = workoutFactory.createExercise(6, workoutProperties);
        addItem(new workout.Break(cycleRestTime, createExercise5.getRound()), 1);
        addItem(new TtsLanguageData(6, context), 1);
        addItem(createExercise5, 1);
        addItem(new workout.Break(5, 0), 1);
        addItem(workoutFactory.createWorkoutVariant(6, 6, workoutProperties), 1);
        addItem(new VoiceSettings(6, context), 1);
        // Tagged with roundCount, which is 1 for this workout.
        addItem(new EndMarker(context), roundCount);
    }
}
