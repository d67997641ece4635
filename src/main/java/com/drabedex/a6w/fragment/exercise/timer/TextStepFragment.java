/*
 * Abstract base for text-only steps. onCreateView inflates a layout with one message TextView in
 * Roboto Light. onDataReady puts the stage label in that view and in the parent's title and clears
 * the parent's progress label. onCountdownStart does nothing; subclasses call super.onDataReady
 * before their own setup.
 */
package com.drabedex.a6w.fragment.exercise.timer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.fragment.exercise.BaseExerciseFragment;
import com.drabedex.a6w.res.R;
import com.drabedex.task.countdown.model.Item;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoLight;

public abstract class TextStepFragment extends BaseExerciseFragment
{
    protected TextView messageView;

    @Override
    public void onCountdownStart()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final ViewGroup v = (ViewGroup)inflater.inflate(R.layout.p6w_jwesatun_nwezvurwyess_phyfzzpaimr, container, false);
        messageView = (TextView)v.findViewById(R.id.lvriszx_hmaIgwwebhtgss);
        TextViewFonts.setFont(messageView, RobotoLight.getLight(getActivity()));
        return v;
    }

    @Override
    public void onDataReady()
    {
        // A null stage leaves the message, the title and the progress label unchanged.
        Item item = getCountDownTask();
        if(item!=null)
        {
            messageView.setText(item.getLabel(getActivity()));
            ((WorkoutFragment)getParentFragment()).title = item.getLabel(getActivity());
            ((WorkoutFragment)getParentFragment()).progressLabel = "";
        }
    }
}
