/*
 * Holds R.string ids in three groups under their R names: battery warning texts, limit messages of
 * a timer preference, and sound selector labels.
 */
package resources;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class Strings
{
    /**
     * Entries are sorted by name, so the title and summary of one device setting sit next to each
     * other.
     */
    public static final int cx_batteryWarning_Failed = com.drabedex.a6w.R.string.cx_batteryWarning_Failed;
    /**
     * General battery texts come first: optimization info, closing the app on screen lock, and
     * device-specific battery settings; the last two each have a summary.
     */
    public static final int cx_batteryWarning_batteryOptimizationInfo = com.drabedex.a6w.R.string.cx_batteryWarning_batteryOptimizationInfo;
    public static final int cx_batteryWarning_close_app_on_screen_lock = com.drabedex.a6w.R.string.cx_batteryWarning_close_app_on_screen_lock;
    public static final int cx_batteryWarning_close_app_on_screen_lock_summary = com.drabedex.a6w.R.string.cx_batteryWarning_close_app_on_screen_lock_summary;
    public static final int cx_batteryWarning_deviceSpecificBatterySettings = com.drabedex.a6w.R.string.cx_batteryWarning_deviceSpecificBatterySettings;
    public static final int cx_batteryWarning_deviceSpecificBatterySettingsSummary = com.drabedex.a6w.R.string.cx_batteryWarning_deviceSpecificBatterySettingsSummary;
    /**
     * This is the label for not showing the battery warning again.
     */
    public static final int cx_batteryWarning_dont_show_again = com.drabedex.a6w.R.string.cx_batteryWarning_dont_show_again;
    /**
     * Entries named after a device maker pair a title with a summary, but the summary suffix
     * appears both as Summary and as _summary.
     */
    public static final int cx_batteryWarning_huaweiAppLaunch = com.drabedex.a6w.R.string.cx_batteryWarning_huaweiAppLaunch;
    public static final int cx_batteryWarning_huaweiAppLaunchSummary = com.drabedex.a6w.R.string.cx_batteryWarning_huaweiAppLaunchSummary;
    public static final int cx_batteryWarning_lge_summary = com.drabedex.a6w.R.string.cx_batteryWarning_lge_summary;
    public static final int cx_batteryWarning_lge_title = com.drabedex.a6w.R.string.cx_batteryWarning_lge_title;
    public static final int cx_batteryWarning_nokia_summary = com.drabedex.a6w.R.string.cx_batteryWarning_nokia_summary;
    public static final int cx_batteryWarning_nokia_title = com.drabedex.a6w.R.string.cx_batteryWarning_nokia_title;
    /**
     * These are the off and on texts for the app's battery optimization; the battery saver has its
     * own pair further down.
     */
    public static final int cx_batteryWarning_optimization_for_app_off = com.drabedex.a6w.R.string.cx_batteryWarning_optimization_for_app_off;
    public static final int cx_batteryWarning_optimization_for_app_on = com.drabedex.a6w.R.string.cx_batteryWarning_optimization_for_app_on;
    /**
     * This maker has two pairs, one for its power management and one general title and summary.
     */
    public static final int cx_batteryWarning_samsungPowerManagement_summary = com.drabedex.a6w.R.string.cx_batteryWarning_samsungPowerManagement_summary;
    public static final int cx_batteryWarning_samsungPowerManagement_title = com.drabedex.a6w.R.string.cx_batteryWarning_samsungPowerManagement_title;
    public static final int cx_batteryWarning_samsung_summary = com.drabedex.a6w.R.string.cx_batteryWarning_samsung_summary;
    public static final int cx_batteryWarning_samsung_title = com.drabedex.a6w.R.string.cx_batteryWarning_samsung_title;
    public static final int cx_batteryWarning_saver_off = com.drabedex.a6w.R.string.cx_batteryWarning_saver_off;
    public static final int cx_batteryWarning_saver_on = com.drabedex.a6w.R.string.cx_batteryWarning_saver_on;
    public static final int cx_batteryWarning_sony_summary = com.drabedex.a6w.R.string.cx_batteryWarning_sony_summary;
    public static final int cx_batteryWarning_sony_title = com.drabedex.a6w.R.string.cx_batteryWarning_sony_title;
    public static final int cx_batteryWarning_turnOffBatteryOptimizationsFirst = com.drabedex.a6w.R.string.cx_batteryWarning_turnOffBatteryOptimizationsFirst;
    /**
     * This maker has two settings, autostart and background settings, each with its own summary.
     */
    public static final int cx_batteryWarning_xiaomi_autostart = com.drabedex.a6w.R.string.cx_batteryWarning_xiaomi_autostart;
    public static final int cx_batteryWarning_xiaomi_autostart_summary = com.drabedex.a6w.R.string.cx_batteryWarning_xiaomi_autostart_summary;
    public static final int cx_batteryWarning_xiaomi_backgroundSettings = com.drabedex.a6w.R.string.cx_batteryWarning_xiaomi_backgroundSettings;
    public static final int cx_batteryWarning_xiaomi_backgroundSettingsSummary = com.drabedex.a6w.R.string.cx_batteryWarning_xiaomi_backgroundSettingsSummary;
    /**
     * The two timer texts report a value above the maximum and a value below the set minimum.
     */
    public static final int cx_preferences_timer_maxValueReached = com.drabedex.a6w.R.string.cx_preferences_timer_maxValueReached;
    public static final int cx_preferences_timer_smallerValueThanMinValueSet = com.drabedex.a6w.R.string.cx_preferences_timer_smallerValueThanMinValueSet;
    /**
     * The four soundSelector_ labels are the chooser title, a custom sound, a default sound, and
     * the default notification summary.
     */
    public static final int soundSelector_chooseSoundTitle = com.drabedex.a6w.R.string.soundSelector_chooseSoundTitle;
    public static final int soundSelector_customSoundText = com.drabedex.a6w.R.string.soundSelector_customSoundText;
    public static final int soundSelector_defaultNotificationSummary = com.drabedex.a6w.R.string.soundSelector_defaultNotificationSummary;
    public static final int soundSelector_defaultSoundText = com.drabedex.a6w.R.string.soundSelector_defaultSoundText;
}
