/*
 * Holds resource ids as int fields. All but one are literal constants in a mostly consecutive run
 * from 2131427328, and a6w_exercisesListColumnsCount alone is assigned in the static block.
 */
package app.res.ids;

public final class DimenResIds
{
    /**
     * Literal fields are compile-time constants: callers compile the number itself into their own
     * code, so a changed value reaches them only when they are recompiled, and reading them never
     * initializes this class.
     */
    public static final int a6w_chart_visible_points = 2131427328;
    /**
     * Declared without a value, so it is not a constant variable. Every read loads the field at
     * runtime, and the first use runs the static block that sets it to 2131427329, the number
     * between a6w_chart_visible_points and abc_config_activityDefaultDur.
     */
    public static final int a6w_exercisesListColumnsCount;
    public static final int abc_config_activityDefaultDur = 2131427330;
    public static final int abc_config_activityShortDur = 2131427331;
    /**
     * The run resumes at 2131427334 after skipping two numbers; no field in this class holds
     * 2131427332 or 2131427333.
     */
    public static final int app_bar_elevation_anim_duration = 2131427334;
    public static final int bottom_sheet_slide_duration = 2131427335;
    public static final int cancel_button_image_alpha = 2131427336;
    public static final int config_tooltipAnimTime = 2131427337;
    public static final int design_snackbar_text_max_lines = 2131427338;
    public static final int design_tab_indicator_anim_duration_ms = 2131427339;
    public static final int google_play_services_version = 2131427340;
    public static final int hide_password_duration = 2131427341;
    public static final int m3_btn_anim_delay_ms = 2131427342;
    public static final int m3_btn_anim_duration_ms = 2131427343;
    public static final int m3_card_anim_delay_ms = 2131427344;
    public static final int m3_card_anim_duration_ms = 2131427345;
    public static final int m3_chip_anim_duration = 2131427346;
    public static final int m3_sys_motion_duration_extra_long1 = 2131427347;
    public static final int m3_sys_motion_duration_extra_long2 = 2131427348;
    public static final int m3_sys_motion_duration_extra_long3 = 2131427349;
    public static final int m3_sys_motion_duration_extra_long4 = 2131427350;
    public static final int m3_sys_motion_duration_long1 = 2131427351;
    public static final int m3_sys_motion_duration_long2 = 2131427352;
    public static final int m3_sys_motion_duration_long3 = 2131427353;
    public static final int m3_sys_motion_duration_long4 = 2131427354;
    public static final int m3_sys_motion_duration_medium1 = 2131427355;
    public static final int m3_sys_motion_duration_medium2 = 2131427356;
    public static final int m3_sys_motion_duration_medium3 = 2131427357;
    public static final int m3_sys_motion_duration_medium4 = 2131427358;
    public static final int m3_sys_motion_duration_short1 = 2131427359;
    public static final int m3_sys_motion_duration_short2 = 2131427360;
    public static final int m3_sys_motion_duration_short3 = 2131427361;
    public static final int m3_sys_motion_duration_short4 = 2131427362;
    public static final int material_motion_duration_long_1 = 2131427363;
    public static final int material_motion_duration_long_2 = 2131427364;
    public static final int material_motion_duration_medium_1 = 2131427365;
    public static final int material_motion_duration_medium_2 = 2131427366;
    public static final int material_motion_duration_short_1 = 2131427367;
    public static final int material_motion_duration_short_2 = 2131427368;
    public static final int material_motion_path = 2131427369;
    public static final int ms_circle_start_scale = 2131427370;
    public static final int ms_default_error_tab_animation_duration = 2131427371;
    public static final int ms_warning_end_translate_y = 2131427372;
    public static final int mtrl_badge_max_character_count = 2131427373;
    public static final int mtrl_btn_anim_delay_ms = 2131427374;
    public static final int mtrl_btn_anim_duration_ms = 2131427375;
    public static final int mtrl_calendar_header_orientation = 2131427376;
    public static final int mtrl_calendar_selection_text_lines = 2131427377;
    public static final int mtrl_calendar_year_selector_span = 2131427378;
    public static final int mtrl_card_anim_delay_ms = 2131427379;
    public static final int mtrl_card_anim_duration_ms = 2131427380;
    public static final int mtrl_chip_anim_duration = 2131427381;
    public static final int mtrl_switch_thumb_motion_duration = 2131427382;
    public static final int mtrl_switch_thumb_post_morphing_duration = 2131427383;
    public static final int mtrl_switch_thumb_pre_morphing_duration = 2131427384;
    public static final int mtrl_switch_thumb_pressed_duration = 2131427385;
    public static final int mtrl_switch_thumb_viewport_center_coordinate = 2131427386;
    public static final int mtrl_switch_thumb_viewport_size = 2131427387;
    public static final int mtrl_switch_track_viewport_height = 2131427388;
    public static final int mtrl_switch_track_viewport_width = 2131427389;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427390;
    public static final int mtrl_view_gone = 2131427391;
    public static final int mtrl_view_invisible = 2131427392;
    public static final int mtrl_view_visible = 2131427393;
    public static final int show_password_duration = 2131427394;
    /**
     * Last field, 2131427395; from 2131427334 to here every number is used once, in declaration
     * order.
     */
    public static final int status_bar_notification_info_maxnum = 2131427395;

    static {
        // As the only assignment in this block, it is the only work done when the class
        // initializes; removing it would leave a blank final unassigned and fail compilation.
        a6w_exercisesListColumnsCount = 2131427329;
    }
}
