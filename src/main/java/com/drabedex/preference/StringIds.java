/*
 * Maps string ids into flat constants rather than nested classes, each taken from the same-named
 * field of com.drabedex.a6w.R.string. Each one resolves to text through Context.getString in the
 * device's current locale.
 */
package com.drabedex.preference;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class StringIds
{
    public static final int btnEulaAccept = com.drabedex.a6w.R.string.btnEulaAccept;
    public static final int btnEulaClose = com.drabedex.a6w.R.string.btnEulaClose;
    public static final int cx_preferences_timer_maxAllowedValue = com.drabedex.a6w.R.string.cx_preferences_timer_maxAllowedValue;
    public static final int cx_preferences_timer_millis = com.drabedex.a6w.R.string.cx_preferences_timer_millis;
    public static final int cx_preferences_timer_minAllowedValue = com.drabedex.a6w.R.string.cx_preferences_timer_minAllowedValue;
    public static final int cx_selreLin_link = com.drabedex.a6w.R.string.cx_selreLin_link;
    public static final int cx_ttsSelection_checkingTtsEngine = com.drabedex.a6w.R.string.cx_ttsSelection_checkingTtsEngine;
    public static final int cx_utils_calendar_short_hours = com.drabedex.a6w.R.string.cx_utils_calendar_short_hours;
    public static final int cx_utils_calendar_short_minutes = com.drabedex.a6w.R.string.cx_utils_calendar_short_minutes;
    public static final int cx_utils_calendar_short_seconds = com.drabedex.a6w.R.string.cx_utils_calendar_short_seconds;
    /**
     * This holds the same value as PromoResources.Strings.downloads, since both read
     * R.string.downloads.
     */
    public static final int downloads = com.drabedex.a6w.R.string.downloads;
    /**
     * drawer_close and drawer_open are two distinct ids, each its own text.
     */
    public static final int drawer_close = com.drabedex.a6w.R.string.drawer_close;
    public static final int drawer_open = com.drabedex.a6w.R.string.drawer_open;
}
