/*
 * Holds one public static string that any class can read or reassign.
 */
package com.drabedex.preference;

public final class PreferenceKeys {
    /**
     * Not final, so reassigning it changes what every later reader sees.
     */
    public static String prefix = "cxPref";
}
