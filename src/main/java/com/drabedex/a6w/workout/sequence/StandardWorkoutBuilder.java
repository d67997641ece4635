/*
 * Builds a two-sided plan in which each set runs the right side, then a rest, then the left side,
 * each side with its own start cue and exerciseTime counts. The constructor may halve sets when
 * each side counts as a repetition. The rest between the two sides of a set is always added, while
 * the rest after the last left side depends on includeFinalRest.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.WorkoutState;

public class StandardWorkoutBuilder extends BaseWorkoutBuilder
{
    public StandardWorkoutBuilder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        super(sets, context, workoutProperties);

        // Each side counts as its own repetition, so only half as many right/left pairs are needed
        if(this.sets > 2 && workoutProperties.countExercise135Single())
            this.sets /= 2;
    }

    @Override
    public final WorkoutState buildPlan()
    {
        WorkoutState state = new WorkoutState();

        boolean countExercise135Single = workoutProperties.countExercise135Single();

        int repetition = 0, timeMs = 0;
        // Repetition rises at the top of every set and again before the left side under single
        // counting, so 2 sets number their sides 1, 2, 3, 4; without single counting they are 1,
        // 1, 2, 2.
        for(int set = 1; set <= sets; ++set)
        {
            repetition++;
            timeMs += addStartRight(repetition, timeMs, state);
            for(int i = 0; i < exerciseTime; i++)
            {
                timeMs += addCountRight(repetition, i, timeMs, state);
            }

            // This rest between sides ignores includeFinalRest, so even a single set gets one rest
            // phase.
            timeMs += addRest(repetition, timeMs, state);
            for(int i = 0; i < restTime; i++)
            {
                timeMs += addCountRest(repetition, i, timeMs, state);
            }

            if(countExercise135Single) repetition++;
            timeMs += addStartLeft(repetition, timeMs, state);

            for(int i = 0; i < exerciseTime; i++)
            {
                timeMs += addCountLeft(repetition, i, timeMs, state);
            }

            // With 3 sets, restTime 2 and no final rest, five rest phases occur, three between
            // sides and two between sets, so restTimeMs ends at 10000.
            if(set < sets || includeFinalRest)
            {
                timeMs += addRest(repetition, timeMs, state);
                for(int i = 0; i < restTime; i++)
                {
                    timeMs += addCountRest(repetition, i, timeMs, state);
                }
            }
        }

        state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
        return state;
    }
}
