package app.util;

import java.util.Calendar;

public final class CalendarUtils
{
    /**
     * Moves the calendar to the start of its day (00:00:00.000).
     */
    public static void truncateToDay(Calendar calendar)
    {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
