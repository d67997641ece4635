/*
 * Formats an hour and minute as text, padding only the minutes; e.g. (13, 5) gives "13:05" in
 * 24-hour mode, or "1:05 PM" with English labels otherwise.
 */
package com.drabedex.utils.time;

public final class TimeFormatter {
    public static String formatTime(int hours, int minutes, Boolean is24Format) {
        String min;
        if (minutes < 10) {
            min = "0" + minutes;
        } else {
            min = Integer.toString(minutes);
        }
        // A null is24Format throws on unboxing.
        if (is24Format) {
            return hours + ":" + min;
        } else {
            Hour12 hour12 = Hour12.fromHour24(hours);

            String amPm;
            if (hour12.isAm) {
                amPm = " " + Hour12.getAmString();
            } else {
                amPm = " " + Hour12.getPmString();
            }

            return hour12.hour + ":" + min + amPm;
        }
    }
}
