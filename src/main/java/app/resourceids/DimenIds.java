/*
 * Holds dimension resource ids as int constants, and each value must match the resource table the
 * app is built with. Constants with initializers are inlined into calling classes at compile time,
 * so after a value changes those classes must be recompiled to see it.
 */
package app.resourceids;

public final class DimenIds {

    /**
     * This field is left blank here and assigned exactly once in the static block below, as Java
     * requires for a static final field. It is therefore not a compile-time constant: callers read
     * it at run time, and it cannot serve as a switch case label.
     */
    public static final int def_drawer_elevation;
    public static final int compat_button_inset_horizontal_material = 0x7f0700a1;
    public static final int compat_button_inset_vertical_material = 0x7f0700a2;
    public static final int compat_button_padding_horizontal_material = 0x7f0700a3;
    public static final int compat_button_padding_vertical_material = 0x7f0700a4;
    public static final int compat_control_corner_material = 0x7f0700a5;
    public static final int compat_notification_large_icon_max_height = 0x7f0700a6;
    public static final int compat_notification_large_icon_max_width = 0x7f0700a7;
    public static final int notification_action_icon_size = 0x7f07032c;
    public static final int notification_action_text_size = 0x7f07032d;
    public static final int notification_big_circle_margin = 0x7f07032e;
    public static final int notification_content_margin_start = 0x7f07032f;
    public static final int notification_large_icon_height = 0x7f070330;
    public static final int notification_large_icon_width = 0x7f070331;
    public static final int notification_main_column_padding_top = 0x7f070332;
    public static final int notification_media_narrow_margin = 0x7f070333;
    public static final int notification_right_icon_size = 0x7f070334;
    public static final int notification_right_side_padding_top = 0x7f070335;
    public static final int notification_small_icon_background_padding = 0x7f070336;
    public static final int notification_small_icon_size_as_large = 0x7f070337;
    public static final int notification_subtext_size = 0x7f070338;
    public static final int notification_top_pad = 0x7f070339;
    public static final int notification_top_pad_large_text = 0x7f07033a;

    static {
        def_drawer_elevation = 0x7f0700b6;
    }
}
