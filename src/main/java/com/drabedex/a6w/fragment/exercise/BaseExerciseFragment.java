/*
 * Base for the child fragments of a WorkoutFragment that each follow one stage of a countdown
 * workout. onCreate reads the workout id and day, onActivityCreated passes the fragment to the
 * parent's runWhenReady, and the parent later delivers the WorkoutSession through onResult. Ticks
 * that reach onTick before then are queued as actions and replayed once onResult has stored the
 * session and run onDataReady.
 */
package com.drabedex.a6w.fragment.exercise;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drabedex.a6w.alarm.SoundService;
import com.drabedex.a6w.database.WorkoutPropertiesDb;
import com.drabedex.a6w.fragment.countdown.ResultListener;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.session.WorkoutSession;
import com.drabedex.database.service.Action;
import com.drabedex.task.countdown.StageNotFoundException;
import com.drabedex.task.countdown.model.Item;
import com.drabedex.task.countdown.view.CountdownCallbacks;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseExerciseFragment extends Fragment implements ResultListener, CountdownCallbacks
{

    public abstract void onTimerTick(long totalCount);


    /**
     * Read from the "abt" argument and used as the stage key in getCountDownTask; stays 0 when
     * there are no arguments.
     */
    protected int workoutId;
    protected int dayNumber;
    /**
     * Null until onResult; onTick uses a non-null value as the signal to call onTimerTick at once
     * instead of queueing.
     */
    private WorkoutSession workout;
    WorkoutPropertiesDb workoutProperties;

    // Ticks received before the workout session is available, replayed in onResult
    private HashSet<Action> pendingActions = new LinkedHashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            workoutId = getArguments().getInt("abt");
            dayNumber = getArguments().getInt("KEY_day");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The cast needs the parent to be a WorkoutFragment; with no parent fragment nothing is
        // registered.
        WorkoutFragment parent = (WorkoutFragment)getParentFragment();
        if(parent != null)
            parent.runWhenReady(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops this fragment from the parent's pendingCallbacks, so one destroyed before its data
        // arrived is not left there.
        WorkoutFragment parent = (WorkoutFragment)getParentFragment();
        if(parent != null)
            parent.pendingCallbacks.remove(this);
    }

    public abstract void onDataReady();

    /**
     * Final so every subclass gets the buffering. Example: ticks 3000 and 2000 arriving before
     * onResult become two actions, replayed as onTimerTick(3000) then onTimerTick(2000).
     */
    @Override
    public final void onTick(final long count)
    {
        if(workout != null)
            onTimerTick(count);
        else
            pendingActions.add(new Action()
            {
                @Override
                public void run()
                {
                    onTimerTick(count);
                }
            });
    }


    @Override
    public void onCountdownStop()
    {
        if(isFragmentAlive())
            SoundService.startPlayer(getActivity());
    }

    @Override
    public final void onResult(WorkoutSession workout)
    {
        // The session is stored first because getCountDownTask inside onDataReady reads it, and
        // onDataReady runs before the replay so stage and views are set up when the queued ticks
        // arrive.
        this.workout = workout;
        this.workoutProperties = workout.getWorkoutProperties();
        onDataReady();

        if(!pendingActions.isEmpty())
        {
            // The loop walks a copy, so removing from pendingActions inside it cannot throw
            // ConcurrentModificationException. Replay order follows arrival order.
            List<Action> actions = new ArrayList<>(pendingActions);
            for(Action action: actions)
            {
                action.run();
                pendingActions.remove(action);
            }
        }
    }

    protected boolean isFragmentAlive()
    {
        // Activity.isDestroyed exists only from API 17, so older devices check the other
        // conditions without it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            return this != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !isRemoving() && (WorkoutFragment) getParentFragment() != null;
        return this!=null && getActivity()!= null && !getActivity().isFinishing() && !isRemoving() && (WorkoutFragment)getParentFragment() != null;
    }

    /**
     * A missing stage is reported to Crashlytics and yields null, so callers must handle null;
     * calling this before onResult dereferences a null session.
     */
    public Item getCountDownTask()
    {
        try
        {
            return workout.getStage(workoutId);
        }
        catch(StageNotFoundException e)
        {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return null;
    }
}
