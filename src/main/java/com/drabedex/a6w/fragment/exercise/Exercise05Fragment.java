/*
 * Exercise fragment for index 5, built like the other numbered exercises but with left and right
 * sides. Description cues log an event and sometimes swap the image; START and CHANGE cues show
 * the side's image, and the CHANGE cues also play an announcement through showAd.
 */
package com.drabedex.a6w.fragment.exercise;

import android.os.Bundle;

import com.drabedex.a6w.alarm.SoundService;
import com.drabedex.a6w.audio.countdown.CountdownVoicePrefs;
import com.drabedex.a6w.database.WorkoutDb;
import com.drabedex.a6w.parsing.result.ResultParser;
import com.drabedex.a6w.res.R;
import com.drabedex.a6w.prefs2.AudioPreferences;
import com.drabedex.a6w.workout.CueEntry;

public final class Exercise05Fragment extends WorkoutBaseFragment
{
    /**
     * Stores the same three argument keys as the other exercise factories; "abt" and "KEY_day"
     * feed the base class.
     */
    public static Exercise05Fragment newInstance(int workout, int day, WorkoutDb wr)
    {
        final Exercise05Fragment fragment = new Exercise05Fragment();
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
        super.handleStep(cueEntry);
        switch (cueEntry.cue)
        {
            // The first and eighth descriptions show the same drawable, while the sixth shows the
            // other one.
            case EXERCISE_05_DESCRIPTION_1:
                getActivity();
                logEvent("adp");
                showImage(R.drawable.p6w_atvwcja_xomerpsc_05n);
                break;


            case EXERCISE_05_DESCRIPTION_6:
                getActivity();
                logEvent("adw");
                showImage(R.drawable.p6w_atvwcja_xomerpsc_05m);
                break;


            case EXERCISE_05_DESCRIPTION_8:
                getActivity();
                logEvent("ady");
                showImage(R.drawable.p6w_atvwcja_xomerpsc_05n);
                break;


            case EXERCISE_05_DESCRIPTION_2:
                getActivity();
                logEvent("adr");
                break;

            case EXERCISE_05_DESCRIPTION_3:
                getActivity();
                logEvent("ads");
                break;

            case EXERCISE_05_DESCRIPTION_4:
                getActivity();
                logEvent("adt");
                break;

            case EXERCISE_05_DESCRIPTION_5:
                getActivity();
                logEvent("adu");
                break;

            case EXERCISE_05_DESCRIPTION_7:
                getActivity();
                logEvent("adx");
                break;

            case START_LEFT:
                showImage(dayData.i());
                break;
            // A side change does what the matching START cue does, then plays the announcement.
            case CHANGE_LEFT:
                showImage(dayData.i());
                showAd();
                break;
            case START_RIGHT:
                showImage(dayData.j());
                break;
            case CHANGE_RIGHT:
                showImage(dayData.j());
                showAd();
                break;
        }
    }

    /**
     * With the music stream as default, plays the stored voice file for "aa" directly; otherwise
     * parses "abf" with a ResultParser and hands it to the inherited playVoice.
     */
    private void showAd()
    {
        if(AudioPreferences.isMusicStreamDefault(getActivity()))
            SoundService.playSongPath(CountdownVoicePrefs.getInstance(getActivity()).getVoicePath("aa"), getActivity());
        else
        {
            ResultParser parser = new ResultParser(getActivity());
            parser.parse("abf");
            playVoice(parser, getActivity());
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
        return 5;
    }


    /**
     * Returns dayData.j(), the value shown for START_RIGHT, not the left-side one.
     */
    @Override
    protected int getFirstSoundId()
    {
        return dayData.j();
    }


}
