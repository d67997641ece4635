/*
 * Splits a millisecond count into calendar-free components and formats second or millisecond
 * counts as clock-style strings. The constructor fills the hour, minute, second and millisecond
 * fields from one total, while the static formatters work without any instance, formatMillis
 * building on formatSeconds.
 */
package com.drabedex.utils.time;

import java.util.Locale;

public final class Duration {
    private int years, days;
    public int hours, minutes, seconds, milliseconds;

    private long totalMillis;

    /**
     * Each field is the total divided by its unit, then reduced modulo the next larger unit; e.g.
     * 90061001 ms gives 1 day, 1 hour, 1 minute, 1 second and 1 ms. A year is fixed at 365 days,
     * and negative input gives negative fields.
     */
    public Duration(long time_) {
        totalMillis = time_;
        final int MILLIS                    = 1000;
        final int SECONDS                   = 60;
        final long MINUTES                  = 60;
        final long HOURS                    = 24;
        final long DAYS                     = 365;

        final long millisInYear             = DAYS * HOURS * MINUTES * SECONDS * MILLIS;
        final long millisInDay              = HOURS * MINUTES * SECONDS * MILLIS;
        final long millisInHour             = MINUTES * SECONDS * MILLIS;
        final long millisInMinute           = SECONDS * MILLIS;

        years                               = (int) (totalMillis / millisInYear);
        days                                = (int) ((totalMillis / millisInDay) % DAYS);
        hours                               = (int) ((totalMillis / millisInHour) % HOURS);
        minutes                             = (int) ((totalMillis / millisInMinute) % MINUTES);
        seconds                             = (int) ((totalMillis / MILLIS) % SECONDS);
        milliseconds                        = (int) (totalMillis % MILLIS);
    }

    public static String formatSeconds(int seconds, boolean leadingZeros) {
        long h = 0;
        long m = 0;
        long s = 0;

        if (seconds >= 3600)
        {
            h = seconds / 3600;
            seconds -= h * 3600;
        }
        if (seconds >= 60)
        {
            m = seconds / 60;
            seconds -= m * 60;
        }
        s = seconds;

        StringBuilder sb = new StringBuilder();
        if (h > 0)
            sb.append(Long.toString(h) + ":");

        // Without hours, minutes are still padded when nonzero: 125 gives "02:05", while 59 gives
        // "0:59" and 3723 gives "1:02:03".
        if (h == 0 && m == 0)
            sb.append("0:");
        else
        {
            if (m < 10)
                sb.append("0" + Long.toString(m) + ":");
            else
                sb.append(Long.toString(m) + ":");
        }

        if (s < 10)
            sb.append("0" + Long.toString(s));
        else
            sb.append(Long.toString(s));

        return sb.toString();
    }

    public static String formatMillis(long millis, boolean leadingZeros) {
        String result = formatSeconds((int) (millis / 1000), true);

        long miliSeconds = millis % 1000;
        // A whole second with leadingZeros true drops the fraction, e.g. 5000 gives "0:05";
        // otherwise three digits are added, so 5045 gives "0:05.045".
        if (miliSeconds == 0) {
            if (leadingZeros)
                return result;
            result += ".000";
        }else
            result += "." + String.format(Locale.US, "%03d", miliSeconds);

        return result;
    }
}
