/*
 * Stores seven weekday on/off flags as bits of daysMask and maps Calendar weekdays and locale
 * weekday names onto a 0-6 order. Each isFirstDayMonday flag switches between two orderings.
 */
package com.drabedex.utils.time;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/// <summary>
/// Informacje na temat dni tygodnia
/// </summary>
public final class WeekDays {
    public boolean sundayFirst = false;
    public int daysMask;

    public final boolean isDayEnabled(int day) {
        // Bit n holds day n, e.g. mask 5 enables days 0 and 2.
        return (daysMask & 1 << day) > 0;
    }

    public final void setDayEnabled(int day, boolean enabled) {
        if (enabled)
            daysMask |= 1 << day;
        else
            daysMask &= ~(1 << day);
    }

    public WeekDays(boolean[] days, boolean isFirstDayMonday) {
        // The flag is stored as sundayFirst unchanged; when true, input index 0 moves to bit 6 and
        // the rest shift down one, so days[1] lands in bit 0.
        sundayFirst = isFirstDayMonday;
        if (days == null || days.length != 7)
            throw new IllegalStateException("Expected 7 days of week information.");

        if (!sundayFirst) {
            for (int i = 0; i < days.length; i++)
                setDayEnabled(i, days[i]);
        } else {
            for (int i = 0; i < days.length - 1; i++)
                setDayEnabled(i, days[i + 1]);
            setDayEnabled(6, days[0]);
        }
    }

    public static int getDayOfWeek(Calendar calendar, boolean isFirstDayMonday) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // Calendar numbers Sunday 1 through Saturday 7; true gives Sunday 0, false gives Monday 0
        // and Sunday 6, e.g. Wednesday 4 gives (4+5)%7=2.
        if (isFirstDayMonday) {
            return dayOfWeek - 1;
        } else {
            //   2 3 4 5 6 7 1 -S
            //   0 1 2 3 4 5 6
            // 4 5 6 0 1 2 3 -N

            return (dayOfWeek + 5) % 7;
        }
    }

    public WeekDays(int idn) {
        daysMask = idn;
    }

    public static String[] getShortWeekdayNames(boolean isFirstDayMonday) {
        String[] daysOfWeekNames = new DateFormatSymbols().getShortWeekdays();
        // DateFormatSymbols weekday arrays put Sunday at index 1; false returns Monday first, true
        // Sunday first.
        if (!isFirstDayMonday)
            return new String[]{daysOfWeekNames[2], daysOfWeekNames[3], daysOfWeekNames[4], daysOfWeekNames[5], daysOfWeekNames[6], daysOfWeekNames[7], daysOfWeekNames[1]};
        else
            return new String[]{daysOfWeekNames[1], daysOfWeekNames[2], daysOfWeekNames[3], daysOfWeekNames[4], daysOfWeekNames[5], daysOfWeekNames[6], daysOfWeekNames[7]};
    }



    public static String[] getWeekdayNames() {
        String[] daysOfWeekNames = new DateFormatSymbols().getWeekdays();
        return new String[]{daysOfWeekNames[2], daysOfWeekNames[3], daysOfWeekNames[4], daysOfWeekNames[5], daysOfWeekNames[6], daysOfWeekNames[7], daysOfWeekNames[1]};
    }
}
