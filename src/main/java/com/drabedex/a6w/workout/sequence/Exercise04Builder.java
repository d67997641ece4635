/*
 * Builds a plan of four description cues, each followed by a 500 ms pause, timed by the source the
 * base constructor chose.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.VoiceCue;
import com.drabedex.a6w.workout.WorkoutState;

public final class Exercise04Builder extends BaseWorkoutBuilder
{
    public Exercise04Builder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        super(sets, context, workoutProperties);
    }

    @Override
    public final WorkoutState buildPlan()
    {
        WorkoutState state = new WorkoutState();

        String descriptionName = "";

        int timeMs = 0;

        // Each call places its cue at the running offset; the offset then moves by the cue length
        // plus 500, so the final total exceeds exerciseTimeMs by 2000.
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_04_DESCRIPTION_1) + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_04_DESCRIPTION_2) + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_04_DESCRIPTION_3) + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_04_DESCRIPTION_4) + 500;

        state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
        return state;
    }
}
