package com.drabedex.preference.calendar;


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
        super("There is no current calendar day: " + dayOfMonth);
    }
}
