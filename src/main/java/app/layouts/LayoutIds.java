/*
 * Holds the integer ids of the app's layout resources as static int constants, one per layout
 * name. Almost all are set by literal and are compile-time constants; three are blank finals
 * assigned in a static initializer at the end. Every value is distinct, but the list is not in
 * numeric order, so a new value has to be checked against the whole class and not just the nearby
 * lines. The numbers are literals rather than lookups, so they stay right only while the built
 * resources keep these same ids.
 */
package app.layouts;

/**
 * Ids of the layout resources.
 */
public final class LayoutIds {
// @formatter:off

    public static final int abc_action_bar_title_item       = 0x7f0d0001;
    /**
     * This group runs without gaps from 0x7f0d0001 to 0x7f0d001c, which is 28 ids. The next group
     * starts at 0x7f0d0030, so 0x7f0d001d through 0x7f0d002f are not used anywhere in this class.
     */
    public static final int abc_action_bar_up_container     = 0x7f0d0002;
    public static final int abc_action_menu_item_layout     = 0x7f0d0003;
    public static final int abc_action_menu_layout          = 0x7f0d0004;
    public static final int abc_action_mode_bar             = 0x7f0d0005;
    public static final int abc_action_mode_close_item_material      = 0x7f0d0006;
    public static final int abc_activity_chooser_view                = 0x7f0d0007;
    public static final int abc_activity_chooser_view_list_item      = 0x7f0d0008;
    public static final int abc_alert_dialog_button_bar_material     = 0x7f0d0009;
    public static final int abc_alert_dialog_material                = 0x7f0d000a;
    public static final int abc_alert_dialog_title_material          = 0x7f0d000b;
    public static final int abc_cascading_menu_item_layout           = 0x7f0d000c;
    public static final int abc_dialog_title_material                = 0x7f0d000d;
    public static final int abc_expanded_menu_layout           = 0x7f0d000e;
    public static final int abc_list_menu_item_checkbox        = 0x7f0d000f;
    public static final int abc_list_menu_item_icon            = 0x7f0d0010;
    public static final int abc_list_menu_item_layout          = 0x7f0d0011;
    public static final int abc_list_menu_item_radio           = 0x7f0d0012;
    public static final int abc_popup_menu_header_item_layout  = 0x7f0d0013;
    public static final int abc_popup_menu_item_layout         = 0x7f0d0014;
    public static final int abc_screen_content_include         = 0x7f0d0015;
    public static final int abc_screen_simple                  = 0x7f0d0016;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0017;
    public static final int abc_screen_toolbar                    = 0x7f0d0018;
    public static final int abc_search_dropdown_item_icons_2line  = 0x7f0d0019;
    public static final int abc_search_view                       = 0x7f0d001a;
    public static final int abc_select_dialog_material            = 0x7f0d001b;
    public static final int abc_tooltip                           = 0x7f0d001c;

    /**
     * This group runs without gaps from 0x7f0d0030 to 0x7f0d0034. 0x7f0d0035 is skipped before
     * custom_dialog.
     */
    public static final int drabedex_battery_settings_list               = 0x7f0d0030;
    public static final int drabedex_battery_settings_list_item          = 0x7f0d0031;
    public static final int drabedex_battery_settings_list_item_divider  = 0x7f0d0032;
    public static final int drabedex_battery_warning_dialog              = 0x7f0d0033;
    public static final int drabedex_custom_dialog_material              = 0x7f0d0034;

    /**
     * The value is set off with a tab and not aligned with its neighbours; it sits alone between
     * 0x7f0d0034 and 0x7f0d0037.
     */
    public static final int custom_dialog	= 0x7f0d0036;

    /**
     * This group skips 0x7f0d0038 to 0x7f0d003a. The next gap, 0x7f0d003c, belongs to
     * cx_fragment_ttsengineselection, which is assigned in the static block at the end.
     */
    public static final int cx_ads_consent_activity = 0x7f0d0037;
    public static final int cx_control_progresstextview = 0x7f0d003b;
    public static final int cx_picker_keyboard=0x7f0d003d;
    public static final int cx_picker_keyboard_small=0x7f0d003e;
    public static final int cx_pref_row_multiple_v3 = 0x7f0d003f;
    public static final int cx_preference = 0x7f0d0040;
    public static final int cx_preference_dialog_imagelist=0x7f0d0041;
    public static final int cx_preference_dialog_multipleitemslist_v2=0x7f0d0042;
    public static final int cx_preference_row_imagelist=0x7f0d0043;
    public static final int cx_value_label_view=0x7f0d0044;
    public static final int cx_view_changelog		= 0x7f0d0045;
    public static final int cx_view_information		= 0x7f0d0046;
    /**
     * 0x7f0d0047 is followed by 0x7f0d0048 and 0x7f0d0049, and both are assigned in the static
     * block, so the run continues there.
     */
    public static final int cx_view_text_timetextview=0x7f0d0047;

    /**
     * The date picker and design groups form one unbroken run from 0x7f0d0055 to 0x7f0d0068, which
     * is 20 ids.
     */
    public static final int date_picker_dialog=0x7f0d0055;
    public static final int date_picker_done_button=0x7f0d0056;
    public static final int date_picker_header_view=0x7f0d0057;
    public static final int date_picker_selected_date=0x7f0d0058;
    public static final int date_picker_view_animator=0x7f0d0059;
    public static final int design_bottom_navigation_item=0x7f0d005a;
    public static final int design_bottom_sheet_dialog=0x7f0d005b;
    public static final int design_layout_snackbar=0x7f0d005c;
    public static final int design_layout_snackbar_include=0x7f0d005d;
    public static final int design_layout_tab_icon=0x7f0d005e;
    public static final int design_layout_tab_text=0x7f0d005f;
    public static final int design_menu_item_action_area=0x7f0d0060;
    public static final int design_navigation_item=0x7f0d0061;
    public static final int design_navigation_item_header=0x7f0d0062;
    public static final int design_navigation_item_separator=0x7f0d0063;
    public static final int design_navigation_item_subheader=0x7f0d0064;
    public static final int design_navigation_menu=0x7f0d0065;
    public static final int design_navigation_menu_item=0x7f0d0066;
    public static final int design_text_input_end_icon=0x7f0d0067;
    public static final int design_text_input_start_icon=0x7f0d0068;

    /**
     * 0x7f0d0069 is skipped, so this pair takes 0x7f0d006a and 0x7f0d006b.
     */
    public static final int expandable_list_childitem = 0x7f0d006a;
    public static final int expandable_list_groupitem = 0x7f0d006b;

    /**
     * 0x7f0d006c and 0x7f0d006d are skipped before this pair.
     */
    public static final int image_compare_view  = 0x7f0d006e;
    public static final int image_loader_view = 0x7f0d006f;
    /**
     * Jumps to 0x7f0d010b, the value just after mtrl_search_view near the end of the class, and
     * the notification group goes on from there.
     */
    public static final int multiple_choice_item = 0x7f0d010b;
    /**
     * The notification group runs without gaps from 0x7f0d010c to 0x7f0d011a, which is 15 ids.
     */
    public static final int notification_action=0x7f0d010c;
    public static final int notification_action_tombstone=0x7f0d010d;
    public static final int notification_media_action=0x7f0d010e;
    public static final int notification_media_cancel_action=0x7f0d010f;
    public static final int notification_template_big_media=0x7f0d0110;
    public static final int notification_template_big_media_custom=0x7f0d0111;
    public static final int notification_template_big_media_narrow=0x7f0d0112;
    public static final int notification_template_big_media_narrow_custom=0x7f0d0113;
    public static final int notification_template_custom_big=0x7f0d0114;
    public static final int notification_template_icon_group=0x7f0d0115;
    public static final int notification_template_lines_media=0x7f0d0116;
    public static final int notification_template_media=0x7f0d0117;
    public static final int notification_template_media_custom=0x7f0d0118;
    public static final int notification_template_part_chronometer=0x7f0d0119;
    public static final int notification_template_part_time=0x7f0d011a;

    /**
     * The preference group runs without gaps from 0x7f0d011b to 0x7f0d0136, which is 28 ids, and
     * its values are aligned with tabs.
     */
    public static final int preference_control_calendar                	= 0x7f0d011b;
    public static final int preference_control_seekbar                 	= 0x7f0d011c;
    public static final int preference_control_switch                  	= 0x7f0d011d;
    public static final int preference_control_timepicker_material     	= 0x7f0d011e;
    public static final int preference_control_timer                   	= 0x7f0d011f;
    public static final int preference_control_toggle                  	= 0x7f0d0120;
    public static final int preference_dialog_calendar                 	= 0x7f0d0121;
    public static final int preference_dialog_edittext                 	= 0x7f0d0122;
    public static final int preference_dialog_integer_picker           	= 0x7f0d0123;
    public static final int preference_dialog_list                     	= 0x7f0d0124;
    public static final int preference_dialog_multipleitemslist        	= 0x7f0d0125;
    public static final int preference_dialog_numberpicker             	= 0x7f0d0126;
    public static final int preference_dialog_recycler                 	= 0x7f0d0127;
    public static final int preference_dialog_ringtone                 	= 0x7f0d0128;
    public static final int preference_dialog_sunrisesunset            	= 0x7f0d0129;
    public static final int preference_dialog_timepicker               	= 0x7f0d012a;
    public static final int preference_dialog_timer                    	= 0x7f0d012b;
    public static final int preference_language                        	= 0x7f0d012c;
    public static final int preference_recycler_item_single_choice     	= 0x7f0d012d;
    public static final int preference_recycler_item_twolines          	= 0x7f0d012e;
    public static final int preference_row_daysofweek                  	= 0x7f0d012f;
    public static final int preference_row_language_selector           	= 0x7f0d0130;
    public static final int preference_row_ringtone                    	= 0x7f0d0131;
    public static final int preference_separator_material              	= 0x7f0d0132;
    public static final int preference_simple_list_item_multiple_choice_material = 0x7f0d0133;
    public static final int preference_simple_list_item_single_choice_material   = 0x7f0d0134;
    public static final int preference_simple_list_item_twolines       	= 0x7f0d0135;
    public static final int preference_v2                              	= 0x7f0d0136;

    /**
     * These two go on from 0x7f0d0137 and 0x7f0d0138; the ids up to 0x7f0d0143 are not used here.
     */
    public static final int progressable_container  = 0x7f0d0137;
    public static final int progressable_container_wrap = 0x7f0d0138;

    /**
     * The ids in this stretch run 0x149, 0x147, 0x148, 0x144, 0x145, 0x146 (each with the 0x7f0d
     * prefix), so they are out of order within their own block.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0d0149;

    public static final int st_file_picker                   = 0x7f0d0147;
    public static final int st_file_picker_item              = 0x7f0d0148;
    public static final int select_dialog_item_material      = 0x7f0d0144;
    public static final int select_dialog_multichoice_material = 0x7f0d0145;
    public static final int select_dialog_singlechoice_material = 0x7f0d0146;

// @formatter:on
    public static final int time_header_label = 0x7f0d014a;
    /**
     * Together with time_header_label, these go on from 0x7f0d0149. year_label_text_view, at
     * 0x7f0d014d, is the largest value in the class.
     */
    public static final int time_picker_dialog = 0x7f0d014b;
    public static final int triple_toggle_button = 0x7f0d014c;

    public static final int year_label_text_view                    = 0x7f0d014d;

    /**
     * The m3 and material group is placed after the highest ids, yet it runs without gaps from
     * 0x7f0d00bf to 0x7f0d00d1, which is 19 ids.
     */
    public static final int m3_alert_dialog                         = 0x7f0d00bf;
    public static final int m3_alert_dialog_actions                 = 0x7f0d00c0;
    public static final int m3_alert_dialog_title                   = 0x7f0d00c1;
    public static final int m3_auto_complete_simple_item            = 0x7f0d00c2;
    public static final int m3_side_sheet_dialog                    = 0x7f0d00c3;
    public static final int material_chip_input_combo               = 0x7f0d00c4;
    public static final int material_clock_display                   = 0x7f0d00c5;
    public static final int material_clock_display_divider          = 0x7f0d00c6;
    public static final int material_clock_period_toggle            = 0x7f0d00c7;
    public static final int material_clock_period_toggle_land       = 0x7f0d00c8;
    public static final int material_clockface_textview             = 0x7f0d00c9;
    public static final int material_clockface_view                 = 0x7f0d00ca;
    public static final int material_radial_view_group              = 0x7f0d00cb;
    public static final int material_textinput_timepicker           = 0x7f0d00cc;
    public static final int material_time_chip                      = 0x7f0d00cd;
    public static final int material_time_input                     = 0x7f0d00ce;
    public static final int material_timepicker                     = 0x7f0d00cf;
    public static final int material_timepicker_dialog              = 0x7f0d00d0;
    public static final int material_timepicker_textinput_display   = 0x7f0d00d1;
    /**
     * The mtrl group runs without gaps from 0x7f0d00eb to 0x7f0d010a, which is 32 ids, so
     * 0x7f0d00d2 through 0x7f0d00ea are unused here.
     */
    public static final int mtrl_alert_dialog                       = 0x7f0d00eb;
    public static final int mtrl_alert_dialog_actions               = 0x7f0d00ec;
    public static final int mtrl_alert_dialog_title                 = 0x7f0d00ed;
    public static final int mtrl_alert_select_dialog_item           = 0x7f0d00ee;
    public static final int mtrl_alert_select_dialog_multichoice    = 0x7f0d00ef;
    public static final int mtrl_alert_select_dialog_singlechoice   = 0x7f0d00f0;
    public static final int mtrl_auto_complete_simple_item          = 0x7f0d00f1;
    public static final int mtrl_calendar_day                       = 0x7f0d00f2;
    public static final int mtrl_calendar_day_of_week               = 0x7f0d00f3;
    public static final int mtrl_calendar_days_of_week              = 0x7f0d00f4;
    public static final int mtrl_calendar_horizontal                = 0x7f0d00f5;
    public static final int mtrl_calendar_month                     = 0x7f0d00f6;
    public static final int mtrl_calendar_month_labeled             = 0x7f0d00f7;
    public static final int mtrl_calendar_month_navigation          = 0x7f0d00f8;
    public static final int mtrl_calendar_months                    = 0x7f0d00f9;
    public static final int mtrl_calendar_vertical                  = 0x7f0d00fa;
    public static final int mtrl_calendar_year                      = 0x7f0d00fb;
    public static final int mtrl_layout_snackbar                    = 0x7f0d00fc;
    public static final int mtrl_layout_snackbar_include            = 0x7f0d00fd;
    public static final int mtrl_navigation_rail_item               = 0x7f0d00fe;
    public static final int mtrl_picker_actions                     = 0x7f0d00ff;
    public static final int mtrl_picker_dialog                      = 0x7f0d0100;
    public static final int mtrl_picker_fullscreen                  = 0x7f0d0101;
    public static final int mtrl_picker_header_dialog               = 0x7f0d0102;
    public static final int mtrl_picker_header_fullscreen           = 0x7f0d0103;
    public static final int mtrl_picker_header_selection_text       = 0x7f0d0104;
    public static final int mtrl_picker_header_title_text           = 0x7f0d0105;
    public static final int mtrl_picker_header_toggle               = 0x7f0d0106;
    public static final int mtrl_picker_text_input_date             = 0x7f0d0107;
    public static final int mtrl_picker_text_input_date_range       = 0x7f0d0108;
    public static final int mtrl_search_bar                         = 0x7f0d0109;
    public static final int mtrl_search_view                        = 0x7f0d010a;
    /**
     * These are blank finals, and the static block must assign each one exactly once or the class
     * does not compile.
     */
    public static final int cx_view_ttssoundselector_material;
    public static final int cx_view_whistlesoundselector_material;
    public static final int cx_fragment_ttsengineselection;

    static {
        // Because these three are assigned here and not by an initializer, they are not constant
        // expressions. They cannot serve as switch case labels or annotation values, they are not
        // inlined into other classes, and reading them triggers initialization of LayoutIds.
        cx_fragment_ttsengineselection = 0x7f0d003c;
        // 0x7f0d0048 and 0x7f0d0049 fill the gap just after cx_view_text_timetextview, and
        // 0x7f0d003c above fills the gap before cx_picker_keyboard.
        cx_view_ttssoundselector_material = 0x7f0d0048;
        cx_view_whistlesoundselector_material = 0x7f0d0049;
    }
}
