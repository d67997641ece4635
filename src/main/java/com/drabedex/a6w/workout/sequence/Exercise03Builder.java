/*
 * Builds a plan of five description cues with a 500 ms pause after each. As in the constructor
 * here, the timing source is replaced with CountdownPrefs, so the durations ignore the audio
 * preference that the base constructor checked.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.workout.VoiceCue;
import com.drabedex.a6w.workout.WorkoutState;

public final class Exercise03Builder extends BaseWorkoutBuilder
{
    public Exercise03Builder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        super(sets, context, workoutProperties);
        timings = CountdownPrefs.getInstance(context);
    }

    @Override
    public final WorkoutState buildPlan()
    {
        WorkoutState state = new WorkoutState();

        String descriptionName = "";

        int timeMs = 0;

        // The offset grows by each cue length plus 500. With five 2000 ms cues, the total is 12500
        // while exerciseTimeMs is 10000, since the pauses are not added to it.
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_03_DESCRIPTION_1) + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_03_DESCRIPTION_2) + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_03_DESCRIPTION_3) + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_03_DESCRIPTION_4) + 500;
        timeMs += addDescription(descriptionName, timeMs, state, VoiceCue.EXERCISE_03_DESCRIPTION_5) + 500;

        state.setTimes(timeMs, exerciseTimeMs, restTimeMs);
        return state;
    }
}
