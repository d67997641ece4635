/*
 * Converts a 24-hour clock hour into a 12-hour value with an AM/PM flag, and supplies the default
 * locale's AM and PM labels.
 */
package com.drabedex.utils.time;

import java.text.DateFormatSymbols;

public final class Hour12 {
    private static String amString;
    private static String pmString;

    /// <summary>
    /// Godzina
    /// </summary>
    public int hour;

    /// <summary>
    /// Czy jest przed południem
    /// </summary>
    public boolean isAm;

    private Hour12(int hour, boolean isAm) {
        this.hour = hour;
        this.isAm = isAm;
    }

    /// <summary>
    /// 0 --> 12 AM, 1-11 --> AM, 12 --> 12 PM, 13-23 --> 1-11 PM
    /// </summary>
    public static Hour12 fromHour24(int hour) {
        // Midnight maps to 12 AM and noon to 12 PM; input is not range-checked, so 24 becomes 12
        // PM.
        if (hour == 0) {
            return new Hour12(12, true);
        } else if (hour > 0 && hour < 12) {
            return new Hour12(hour, true);
        } else {
            if (hour == 12) {
                return new Hour12(hour, false);
            } else {
                return new Hour12(hour - 12, false);
            }
        }
    }

    public static String getAmString() {
        // Both labels are read together on the first call to either getter and kept for the
        // process, so a later default-locale change is not reflected.
        if (amString == null) {
            String[] strings = new DateFormatSymbols().getAmPmStrings();
            amString = strings[0];
            pmString = strings[1];
        }
        return amString;
    }

    public static String getPmString() {
        if (pmString == null) {
            String[] strings = new DateFormatSymbols().getAmPmStrings();
            amString = strings[0];
            pmString = strings[1];
        }
        return pmString;
    }
}
