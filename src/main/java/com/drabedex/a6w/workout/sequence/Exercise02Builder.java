/*
 * Builds a plan of five description cues, each followed by a 500 ms pause, timed by whichever
 * source the base constructor selected.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.VoiceCue;
import com.drabedex.a6w.workout.WorkoutState;

public final class Exercise02Builder extends BaseWorkoutBuilder
{
    public Exercise02Builder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        super(sets, context, workoutProperties);
    }

    @Override
    public final WorkoutState buildPlan()
    {
        WorkoutState state = new WorkoutState();

        String descriptionName = "";

        int timeMs = 0;

        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_02_DESCRIPTION_1) + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_02_DESCRIPTION_2) + 500;
        // Only the third cue's duration is looked up with this name. The name is set back before
        // the fourth cue, so the last two are measured the same way as the first two.
        descriptionName = "add";
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_02_DESCRIPTION_3) + 500;
        descriptionName = "";
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_02_DESCRIPTION_4) + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_02_DESCRIPTION_5) + 500;

        // The total includes the pauses, the exercise total does not, and the rest total stays 0.
        state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
        return state;
    }
}
