/*
 * Exercise fragment for index 4: the factory packs the workout id, day and WorkoutDb into
 * arguments, and handleStep adds logging and images to the base handling of each cue, with the
 * rest sound and first sound taken from dayData.
 */
package com.drabedex.a6w.fragment.exercise;

import android.os.Bundle;

import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.res.R;
import com.drabedex.a6w.workout.CueEntry;

public final class Exercise04Fragment extends WorkoutBaseFragment
{
    /**
     * "abt" and "KEY_day" are the keys BaseExerciseFragment.onCreate reads back into workoutId and
     * dayNumber.
     */
    public static Exercise04Fragment newInstance(int workout, int day, WorkoutDb db)
    {
        final Exercise04Fragment fragment = new Exercise04Fragment();
        Bundle args = new Bundle(2);
        args.putInt("abt", workout);
        args.putInt("KEY_day", day);
        args.putParcelable("KEY_Workout", db);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void handleStep(CueEntry cueEntry)
    {
        // Base handling runs first; cues not listed in the switch get nothing extra.
        super.handleStep(cueEntry);

        switch (cueEntry.cue)
        {
            case EXERCISE_04_DESCRIPTION_1:
                getActivity();
                logEvent("adl");
                showImage(R.drawable.p6w_atvwcja_xomerpsc_04m);
                break;

            case EXERCISE_04_DESCRIPTION_2:
                getActivity();
                logEvent("adm");
                break;

            case EXERCISE_04_DESCRIPTION_3:
                getActivity();
                logEvent("adn");
                break;

            case EXERCISE_04_DESCRIPTION_4:
                getActivity();
                logEvent("ado");
                showImage(R.drawable.p6w_atvwcja_xomerpsc_00m);
                break;

            case START:
                // START shows dayData.h(), the same value getFirstSoundId returns.
                showImage(dayData.h());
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
        return 4;
    }

    @Override
    protected int getFirstSoundId()
    {
        return dayData.h();
    }
}
