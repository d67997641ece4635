/*
 * Gives drawables fixed integer ids as public static final int fields, so other code can name a
 * drawable instead of writing its raw number. Every field is a plain int literal except the two
 * notification icons, which the static block at the end fills in when the class is initialized.
 * Nothing in the class reads, derives or changes these values, so each one is maintained by hand.
 * Fields are grouped by region rather than sorted by value, so one contiguous id block is often
 * split across regions. No two fields share a value, and nothing checks that, so a new entry has
 * to be compared against all existing values.
 */
package app.resources2;

@SuppressWarnings("ALL")
public final class DrawableIds {

    //region NOTIFICATION

    // Assigned in the static initializer below, so these are not compile-time constants.
    public static final int ic_notification_drabedex;
    /**
     * Like the field above, this is not a constant expression. It cannot be a case label in a
     * switch, and other classes read it at run time instead of copying the literal into their own
     * code, which makes the first read initialize this class. Its value, 2131231185, is one above
     * ic_notification_drabedex.
     */
    public static final int ic_notification_drabedex_samll;

    //endregion

    //region BASE ANDROID

    public static final int abc_ab_share_pack_mtrl_alpha                      = 2131230777;
    public static final int abc_action_bar_item_background_material           = 2131230778;
    public static final int abc_btn_borderless_material                       = 2131230779;
    public static final int abc_btn_check_material                            = 2131230780;
    public static final int abc_btn_check_material_anim                       = 2131230781;
    public static final int abc_btn_check_to_on_mtrl_000                      = 2131230782;
    public static final int abc_btn_check_to_on_mtrl_015                      = 2131230783;
    public static final int abc_btn_colored_material                          = 2131230784;
    public static final int abc_btn_default_mtrl_shape                        = 2131230785;
    public static final int abc_btn_radio_material                            = 2131230786;
    public static final int abc_btn_radio_material_anim                       = 2131230787;
    public static final int abc_btn_radio_to_on_mtrl_000                      = 2131230788;
    public static final int abc_btn_radio_to_on_mtrl_015                      = 2131230789;
    public static final int abc_btn_switch_to_on_mtrl_00001                   = 2131230790;
    public static final int abc_btn_switch_to_on_mtrl_00012                   = 2131230791;
    public static final int abc_cab_background_internal_bg                    = 2131230792;
    public static final int abc_cab_background_top_material                   = 2131230793;
    public static final int abc_cab_background_top_mtrl_alpha                 = 2131230794;
    public static final int abc_control_background_material                   = 2131230795;
    public static final int abc_dialog_material_background                    = 2131230796;
    public static final int abc_edit_text_material                            = 2131230797;
    public static final int abc_ic_ab_back_material                           = 2131230798;
    public static final int abc_ic_arrow_drop_right_black_24dp                = 2131230799;
    public static final int abc_ic_clear_material                             = 2131230800;
    public static final int abc_ic_commit_search_api_mtrl_alpha               = 2131230801;
    public static final int abc_ic_go_search_api_material                     = 2131230802;
    public static final int abc_ic_menu_copy_mtrl_am_alpha                    = 2131230803;
    public static final int abc_ic_menu_cut_mtrl_alpha                        = 2131230804;
    public static final int abc_ic_menu_overflow_material                     = 2131230805;
    public static final int abc_ic_menu_paste_mtrl_am_alpha                   = 2131230806;
    public static final int abc_ic_menu_selectall_mtrl_alpha                  = 2131230807;
    public static final int abc_ic_menu_share_mtrl_alpha                      = 2131230808;
    public static final int abc_ic_search_api_material                        = 2131230809;
    public static final int abc_ic_voice_search_api_material                  = 2131230810;
    public static final int abc_item_background_holo_dark                     = 2131230811;
    public static final int abc_item_background_holo_light                    = 2131230812;
    public static final int abc_list_divider_material                         = 2131230813;
    public static final int abc_list_divider_mtrl_alpha                       = 2131230814;
    public static final int abc_list_focused_holo                             = 2131230815;
    public static final int abc_list_longpressed_holo                         = 2131230816;
    public static final int abc_list_pressed_holo_dark                        = 2131230817;
    public static final int abc_list_pressed_holo_light                       = 2131230818;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230819;
    public static final int abc_list_selector_background_transition_holo_light = 2131230820;
    public static final int abc_list_selector_disabled_holo_dark              = 2131230821;
    public static final int abc_list_selector_disabled_holo_light             = 2131230822;
    public static final int abc_list_selector_holo_dark                       = 2131230823;
    public static final int abc_list_selector_holo_light                      = 2131230824;
    public static final int abc_menu_hardkey_panel_mtrl_mult                  = 2131230825;
    public static final int abc_popup_background_mtrl_mult                    = 2131230826;
    public static final int abc_ratingbar_indicator_material                  = 2131230827;
    public static final int abc_ratingbar_material                            = 2131230828;
    public static final int abc_ratingbar_small_material                      = 2131230829;
    public static final int abc_scrubber_control_off_mtrl_alpha               = 2131230830;
    public static final int abc_scrubber_control_to_pressed_mtrl_000          = 2131230831;
    public static final int abc_scrubber_control_to_pressed_mtrl_005          = 2131230832;
    public static final int abc_scrubber_primary_mtrl_alpha                  = 2131230833;
    public static final int abc_scrubber_track_mtrl_alpha                     = 2131230834;
    public static final int abc_seekbar_thumb_material                        = 2131230835;
    public static final int abc_seekbar_tick_mark_material                    = 2131230836;
    public static final int abc_seekbar_track_material                        = 2131230837;
    public static final int abc_spinner_mtrl_am_alpha                         = 2131230838;
    public static final int abc_spinner_textfield_background_material         = 2131230839;
    public static final int abc_star_black_48dp                               = 2131230840;
    public static final int abc_star_half_black_48dp                          = 2131230841;
    public static final int abc_switch_thumb_material                         = 2131230842;
    public static final int abc_switch_track_mtrl_alpha                       = 2131230843;
    public static final int abc_tab_indicator_material                        = 2131230844;
    public static final int abc_tab_indicator_mtrl_alpha                      = 2131230845;
    public static final int abc_text_cursor_material                          = 2131230846;
    public static final int abc_text_select_handle_left_mtrl                  = 2131230847;
    public static final int abc_text_select_handle_middle_mtrl                = 2131230848;
    public static final int abc_text_select_handle_right_mtrl                 = 2131230849;
    public static final int abc_textfield_activated_mtrl_alpha                = 2131230850;
    public static final int abc_textfield_default_mtrl_alpha                  = 2131230851;
    public static final int abc_textfield_search_activated_mtrl_alpha         = 2131230852;
    public static final int abc_textfield_search_default_mtrl_alpha           = 2131230853;
    public static final int abc_textfield_search_material                     = 2131230854;
    /**
     * These two leave the abc run. 2131231456 and 2131231457 belong with the notification ids
     * further down, and together those fill 2131231448 through 2131231459 with no gap.
     */
    public static final int notification_template_icon_bg                     = 2131231456;
    public static final int notification_template_icon_low_bg                 = 2131231457;
    /**
     * Eight consecutive ids, 2131231045 to 2131231052, declared in the same order as their values.
     */
    public static final int btn_checkbox_checked_mtrl                         = 2131231045;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation  = 2131231046;
    public static final int btn_checkbox_unchecked_mtrl                       = 2131231047;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation  = 2131231048;
    public static final int btn_radio_off_mtrl                                = 2131231049;
    public static final int btn_radio_off_to_on_mtrl_animation                = 2131231050;
    public static final int btn_radio_on_mtrl                                 = 2131231051;
    public static final int btn_radio_on_to_off_mtrl_animation                = 2131231052;

    /**
     * 2131231337 is the lowest m3_ id. The other m3_ fields, 2131231338 to 2131231347, sit in the
     * material region, so this value and those form one contiguous block split across two regions.
     */
    public static final int m3_appbar_background                 = 2131231337;

    /**
     * 2131230855 is one past abc_textfield_search_material, so this field continues the abc run
     * even though it is declared apart from it.
     */
    public static final int abc_vector_test                               = 2131230855;
    /**
     * These four share the 2131231350 to 2131231359 block with material_cursor_drawable and the
     * other material_ic_ fields in the material region. Declaration order differs from value order
     * here: previous is 2131231356 while next is 2131231355.
     */
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231356;
    public static final int material_ic_keyboard_arrow_next_black_24dp    = 2131231355;
    public static final int material_ic_menu_arrow_down_black_24dp        = 2131231358;
    public static final int material_ic_menu_arrow_up_black_24dp          = 2131231359;

    public static final int notification_action_background        = 2131231448;
    public static final int notification_bg                       = 2131231449;
    public static final int notification_bg_low                   = 2131231450;
    public static final int notification_bg_low_normal            = 2131231451;
    public static final int notification_bg_low_pressed           = 2131231452;
    public static final int notification_bg_normal                = 2131231453;
    public static final int notification_bg_normal_pressed        = 2131231454;
    /**
     * Declaration order is not value order here. notify_panel_notification_icon_bg takes
     * 2131231459, the top of the notification block, while notification_tile_bg and
     * notification_icon_background below it take 2131231458 and 2131231455.
     */
    public static final int notify_panel_notification_icon_bg     = 2131231459;
    public static final int notification_tile_bg                  = 2131231458;
    public static final int notification_icon_background          = 2131231455;

    //endregion

    //region ANDROIDX

    //region design

    public static final int design_ic_visibility          = 2131231107;
    public static final int design_snackbar_background    = 2131231110;
    public static final int design_fab_background         = 2131231106;
    public static final int design_password_eye           = 2131231109;
    public static final int design_ic_visibility_off      = 2131231108;

    //endregion

    //region material

    public static final int material_cursor_drawable               = 2131231350;
    /**
     * 2131231166 places this among the ic_ ids declared further down, one below
     * ic_clock_black_24dp at 2131231167.
     */
    public static final int ic_clear_black_24                      = 2131231166;

    public static final int mtrl_bottomsheet_drag_handle = 2131231392;
    /**
     * The popup pair takes 2131231414 and 2131231415, filling part of the gap left in the
     * mtrl_checkbox and mtrl_switch sequence below.
     */
    public static final int mtrl_popupmenu_background = 2131231414;
    public static final int mtrl_popupmenu_background_overlay = 2131231415;

    /**
     * 2131231341 sits inside the m3_ block. Its neighbours 2131231340 and 2131231342 are
     * m3_password_eye and m3_radiobutton_ripple, declared elsewhere in this region.
     */
    public static final int m3_popupmenu_background_overlay = 2131231341;

    public static final int m3_radiobutton_ripple = 2131231342;
    public static final int m3_selection_control_ripple = 2131231343;

    /**
     * The ic_ ids run from 2131231161 to 2131231189 with gaps. The two notification icons assigned
     * in the static block, 2131231184 and 2131231185, fall between ic_mtrl_chip_close_circle
     * (2131231183) and ic_search_black_24 (2131231189).
     */
    public static final int ic_arrow_back_black_24 = 2131231161;
    public static final int ic_clock_black_24dp = 2131231167;
    public static final int ic_keyboard_black_24dp = 2131231174;
    public static final int ic_search_black_24 = 2131231189;
    public static final int material_ic_calendar_black_24dp = 2131231351;
    public static final int material_ic_clear_black_24dp = 2131231352;
    public static final int material_ic_edit_black_24dp = 2131231353;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231357;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231354;
    /**
     * 2131231404 fills the one-value gap between mtrl_dialog_background (2131231403) and
     * mtrl_ic_arrow_drop_down (2131231405) declared below.
     */
    public static final int mtrl_dropdown_arrow = 2131231404;
    /**
     * The tab backgrounds take 2131231344 and 2131231347, while the two indicators below take
     * 2131231345 and 2131231346 between them.
     */
    public static final int m3_tabs_background = 2131231344;
    public static final int m3_tabs_transparent_background = 2131231347;

    public static final int m3_tabs_line_indicator = 2131231345;
    public static final int m3_tabs_rounded_line_indicator = 2131231346;

    /**
     * 2131231576 lies outside every other block here, below the tooltip frames at 2131231586 and
     * 2131231587 and well above the notification block.
     */
    public static final int test_level_drawable          = 2131231576;

    /**
     * Chip icons 2131231177 to 2131231183 are contiguous. The m3 pair is listed before
     * ic_m3_chip_check, although the check icon holds the lowest of these values.
     */
    public static final int ic_m3_chip_checked_circle = 2131231178;
    public static final int ic_m3_chip_close = 2131231179;
    public static final int ic_m3_chip_check = 2131231177;
    public static final int ic_mtrl_checked_circle = 2131231180;
    public static final int ic_mtrl_chip_checked_black = 2131231181;
    public static final int ic_mtrl_chip_checked_circle = 2131231182;
    public static final int ic_mtrl_chip_close_circle = 2131231183;

    /**
     * 2131231413 fills the gap between mtrl_ic_indeterminate (2131231412) and
     * mtrl_popupmenu_background (2131231414).
     */
    public static final int mtrl_navigation_bar_item_background = 2131231413;

    public static final int tooltip_frame_dark                         = 2131231586;
    public static final int tooltip_frame_light                        = 2131231587;
    /**
     * mtrl_ic_cancel at 2131231407 and mtrl_ic_error at 2131231411 fill gaps in the mtrl_ic_
     * sequence declared further down.
     */
    public static final int mtrl_ic_cancel                             = 2131231407;
    public static final int mtrl_ic_error                              = 2131231411;
    /**
     * This avd_ pair, 2131231008 and 2131231009, holds the lowest values outside the abc run. The
     * m3_ counterparts below take 2131231338 and 2131231339.
     */
    public static final int avd_hide_password                          = 2131231008;
    public static final int avd_show_password                          = 2131231009;

    /**
     * 2131231428 is the top of the mtrl_ block, one above mtrl_switch_track_decoration.
     */
    public static final int mtrl_tabs_default_indicator = 2131231428;
    public static final int m3_avd_hide_password = 2131231338;
    public static final int m3_avd_show_password = 2131231339;
    public static final int m3_password_eye = 2131231340;

    public static final int mtrl_ic_indeterminate = 2131231412;

    /**
     * Values climb from 2131231393 in declaration order. The gaps at 2131231404, 2131231407 and
     * 2131231411 to 2131231415 are held by mtrl_ fields declared earlier in this region. As a
     * result, every value from 2131231392 through 2131231428 is used exactly once.
     */
    public static final int mtrl_checkbox_button = 2131231393;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231394;
    public static final int mtrl_checkbox_button_icon = 2131231395;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231396;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231397;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231398;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231399;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231400;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231401;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231402;
    /**
     * 2131231403 closes the ten checkbox ids, 2131231393 to 2131231402, that start the run.
     */
    public static final int mtrl_dialog_background = 2131231403;
    public static final int mtrl_ic_arrow_drop_down = 2131231405;
    public static final int mtrl_ic_arrow_drop_up = 2131231406;
    public static final int mtrl_ic_check_mark = 2131231408;
    public static final int mtrl_ic_checkbox_checked = 2131231409;
    public static final int mtrl_ic_checkbox_unchecked = 2131231410;
    /**
     * Ten switch-thumb states take 2131231416 to 2131231425. The track pair then continues at
     * 2131231426 and 2131231427.
     */
    public static final int mtrl_switch_thumb = 2131231416;
    public static final int mtrl_switch_thumb_checked = 2131231417;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231418;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231419;
    public static final int mtrl_switch_thumb_pressed = 2131231420;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231421;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231422;
    public static final int mtrl_switch_thumb_unchecked = 2131231423;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231424;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231425;
    public static final int mtrl_switch_track = 2131231426;
    public static final int mtrl_switch_track_decoration = 2131231427;
    /**
     * 2131231438 sits alone, ten above mtrl_tabs_default_indicator. No field here takes the values
     * in between, and the notification block resumes at 2131231448.
     */
    public static final int navigation_empty_icon = 2131231438;

    //endregion

    //endregion

    static {
        // Runs once, when the class is first initialized, before any code can read these two
        // fields. Java requires each blank static final to be assigned exactly once here, so
        // dropping either line is a compile error, and so is assigning a field a second time.
        ic_notification_drabedex = 2131231184;
        // 2131231185 is one above the value on the line before, so both notification icons sit
        // just after ic_mtrl_chip_close_circle in the ic_ range.
        ic_notification_drabedex_samll = 2131231185;
    }
}
