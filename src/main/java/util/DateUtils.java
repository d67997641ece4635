package util;

import android.content.Context;
import android.text.format.DateFormat;

import com.drabedex.utils.time.WeekDays;

import java.util.Calendar;
import java.util.Date;

/**
 * Pieces of the next-alarm line on the reminder screen: weekday index, weekday name, date.
 */
public final class DateUtils
{
    /**
     * Weekday index of the calendar's day: Monday 0 .. Sunday 6, or Sunday 0 when sundayFirst.
     */
    public static int toCalendarDate(Calendar calendar, boolean sundayFirst)
    {
        return WeekDays.getDayOfWeek(calendar, sundayFirst);
    }

    /**
     * Name of the weekday with the Monday-first index of toCalendarDate(calendar, false).
     */
    public static String formatDate(int weekdayIndex)
    {
        return WeekDays.getWeekdayNames()[weekdayIndex];
    }

    /**
     * The date in the user's date format.
     */
    public static String formatTimeMillis(long timeMillis, Context context)
    {
        return DateFormat.getDateFormat(context).format(new Date(timeMillis));
    }
}
