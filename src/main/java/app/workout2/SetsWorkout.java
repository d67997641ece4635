/*
 * Builds a set-based workout in which each round holds setsPerRound sets, and each set runs all
 * six exercises once, each created with a single set. Set and round markers surround the
 * exercises. Cycle rest falls between sets and series rest between rounds. Both the constructor
 * and reset build the list and then compute durations.
 */
package app.workout2;

import android.content.Context;

import app.tts.WorkoutFactory;

import com.drabedex.a6w.database.WorkoutPropertiesDb;

import markers.EndMarker;
import markers.StartMarker;

import rounds.RoundEnd;
import rounds.RoundStart;

import sets.SetEnd;
import sets.SetStart;

import timer.ExerciseTimer;

public final class SetsWorkout extends WorkoutBase {
    public SetsWorkout(ExerciseTimer provider, int age, Context context, WorkoutPropertiesDb workoutProperties, int roundCount, int setsPerRound) {
        // setsPerRound may be capped at 2 by WorkoutBase before the nested loops use it.
        super(provider, age, context, workoutProperties, roundCount, setsPerRound);
        buildExercises(context);
        calculateDurations(context);
    }

    @Override
    public final void reset() {
        super.reset();
        buildExercises(context);
        calculateDurations(context);
    }

    public final void buildExercises(Context context) {
        int cycleRestTime = workoutProperties.getCycleRestTime();
        int timeToExerciseStart = workoutProperties.getTimeToExerciseStart();
        int seriesRestTime = workoutProperties.getSeriesRestTime();
        WorkoutFactory workoutFactory = new WorkoutFactory(provider, context);
        // The start marker is numbered 1 on the empty list, and the opening break that follows is
        // tagged round 1.
        addSequenced(new StartMarker(context));
        addItem(new workout.Break(timeToExerciseStart, 0), 1);
        // With roundCount 0, only the start marker, the opening break and an end marker tagged 0
        // remain.
        for (int round = 1; round <= roundCount; round++) {
            addItem(new RoundStart(round, context), round);
            for (int set = 1; set <= setsPerRound; set++) {
                addItem(new SetStart(set, context), round);
                workout.WorkoutExercise createWorkout = workoutFactory.createWorkout(1, 1, workoutProperties);
                // refresh runs before addItem, because addItem adds the item's totals at once.
                createWorkout.refresh(context);
                addItem(createWorkout, round);
                workout.WorkoutExercise createWorkout2 = workoutFactory.createWorkout(2, 1, workoutProperties);
                createWorkout2.refresh(context);
                addItem(createWorkout2, round);
                workout.WorkoutExercise createWorkout3 = workoutFactory.createWorkout(3, 1, workoutProperties);
                createWorkout3.refresh(context);
                addItem(createWorkout3, round);
                workout.WorkoutExercise createWorkout4 = workoutFactory.createWorkout(4, 1, workoutProperties);
                createWorkout4.refresh(context);
                addItem(createWorkout4, round);
                workout.WorkoutExercise createWorkout5 = workoutFactory.createWorkout(5, 1, workoutProperties);
                createWorkout5.refresh(context);
                addItem(createWorkout5, round);
                addItem(workoutFactory.createWorkout(6, 1, workoutProperties), round);
                addItem(new SetEnd(set, context), round);
                // Cycle rest falls only between sets: with setsPerRound 2, each round gets a
                // single break, after set 1.
                if (set < setsPerRound) {
                    addItem(new workout.Break(cycleRestTime, 0), round);
                }
            }
            addItem(new RoundEnd(round, context), round);
            // Series rest falls only between rounds, so the last round goes straight to the end
            // marker.
            if (round < roundCount) {
                addItem(new workout.Break(seriesRestTime, 0), round);
            }
        }
        addItem(new EndMarker(context), roundCount);
    }
}
