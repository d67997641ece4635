/*
 * Text step for a NamedItem stage. The base TextStepFragment shows the stage label; at tick 0, if
 * the parent's historyQuery allows, this fragment sets the parent's title from the default
 * SharedPreferences entry named after the item (empty if absent) and plays the voice file for that
 * name.
 */
package com.drabedex.a6w.fragment.exercise.timer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.drabedex.a6w.alarm.SoundService;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.task.countdown.item.NamedItem;

public final class PreferenceStepFragment extends TextStepFragment
{
    /**
     * Only "abt" is stored, so dayNumber stays 0.
     */
    public static PreferenceStepFragment newInstance(int workout)
    {
        final PreferenceStepFragment fragment = new PreferenceStepFragment();
        final Bundle args = new Bundle(1);
        args.putInt("abt", workout);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }



    /**
     * Empty override, so no stop sound plays.
     */
    @Override
    public void onCountdownStop()
    {

    }

    @Override
    public void onDataReady()
    {
        super.onDataReady();
        // Runs after super has shown the label; the cast of a null stage gives null, which
        // onTimerTick checks.
        countDownTask = (NamedItem)getCountDownTask();
    }

    @Override
    public void onCountdownStart()
    {

    }

    private NamedItem countDownTask;
    @Override
    public void onTimerTick(long tick)
    {
        if(!isFragmentAlive()) return;
        // Only the final tick, 0, triggers the title and voice.
        if(tick == 0)
        {

            if(countDownTask != null && ((WorkoutFragment)getParentFragment()).historyQuery())
            {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                ((WorkoutFragment)getParentFragment()).title = sp.getString(countDownTask.getName(), "");
                SoundService.playSongPath(CountdownVoicePrefs.getInstance(getActivity()).getVoicePath(countDownTask.getName()), getActivity());
            }

        }
    }
}
