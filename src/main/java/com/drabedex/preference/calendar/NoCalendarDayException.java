package com.drabedex.preference.calendar;

import android.support.v4.media.c_2;

/**
 * Custom exception for not found days.
 */
public class NoCalendarDayException extends Exception
{
    /**
     * Constructor.
     */
    public NoCalendarDayException(int dayOfMonth)
    {
        // The message includes the requested day number; 0 means an invalid tag.
        super(c_2.f("There is no current calendar day: ",
                    dayOfMonth));
    }
}
