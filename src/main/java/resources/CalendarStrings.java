/*
 * Holds the eight short calendar unit strings of R.string: day, hour and minute each in singular
 * and plural, plus milliseconds and seconds.
 */
package resources;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class CalendarStrings
{
    /**
     * Fields are sorted by name, so each singular sits just before its plural.
     */
    public static final int cx_utils_calendar_short_day = com.drabedex.a6w.R.string.cx_utils_calendar_short_day;
    public static final int cx_utils_calendar_short_days = com.drabedex.a6w.R.string.cx_utils_calendar_short_days;
    public static final int cx_utils_calendar_short_hour = com.drabedex.a6w.R.string.cx_utils_calendar_short_hour;
    public static final int cx_utils_calendar_short_hours = com.drabedex.a6w.R.string.cx_utils_calendar_short_hours;
    /**
     * Milliseconds and seconds have only a plural-named entry, with no singular beside them.
     */
    public static final int cx_utils_calendar_short_milliseconds = com.drabedex.a6w.R.string.cx_utils_calendar_short_milliseconds;
    public static final int cx_utils_calendar_short_minute = com.drabedex.a6w.R.string.cx_utils_calendar_short_minute;
    public static final int cx_utils_calendar_short_minutes = com.drabedex.a6w.R.string.cx_utils_calendar_short_minutes;
    public static final int cx_utils_calendar_short_seconds = com.drabedex.a6w.R.string.cx_utils_calendar_short_seconds;
}
