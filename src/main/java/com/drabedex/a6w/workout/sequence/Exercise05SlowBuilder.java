/*
 * Builds a two-sided plan that alternates right and left sides.
 * workoutProperties.doExercise5Slow() chooses between a full countdown per side and a single
 * silent count per side. The constructor may halve sets, and countExercise135Single decides
 * whether each side gets its own repetition number. Neither path adds rest counts, so restTimeMs
 * stays 0, and only an optional rest cue follows the last left side.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.WorkoutState;

public final class Exercise05SlowBuilder extends BaseWorkoutBuilder
{
    public Exercise05SlowBuilder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        // The halving that follows uses integer division: 6 sets become 3 and 5 become 2, while 1
        // or 2 sets are left unchanged.
        super(sets, context, workoutProperties);

        // Each side counts as its own repetition, so only half as many right/left pairs are needed
        if(this.sets > 2 && workoutProperties.countExercise135Single())
            this.sets /= 2;
    }

    @Override
    public final WorkoutState buildPlan()
    {
        int timeMs = 0, repetition;

        if(workoutProperties.doExercise5Slow())
        {
            WorkoutState state = new WorkoutState();

            boolean countExercise135Single = workoutProperties.countExercise135Single();

            repetition = 1;
            // A single start-right cue opens the plan; later sets reach the right side through the
            // change cue added at the end of the previous set.
            timeMs += addStartRight(repetition, timeMs, state);
            for(int set = 1; set <= sets; ++set)
            {
                for(int i = 0; i < exerciseTime; i++)
                {
                    timeMs += addCountRight(repetition, i, timeMs, state);
                }

                // With single counting, the left side takes the next number, so 2 sets run as
                // repetitions 1, 2, 3, 4. Without it, each right/left pair shares one number,
                // giving 1, 1, 2, 2.
                if(countExercise135Single) repetition++;

                timeMs += addChangeLeft(repetition, timeMs, state);
                for(int i = 0; i < exerciseTime; i++)
                {
                    timeMs += addCountLeft(repetition, i, timeMs, state);
                }

                // The change back to the right is skipped after the last set, so the plan ends on
                // the left side.
                if(set < sets)
                {
                    repetition++;
                    timeMs += addChangeRight(repetition, timeMs, state);
                }
            }

            if(includeFinalRest)
            {
                // The rest cue takes the last repetition number and gets no rest countdown after
                // it.
                timeMs += addRest(repetition, timeMs, state);
            }

            state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
            return state;
        }
        else
        {
            // Fast variant: a single silent count per side instead of a full countdown
            WorkoutState state = new WorkoutState();
            boolean      countExercise135Single = workoutProperties.countExercise135Single();
            repetition = 1;
            timeMs += addStartRight(repetition, timeMs, state);
            for(int set = 1; set <= sets; ++set)
            {
                // Each side lasts one 1000 ms step here, whatever exerciseTime is.
                timeMs += addCountEmpty(repetition, timeMs, state);
                if(countExercise135Single) repetition++;

                timeMs += addChangeLeft(repetition, timeMs, state);

                timeMs += addCountEmpty(repetition, timeMs, state);
                if(set < sets)
                {
                    repetition++;
                    timeMs += addChangeRight(repetition, timeMs, state);
                }
            }

            if(includeFinalRest)
                timeMs += addRest(repetition, timeMs, state);

            state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
            return state;
        }
    }
}
