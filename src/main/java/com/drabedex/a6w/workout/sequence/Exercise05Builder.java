/*
 * Builds a plan of eight description cues played in order, each followed by a 500 ms pause, timed
 * by the source the base constructor chose.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.VoiceCue;
import com.drabedex.a6w.workout.WorkoutState;

public final class Exercise05Builder extends BaseWorkoutBuilder
{
    public Exercise05Builder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        super(sets, context, workoutProperties);
    }

    @Override
    public final WorkoutState buildPlan()
    {
        WorkoutState state = new WorkoutState();

        String descriptionName = "";

        int timeMs = 0;

        // The offset advances by each cue's length plus 500. Across eight cues the pauses add 4000
        // ms to the total that never reach exerciseTimeMs, and restTimeMs stays 0.
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_05_DESCRIPTION_1)  + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_05_DESCRIPTION_2)  + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_05_DESCRIPTION_3)  + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_05_DESCRIPTION_4)  + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_05_DESCRIPTION_5)  + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_05_DESCRIPTION_6)  + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_05_DESCRIPTION_7)  + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_05_DESCRIPTION_8)  + 500;

        state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
        return state;
    }
}
