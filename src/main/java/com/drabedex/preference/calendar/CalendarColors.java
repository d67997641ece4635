/*
 * Holds the seven colour values a calendar paints with, as resolved colour integers rather than
 * resource ids. One constructor reads a fixed set of preference colour resources, and the other
 * takes its resource ids from a CalendarStyle; both resolve each id through the context's
 * resources once, at construction.
 */
package com.drabedex.preference.calendar;

import android.content.Context;

import com.drabedex.preference.PreferenceResources;
import com.drabedex.resources.style.CalendarStyle;

public final class CalendarColors
{
    /**
     * Public and mutable, so callers may overwrite any colour after construction without touching
     * resources.
     */
    public int normalDayColor;
    public int otherDayColor;
    public int todayColor;
    public int passedDayColor;
    public int selectedDayColor;
    public int repeatedDayColor;
    public int weekDayNameColor;

    /**
     * Default palette: every colour comes from a fixed PreferenceResources entry, so a missing
     * resource fails here rather than at draw time.
     */
    public CalendarColors(Context context)
    {
        normalDayColor = context.getResources().getColor(PreferenceResources.color.cxCalendar_normalyDay);
        todayColor = context.getResources().getColor(PreferenceResources.color.cxCalendar_todayDay);
        otherDayColor = context.getResources().getColor(PreferenceResources.color.cxCalendar_otherDay);
        passedDayColor = context.getResources().getColor(PreferenceResources.color.cxCalendar_passedDay);
        selectedDayColor = context.getResources().getColor(PreferenceResources.color.cxCalendar_selectedDay);
        repeatedDayColor = context.getResources().getColor(PreferenceResources.color.cxCalendar_repeatedDay);
        weekDayNameColor = context.getResources().getColor(PreferenceResources.color.cxCalendar_weekDayName);
    }

    /**
     * Styled palette: each style getter must return a colour resource id, which getColor turns
     * into the colour value.
     */
    public CalendarColors(CalendarStyle calendarStyle, Context context)
    {
        normalDayColor = context.getResources().getColor(calendarStyle.getNormalDayColor());
        todayColor = context.getResources().getColor(calendarStyle.getTodayColor());
        otherDayColor = context.getResources().getColor(calendarStyle.getOtherDayColor());
        passedDayColor = context.getResources().getColor(calendarStyle.getPassedDayColor());
        selectedDayColor = context.getResources().getColor(calendarStyle.getSelectedDayColor());
        repeatedDayColor = context.getResources().getColor(calendarStyle.getRepeatedDayColor());
        weekDayNameColor = context.getResources().getColor(calendarStyle.getWeekDayNameColor());
    }
}
