/*
 * Builds a one-sided plan in which each set is a start cue followed by exerciseTime counts. A rest
 * cue with restTime rest counts separates the sets. buildPlan is final, so subclasses reuse this
 * sequence unchanged.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.WorkoutState;

public class SimpleWorkoutBuilder extends BaseWorkoutBuilder
{
    public SimpleWorkoutBuilder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        super(sets, context, workoutProperties);
    }

    @Override
    public final WorkoutState buildPlan()
    {
        WorkoutState state = new WorkoutState();

        int repetition = 0, timeMs = 0;
        for(int set = 1; set <= sets; ++set)
        {
            // Repetition numbers match the set number, starting from 1.
            repetition++;
            timeMs += addStart(repetition, timeMs, state);
            for(int i = 0; i < exerciseTime; i++)
            {
                timeMs += addCount(repetition, i, timeMs, state);
            }

            // The last set gets no rest unless includeFinalRest is set. With 2 sets, restTime 2
            // and no final rest, restTimeMs ends at 2000.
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
