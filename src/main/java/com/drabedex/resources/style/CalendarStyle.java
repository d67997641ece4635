package com.drabedex.resources.style;

/**
 * Colour resource ids of a calendar look; CalendarColors resolves each against a context.
 */
public interface CalendarStyle
{
    int getNormalDayColor();

    int getTodayColor();

    int getOtherDayColor();

    int getPassedDayColor();

    int getSelectedDayColor();

    int getRepeatedDayColor();

    int getWeekDayNameColor();
}
