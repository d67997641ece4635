/*
 * Exercise fragment for index 6, mirroring the index-4 fragment: description cues log events and
 * swap images, START shows dayData.k(), and the rest and first sound ids come from dayData.
 */
package com.drabedex.a6w.fragment.exercise;

import android.os.Bundle;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.res.R;
import com.drabedex.a6w.workout.CueEntry;

public final class  Exercise06Fragment extends WorkoutBaseFragment
{
    /**
     * "abt" and "KEY_day" are read back by BaseExerciseFragment.onCreate.
     */
    public static  Exercise06Fragment newInstance(int workout, int day, WorkoutDb wr)
    {
        final Exercise06Fragment fragment = new Exercise06Fragment();
        Bundle args = new Bundle(2);
        args.putInt("abt", workout);
        args.putInt("KEY_day", day);
        args.putParcelable("KEY_Workout", wr);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void handleStep(CueEntry cueEntry)
    {
        // Base handling runs first; other cues get nothing extra.
        super.handleStep(cueEntry);
        switch (cueEntry.cue)
        {
            case EXERCISE_06_DESCRIPTION_1:
                getActivity();
                logEvent("adz");
                showImage(R.drawable.p6w_atvwcja_xomerpsc_06m);
                break;

            case EXERCISE_06_DESCRIPTION_2:
                getActivity();
                logEvent("aea");
                break;

            case EXERCISE_06_DESCRIPTION_3:
                getActivity();
                logEvent("aeb");
                break;

            case EXERCISE_06_DESCRIPTION_4:
                getActivity();
                logEvent("aec");
                // The last description switches to the 00n drawable.
                showImage(R.drawable.p6w_atvwcja_xomerpsc_00n);
                break;

            case START:
                showImage(dayData.k());
                break;
        }
    }

    @Override
    protected int getRestSoundId()
    {
        return dayData.b();
    }

    @Override
    protected int getDayIndex()
    {
        return 6;
    }


    @Override
    protected int getFirstSoundId()
    {
        return dayData.k();
    }
}
