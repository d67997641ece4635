/*
 * Converts a 24-hour value into a 12-hour hour plus an AM flag for AppUtils.formatTime, and holds
 * the locale markers that method caches.
 */
package app.util;

public final class ClockTime {
    public int hour;
    public boolean isAm;

    // Locale AM/PM markers, filled lazily by AppUtils.formatTime
    public static String amString;
    public static String pmString;

    public ClockTime(int hour, boolean isAm) {
        this.hour = hour;
        this.isAm = isAm;
    }

    /**
     * 0 maps to 12 AM, 1 to 11 stay AM, 12 is 12 PM, and 13 becomes 1 PM.
     */
    public static ClockTime fromHour24(int hour24) {
        if (hour24 == 0) {
            return new ClockTime(12, true);
        } else if (hour24 > 0 && hour24 < 12) {
            return new ClockTime(hour24, true);
        } else if (hour24 == 12) {
            return new ClockTime(hour24, false);
        } else {
            return new ClockTime(hour24 - 12, false);
        }
    }
}
