/*
 * Provides the shared steps that workout builders use to lay out a timed plan of voice cues in a
 * WorkoutState. Each add method appends one cue entry, returns how many milliseconds that cue
 * occupies, and adds the same amount to a running exercise or rest total. Subclasses sum the
 * returns into a time offset and pass it back in as the position of the next entry. The
 * constructor picks a timing source and reads the per-phase counts; a subclass's buildPlan then
 * walks its sequence and hands the final offset and both totals to setTimes.
 */
package com.drabedex.a6w.workout.sequence;

import android.content.Context;

import com.drabedex.a6w.audio.ExerciseTimings;
import com.drabedex.a6w.audio.countdown.CountdownPrefs;
import com.drabedex.a6w.sound.SoundPrefs;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.workout.VoiceCue;
import com.drabedex.a6w.workout.WorkoutState;

public abstract class BaseWorkoutBuilder
{
    /**
     * Number of rounds buildPlan loops over; some subclass constructors halve it after this base
     * constructor has stored it.
     */
    protected int             sets;
    /**
     * Count steps per exercise and rest phase, read once from workoutProperties; each step becomes
     * one 1000 ms count entry in the plan.
     */
    protected int             exerciseTime, restTime;
    /**
     * Running totals fed by the add methods, and only addCountRest grows restTimeMs. Nothing here
     * resets them, so a second buildPlan on the same builder adds onto the totals of the first
     * run.
     */
    protected long            exerciseTimeMs, restTimeMs;
    protected WorkoutPropertiesDb        workoutProperties;
    /**
     * Supplies every cue duration and is read at call time by each add method, so a subclass may
     * replace it after super returns.
     */
    protected ExerciseTimings timings;
    /**
     * Stays false unless setIncludeFinalRest is called before buildPlan; subclasses read it to
     * decide whether a rest follows the last set.
     */
    protected boolean includeFinalRest = false;

    public BaseWorkoutBuilder(int sets, Context context, WorkoutPropertiesDb workoutProperties)
    {
        this.sets              = sets;
        this.workoutProperties = workoutProperties;

        // The timing source depends on whether the music stream is the default audio output; both
        // branches yield an ExerciseTimings.
        if(AudioPreferences.isMusicStreamDefault(context))
            timings = CountdownPrefs.getInstance(context);
        else
            timings = SoundPrefs.getInstance(context);

        exerciseTime = workoutProperties.getExerciseTime();
        restTime     = workoutProperties.getRestTime();
    }


    public abstract WorkoutState buildPlan();

    /**
     * Callers pass the repetition as the first argument and the current time offset as the second,
     * and both go straight to addEntry. The start cue's length comes from the timing source and
     * counts as exercise time.
     */
    protected final long addStart(int set, int repetition, WorkoutState state)
    {
        state.addEntry(set, repetition, VoiceCue.START);
        long duration = timings.getStartDuration();
        exerciseTimeMs += duration;
        return duration;
    }
    /**
     * Same steps as addStart, with the left-side start cue.
     */
    protected final long addStartLeft(int set, int repetition, WorkoutState state)
    {
        state.addEntry(set, repetition, VoiceCue.START_LEFT);
        long duration = timings.getStartDuration();
        exerciseTimeMs += duration;
        return duration;
    }

    /**
     * Same steps as addStart, with the right-side start cue.
     */
    protected final long addStartRight(int set, int repetition, WorkoutState state)
    {
        state.addEntry(set, repetition, VoiceCue.START_RIGHT);
        long duration = timings.getStartDuration();
        exerciseTimeMs += duration;
        return duration;
    }

    // The rest announcement itself is counted as exercise time
    protected final long addRest(int set, int repetition, WorkoutState state)
    {
        state.addEntry(set, repetition, VoiceCue.REST);
        long duration = timings.getRestDuration();
        exerciseTimeMs += duration;
        return duration;
    }

    /**
     * Change cues take the change duration rather than the start duration and also count as
     * exercise time.
     */
    protected final long addChangeLeft(int set, int repetition, WorkoutState state)
    {
        state.addEntry(set, repetition, VoiceCue.CHANGE_LEFT);
        long duration = timings.getChangeDuration();
        exerciseTimeMs += duration;
        return duration;
    }

    protected final long addChangeRight(int set, int repetition, WorkoutState state)
    {
        state.addEntry(set, repetition, VoiceCue.CHANGE_RIGHT);
        long duration = timings.getChangeDuration();
        exerciseTimeMs += duration;
        return duration;
    }

    /**
     * Every call costs exactly 1000 ms of exercise time whatever count is, but only counts 0
     * through 4 add an entry. With exerciseTime 7, the steps for counts 5 and 6 are silent gaps
     * that still move the offset by 1000 ms each.
     */
    protected final long addCount(int set, int count, int timeMs, WorkoutState state)
    {
        exerciseTimeMs += 1000;
        switch(count)
        {
            case 0:
                state.addEntry(set, timeMs, VoiceCue.COUNT_ONE);
                break;

            case 1:
                state.addEntry(set, timeMs, VoiceCue.COUNT_TWO);
                break;

            case 2:
                state.addEntry(set, timeMs, VoiceCue.COUNT_THREE);
                break;

            case 3:
                state.addEntry(set, timeMs, VoiceCue.COUNT_FOUR);
                break;

            case 4:
                state.addEntry(set, timeMs, VoiceCue.COUNT_FIVE);
                break;

            default:
                break;
        }
        // Returning the same constant that was added above keeps the caller's offset in step with
        // the exercise total.
        return 1000;
    }

    /**
     * Mirror of addCount for rest phases: the 1000 ms goes to restTimeMs instead, which makes this
     * the only method that grows the rest total.
     */
    protected final long addCountRest(int set, int count, int timeMs, WorkoutState state)
    {
        restTimeMs += 1000;
        switch(count)
        {
            case 0:
                state.addEntry(set, timeMs, VoiceCue.COUNT_ONE_REST);
                break;

            case 1:
                state.addEntry(set, timeMs, VoiceCue.COUNT_TWO_REST);
                break;

            case 2:
                state.addEntry(set, timeMs, VoiceCue.COUNT_THREE_REST);
                break;

            case 3:
                state.addEntry(set, timeMs, VoiceCue.COUNT_FOUR_REST);
                break;

            case 4:
                state.addEntry(set, timeMs, VoiceCue.COUNT_FIVE_REST);
                break;

            default:
                break;
        }
        return 1000;
    }

    /**
     * The left and right variants follow addCount step for step and only swap in side-specific
     * cues.
     */
    protected final long addCountLeft(int set, int count, int timeMs, WorkoutState state)
    {
        exerciseTimeMs += 1000;

        switch(count)
        {
            case 0:
                state.addEntry(set, timeMs, VoiceCue.COUNT_ONE_LEFT);
                break;

            case 1:
                state.addEntry(set, timeMs, VoiceCue.COUNT_TWO_LEFT);
                break;

            case 2:
                state.addEntry(set, timeMs, VoiceCue.COUNT_THREE_LEFT);
                break;

            case 3:
                state.addEntry(set, timeMs, VoiceCue.COUNT_FOUR_LEFT);
                break;

            case 4:
                state.addEntry(set, timeMs, VoiceCue.COUNT_FIVE_LEFT);
                break;

            default:
                break;
        }
        return 1000;
    }

    protected final long addCountRight(int set, int count, int timeMs, WorkoutState state)
    {
        exerciseTimeMs += 1000;

        switch(count)
        {
            case 0:
                state.addEntry(set, timeMs, VoiceCue.COUNT_ONE_RIGHT);
                break;

            case 1:
                state.addEntry(set, timeMs, VoiceCue.COUNT_TWO_RIGHT);
                break;

            case 2:
                state.addEntry(set, timeMs, VoiceCue.COUNT_THREE_RIGHT);
                break;

            case 3:
                state.addEntry(set, timeMs, VoiceCue.COUNT_FOUR_RIGHT);
                break;

            case 4:
                state.addEntry(set, timeMs, VoiceCue.COUNT_FIVE_RIGHT);
                break;

            default:
                break;
        }
        return 1000;
    }

    /**
     * One fixed 1000 ms exercise step with a single cue, used where a side gets no numbered
     * countdown.
     */
    protected final long addCountEmpty(int set, int startTime, WorkoutState state)
    {
        exerciseTimeMs += 1000;
        state.addEntry(set, startTime, VoiceCue.COUNT_EMPTY);
        return 1000;
    }

    public final void setIncludeFinalRest(boolean value)
    {
        includeFinalRest = value;
    }

    /**
     * Description entries always use 0 as the first addEntry argument. The duration comes from the
     * description string passed to the timing source, and callers add their own pause after it.
     */
    protected final long addDescription(String description, int timeMs, WorkoutState state, VoiceCue voiceCue)
    {
        state.addEntry(0, timeMs, voiceCue);
        long duration = timings.getDescriptionDuration(description);
        exerciseTimeMs += duration;
        return duration;
    }
}
