/*
 * Text step shown between cycles or exercises. At tick 0 it reads the stage's count code to decide
 * the parent's display: cycle codes set the rep label to the cycle index and show stage 0,
 * exercise codes show the exercise's stage. It then announces the item name when historyQuery
 * allows, either as a voice file or through a ResultParser.
 */
package com.drabedex.a6w.fragment.exercise.timer;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.alarm.SoundService;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.parsing.result.ResultParser;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.workout.StepType;
import com.drabedex.a6w.workouttasks.cycle.IndexedCycleTask;
import com.drabedex.a6w.workouttasks.exercise.IndexedExerciseTask;
import com.drabedex.task.countdown.model.Item;
import com.drabedex.task.countdown.item.NamedItem;

public final class StepTransitionFragment extends TextStepFragment
{

    /**
     * "abt" and "KEY_day" feed BaseExerciseFragment.onCreate.
     */
    public static StepTransitionFragment newInstance(int workout, int day)
    {
        StepTransitionFragment fragment = new StepTransitionFragment();
        Bundle args = new Bundle(2);
        args.putInt("abt", workout);
        args.putInt("KEY_day", day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onDataReady()
    {
        super.onDataReady();
        countDownTask = (NamedItem) getCountDownTask();
    }

    private NamedItem countDownTask;

    @Override
    public void onTimerTick(long tick)
    {
        if(!isFragmentAlive()) return;
        if(tick == 0)
        {
            Item item = getCountDownTask();

            // The count code picks the cast: cycle codes mean the item is an IndexedCycleTask.
            if(item.getCount()==StepType.A6W_NEXT_CYCLE.code || item.getCount()==StepType.A6W_END_OF_CYCLE.code)
            {
                ((WorkoutFragment)getParentFragment()).setRepLabel(((IndexedCycleTask)item).index);
                ((WorkoutFragment)getParentFragment()).showStage(0);
            }
            // Looked up again after the cycle branch, so the exercise check uses what getStage
            // returns at this point.
            item = getCountDownTask();
            if(item.getCount()==StepType.A6W_NEXT_EXERCISE.code || item.getCount()==StepType.A6W_END_OF_EXERCISE.code)
                ((WorkoutFragment)getParentFragment()).showStage(((IndexedExerciseTask)item).index);

            if(countDownTask != null && ((WorkoutFragment)getParentFragment()).historyQuery())
            {
                // With the music stream as default, the stored voice file for the name is played.
                // Otherwise the name is parsed: a valid parse plays parser.count as a path, and an
                // invalid one plays parser.text on the stream.
                boolean audioFocus = AudioPreferences.isMusicStreamDefault(getActivity());
                if(audioFocus)
                    SoundService.playSongPath(CountdownVoicePrefs.getInstance(getActivity()).getVoicePath(countDownTask.getName()), getActivity());
                else
                {
                    ResultParser parser = new ResultParser(getActivity());
                    parser.parse(countDownTask.getName());
                    FragmentActivity activity = getActivity();
                    if(parser.valid)
                        SoundService.playSongPath(parser.count, activity);
                    else
                        SoundService.playSongPathForStream(parser.text, activity);

                }
            }
        }
    }
}
