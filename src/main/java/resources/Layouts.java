/*
 * Holds eleven R.layout ids under their R names: an ads consent activity, a picker keyboard in two
 * sizes, battery settings and warning layouts, a custom dialog, two preference layouts and a sound
 * selector.
 */
package resources;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class Layouts
{
    public static final int cx_ads_consent_activity = com.drabedex.a6w.R.layout.cx_ads_consent_activity;
    public static final int cx_picker_keyboard = com.drabedex.a6w.R.layout.cx_picker_keyboard;
    /**
     * This is a separate id from cx_picker_keyboard, so the caller picks between the two.
     */
    public static final int cx_picker_keyboard_small = com.drabedex.a6w.R.layout.cx_picker_keyboard_small;
    /**
     * The three battery settings list layouts are the list, one item and a divider between items.
     */
    public static final int drabedex_battery_settings_list = com.drabedex.a6w.R.layout.drabedex_battery_settings_list;
    public static final int drabedex_battery_settings_list_item = com.drabedex.a6w.R.layout.drabedex_battery_settings_list_item;
    public static final int drabedex_battery_settings_list_item_divider = com.drabedex.a6w.R.layout.drabedex_battery_settings_list_item_divider;
    public static final int drabedex_battery_warning_dialog = com.drabedex.a6w.R.layout.drabedex_battery_warning_dialog;
    public static final int drabedex_custom_dialog_material = com.drabedex.a6w.R.layout.drabedex_custom_dialog_material;
    public static final int preference_control_toggle = com.drabedex.a6w.R.layout.preference_control_toggle;
    public static final int preference_dialog_timer = com.drabedex.a6w.R.layout.preference_dialog_timer;
    public static final int sound_selector_layout = com.drabedex.a6w.R.layout.sound_selector_layout;
}
