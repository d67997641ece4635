/*
 * Singleton store of measured sound lengths, built over SoundCountdownBase with
 * AppConfig.SoundKeys.keys and the preference name "aaw", the same name SpeechPrefs returns. Each
 * duration getter reads the int saved under one fixed key, passes it through
 * WorkoutItem.roundUpToHalfSecond and casts the result to int. AudioPreparationTask writes these
 * values through saveDuration.
 */
package com.drabedex.a6w.sound;

import android.content.Context;

import com.drabedex.a6w.application.AppConfig;
import com.drabedex.a6w.audio.SoundCountdownBase;
import com.drabedex.a6w.workout.WorkoutItem;

public final class SoundPrefs extends SoundCountdownBase
{
    public static SoundPrefs instance;
    private SoundPrefs(Context context) { super(AppConfig.SoundKeys.keys, context); }

    /**
     * The first caller's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static SoundPrefs getInstance(Context context)
    {
        if(instance == null)
            instance = new SoundPrefs(context);
        return instance;
    }

    @Override
    public final int getDurationOverride(String key)
    {
        // Returns 0 for every key.
        return 0;
    }

    @Override
    protected final String getPrefsName()
    {
        return "aaw";
    }

    @Override
    public final int getAbiDuration()
    {
        // A key never saved reads as 0 before rounding.
        int dur = prefs.getInt("abi", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbeDuration()
    {
        int dur = prefs.getInt("abe", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbgDuration()
    {
        int dur = prefs.getInt("abg", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbdDuration()
    {
        int dur = prefs.getInt("abd", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbaDuration()
    {
        int dur = prefs.getInt("aba", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbgAltDuration()
    {
        // Reads "abg", the same key as getAbgDuration, so both always return the same value.
        int dur = prefs.getInt("abg", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbfDuration()
    {
        int dur = prefs.getInt("abf", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbaDurationAt(int pos)
    {
        // pos is ignored: every position returns the single stored "aba" length.
        int dur = prefs.getInt("aba", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbcDuration(int pos)
    {
        // pos is ignored here as well; only the "abc" value is read.
        int dur = prefs.getInt("abc", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbyDuration()
    {
        int dur = prefs.getInt("aby", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }

    @Override
    public final int getAbzDuration()
    {
        int dur = prefs.getInt("abz", 0);
        dur = (int)WorkoutItem.roundUpToHalfSecond(dur);
        return dur;
    }
}
