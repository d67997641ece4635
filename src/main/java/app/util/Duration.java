/*
 * Splits a millisecond count into day, hour, minute, second and millisecond fields, and formats
 * second or millisecond totals as zero-padded clock text. formatMillis uses formatSeconds for its
 * whole-second part.
 */
package app.util;



public final class Duration
{
    public int seconds;
    public int minutes;
    public int hours;
    public int days;
    public int millis;

    /**
     * Non-positive input leaves every field at 0. Days are taken modulo 365, so whole years drop
     * out; 90061001 ms gives 1 day, 1 hour, 1 minute, 1 second and 1 ms.
     */
    public Duration(long l)
    {
        if (l > 0L)
        {
            long years = l / 31536000000L;
            days = (int) (l / 86400000L % 365L);
            hours = (int) (l / 3600000L % 24L);
            minutes = (int) (l / 60000L % 60L);
            seconds = (int) (l / 1000L % 60L);
            millis = (int) (l % 1000L);
        }
    }

    /**
     * The hour part appears only when nonzero, while minutes always appear: 65 gives "01:05" and
     * 3725 gives "01:02:05".
     */
    public static String formatSeconds(int totalSeconds)
    {
        long hours = 0L;
        long minutes = 0L;

        if (totalSeconds >= 3600)
        {
            hours = totalSeconds / 3600;
            totalSeconds -= 3600 * hours;
        }

        if (totalSeconds >= 60)
        {
            minutes = totalSeconds / 60;
            totalSeconds -= 60 * minutes;
        }
        long seconds = totalSeconds;
        StringBuilder buf = new StringBuilder();

        if (hours > 0)
        {
            if (hours < 10)
            {
                buf.append("0" + Long.toString(hours) + ":");
            }
            else
            {
                buf.append(Long.toString(hours) + ":");
            }
        }

        if (hours == 0 && minutes == 0)
        {
            buf.append("00:");
        }
        else
        {
            if (minutes < 10)
            {
                buf.append("0" + Long.toString(minutes) + ":");
            }
            else
            {
                buf.append(Long.toString(minutes) + ":");
            }
        }

        if (seconds < 10)
        {
            buf.append("0" + Long.toString(seconds));
        }
        else
        {
            buf.append(Long.toString(seconds));
        }

        return buf.toString();
    }

    /**
     * Whole seconds go through formatSeconds and the remainder becomes a three-digit fraction, so
     * 65250 gives "01:05.250" with either flag. An exact second such as 65000 gives "01:05" when
     * omitZeroMillis is true.
     */
    public static String formatMillis(long millis, boolean omitZeroMillis)
    {
        String seconds = formatSeconds((int) (millis / 1000L));
        String fraction;
        long remainderMillis = millis % 1000L;
        if (remainderMillis == 0L)
        {
            if (omitZeroMillis)
            {
                fraction = seconds;
            }
            else
            {
                // StringFormat.concat receives the whole-second text and ".000".
                fraction = StringFormat.concat(seconds, ".000");
            }
        }
        else
        {
            // Pad to three digits so that 5 ms reads ".005"
            String padding = remainderMillis < 10L ? "00" : remainderMillis < 100L ? "0" : "";
            fraction = seconds + "." + padding + remainderMillis;
        }
        return fraction;
    }
}
