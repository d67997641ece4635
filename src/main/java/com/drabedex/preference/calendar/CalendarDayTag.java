/*
 * Marks one calendar cell: either empty, or a day of the month with its start time and display
 * states.
 */
package com.drabedex.preference.calendar;

import android.content.Context;

import util.DateUtils;

public final class CalendarDayTag
{
    public long timeMillis;
    public int dayOfMonth;
    public boolean hasDay;
    public boolean isEmpty;
    public boolean isOtherMonth;
    public boolean isPassed;
    public boolean selected;
    public boolean pendingSelected;
    public boolean repeated;

    /**
     * Package-private; marks a placeholder cell, so hasDay stays false.
     */
    CalendarDayTag()
    {
        isEmpty = true;
    }

    public CalendarDayTag(int day, long time)
    {
        hasDay = true;
        dayOfMonth = day;
        timeMillis = time;
    }

    /**
     * Debug text: the formatted time followed by the raw milliseconds.
     */
    public final String describe(Context context)
    {
        return DateUtils.formatTimeMillis(timeMillis, context) + ": " + timeMillis;
    }
}
