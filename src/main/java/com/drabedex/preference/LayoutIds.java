/*
 * Holds integer layout resource ids under readable names, so code can pass a name such as
 * preference_dialog_recycler wherever a layout resource id is expected, as TwoLinesListPreference
 * does with setDialogLayoutResource. The class has only static constants and no behaviour, and it
 * keeps no state at run time. Each value has to equal the id the packaged resources give the named
 * layout. If the two drift apart, inflation either fails to find the layout or loads a different
 * one without any error.
 */
package com.drabedex.preference;

/**
 * The class is final and holds only compile-time int constants, so it is never instantiated. Each
 * literal is inlined into every class that reads it, so a changed value here only takes effect in
 * callers once they are recompiled.
 */
public final class LayoutIds
{
  /**
   * Declaration order carries no meaning and does not follow the values. This first entry is
   * 2131558707, while its single-choice sibling declared much further down is 2131558708. Entries
   * can be moved or regrouped freely as long as each keeps its number.
   */
  public static final int preference_simple_list_item_multiple_choice_material = 2131558707;
  /**
   * The child and group item ids are adjacent, 2131558506 and 2131558507. Two constants sharing
   * one value would make both names inflate the same layout, so a new entry needs a number of its
   * own.
   */
  public static final int expandable_list_childitem = 2131558506;
  public static final int expandable_list_groupitem = 2131558507;
  public static final int image_compare_view = 2131558510;
  public static final int image_loader_view = 2131558511;
  public static final int multiple_choice_item = 2131558667;
  public static final int triple_toggle_button = 2131558732;
  public static final int progressable_container = 2131558711;
  public static final int progressable_container_wrap = 2131558712;
  /**
   * In the cx_ entries, order and value differ again: cx_preference_row_imagelist is 2131558467,
   * but cx_preference_dialog_imagelist, declared after it, is 2131558465. A value cannot be worked
   * out by counting from a neighbouring line.
   */
  public static final int cx_pref_row_multiple_v3 = 2131558463;
  public static final int cx_preference = 2131558464;
  public static final int cx_preference_row_imagelist = 2131558467;
  public static final int cx_preference_dialog_imagelist = 2131558465;
  public static final int cx_preference_dialog_multipleitemslist_v2 = 2131558466;
  public static final int preference_dialog_list = 2131558692;
  public static final int preference_dialog_ringtone = 2131558696;
  public static final int preference_dialog_multipleitemslist = 2131558693;
  /**
   * The drabedex_ entries form an unbroken run from 2131558448 to 2131558452. If they are renamed
   * or moved, keep each name paired with its own number.
   */
  public static final int drabedex_battery_settings_list = 2131558448;
  public static final int drabedex_battery_settings_list_item = 2131558449;
  public static final int drabedex_battery_settings_list_item_divider = 2131558450;
  public static final int drabedex_battery_warning_dialog = 2131558451;
  public static final int drabedex_custom_dialog_material = 2131558452;
  public static final int custom_dialog = 2131558454;
  public static final int cx_picker_keyboard = 2131558461;
  public static final int cx_picker_keyboard_small = 2131558462;
  public static final int cx_value_label_view = 2131558468;
  public static final int cx_view_changelog = 2131558469;
  public static final int cx_view_information = 2131558470;
  public static final int cx_view_text_timetextview = 2131558471;
  public static final int cx_control_progresstextview = 2131558459;
  public static final int cx_ads_consent_activity = 2131558455;
  /**
   * The compiler sees only an int, so it cannot catch a wrong value in these preference_ ids. The
   * mistake shows only at run time, when a view lookup in the inflated layout comes back empty or
   * a different layout appears.
   */
  public static final int preference_dialog_calendar = 2131558689;
  public static final int preference_dialog_edittext = 2131558690;
  public static final int preference_dialog_sunrisesunset = 2131558697;
  public static final int preference_dialog_timepicker = 2131558698;
  public static final int preference_control_calendar = 2131558683;
  public static final int preference_control_timepicker_material = 2131558686;
  public static final int preference_control_timer = 2131558687;
  public static final int preference_control_toggle = 2131558688;
  public static final int preference_dialog_numberpicker = 2131558694;
  public static final int preference_dialog_timer = 2131558699;
  /**
   * TwoLinesListPreference installs this dialog layout in its constructor. The layout must contain
   * a view with id Ids.cxPref_lstRecycler, because onViewShown looks it up and calls
   * setLayoutManager on the result without a null check.
   */
  public static final int preference_dialog_recycler = 2131558695;
  public static final int preference_recycler_item_single_choice = 2131558701;
  public static final int preference_recycler_item_twolines = 2131558702;
  public static final int preference_language = 2131558700;
  public static final int preference_row_daysofweek = 2131558703;
  public static final int preference_dialog_integer_picker = 2131558691;
  public static final int preference_row_language_selector = 2131558704;
  public static final int preference_row_ringtone = 2131558705;
  public static final int preference_separator_material = 2131558706;
  public static final int preference_simple_list_item_single_choice_material = 2131558708;
  public static final int preference_control_seekbar = 2131558684;
  public static final int preference_control_switch = 2131558685;
  public static final int preference_simple_list_item_twolines = 2131558709;
  public static final int preference_v2 = 2131558710;
  /**
   * The abc_ ids run from 2131558401 to 2131558428, each one above the previous. These 28 entries
   * are the one long stretch where declaration order and value order agree.
   */
  public static final int abc_action_bar_title_item = 2131558401;
  public static final int abc_action_bar_up_container = 2131558402;
  public static final int abc_action_menu_item_layout = 2131558403;
  public static final int abc_action_menu_layout = 2131558404;
  public static final int abc_action_mode_bar = 2131558405;
  public static final int abc_action_mode_close_item_material = 2131558406;
  public static final int abc_activity_chooser_view = 2131558407;
  public static final int abc_activity_chooser_view_list_item = 2131558408;
  public static final int abc_alert_dialog_button_bar_material = 2131558409;
  public static final int abc_alert_dialog_material = 2131558410;
  public static final int abc_alert_dialog_title_material = 2131558411;
  public static final int abc_cascading_menu_item_layout = 2131558412;
  public static final int abc_dialog_title_material = 2131558413;
  public static final int abc_expanded_menu_layout = 2131558414;
  public static final int abc_list_menu_item_checkbox = 2131558415;
  public static final int abc_list_menu_item_icon = 2131558416;
  public static final int abc_list_menu_item_layout = 2131558417;
  public static final int abc_list_menu_item_radio = 2131558418;
  public static final int abc_popup_menu_header_item_layout = 2131558419;
  public static final int abc_popup_menu_item_layout = 2131558420;
  public static final int abc_screen_content_include = 2131558421;
  public static final int abc_screen_simple = 2131558422;
  public static final int abc_screen_simple_overlay_action_mode = 2131558423;
  public static final int abc_screen_toolbar = 2131558424;
  public static final int abc_search_dropdown_item_icons_2line = 2131558425;
  public static final int abc_search_view = 2131558426;
  public static final int abc_select_dialog_material = 2131558427;
  public static final int abc_tooltip = 2131558428;
  /**
   * In the mtrl_ block the values skip around. The snackbar pair is 2131558652 and 2131558653, and
   * the picker run starts at 2131558655. The navigation rail item, declared later, holds the
   * 2131558654 left between them.
   */
  public static final int mtrl_layout_snackbar = 2131558652;
  public static final int mtrl_layout_snackbar_include = 2131558653;
  public static final int mtrl_picker_actions = 2131558655;
  public static final int mtrl_picker_dialog = 2131558656;
  public static final int mtrl_picker_fullscreen = 2131558657;
  public static final int mtrl_picker_header_dialog = 2131558658;
  public static final int mtrl_picker_header_fullscreen = 2131558659;
  public static final int mtrl_picker_header_selection_text = 2131558660;
  public static final int mtrl_picker_header_title_text = 2131558661;
  public static final int mtrl_picker_header_toggle = 2131558662;
  public static final int mtrl_picker_text_input_date = 2131558663;
  public static final int mtrl_picker_text_input_date_range = 2131558664;
  public static final int mtrl_alert_dialog = 2131558635;
  public static final int mtrl_alert_dialog_actions = 2131558636;
  public static final int mtrl_alert_dialog_title = 2131558637;
  public static final int mtrl_alert_select_dialog_item = 2131558638;
  public static final int mtrl_alert_select_dialog_multichoice = 2131558639;
  public static final int mtrl_alert_select_dialog_singlechoice = 2131558640;
  public static final int mtrl_auto_complete_simple_item = 2131558641;
  public static final int mtrl_calendar_day = 2131558642;
  public static final int mtrl_calendar_day_of_week = 2131558643;
  public static final int mtrl_calendar_days_of_week = 2131558644;
  public static final int mtrl_calendar_horizontal = 2131558645;
  public static final int mtrl_calendar_month = 2131558646;
  public static final int mtrl_calendar_month_labeled = 2131558647;
  public static final int mtrl_calendar_month_navigation = 2131558648;
  public static final int mtrl_calendar_months = 2131558649;
  public static final int mtrl_calendar_vertical = 2131558650;
  public static final int mtrl_calendar_year = 2131558651;
  public static final int mtrl_navigation_rail_item = 2131558654;
  public static final int mtrl_search_bar = 2131558665;
  public static final int mtrl_search_view = 2131558666;
  /**
   * The notification_ ids are contiguous, from 2131558668 to 2131558682: fifteen entries in
   * declaration order.
   */
  public static final int notification_action = 2131558668;
  public static final int notification_action_tombstone = 2131558669;
  public static final int notification_media_action = 2131558670;
  public static final int notification_media_cancel_action = 2131558671;
  public static final int notification_template_big_media = 2131558672;
  public static final int notification_template_big_media_custom = 2131558673;
  public static final int notification_template_big_media_narrow = 2131558674;
  public static final int notification_template_big_media_narrow_custom = 2131558675;
  public static final int notification_template_custom_big = 2131558676;
  public static final int notification_template_icon_group = 2131558677;
  public static final int notification_template_lines_media = 2131558678;
  public static final int notification_template_media = 2131558679;
  public static final int notification_template_media_custom = 2131558680;
  public static final int notification_template_part_chronometer = 2131558681;
  public static final int notification_template_part_time = 2131558682;
  public static final int select_dialog_item_material = 2131558724;
  public static final int select_dialog_multichoice_material = 2131558725;
  public static final int select_dialog_singlechoice_material = 2131558726;
  public static final int support_simple_spinner_dropdown_item = 2131558729;
  public static final int time_picker_dialog = 2131558731;
  /**
   * The date_picker_ run, 2131558485 to 2131558489, sits far below time_header_label and
   * year_label_text_view, declared right after it at 2131558730 and 2131558733. Grouping by name
   * does not follow value here either.
   */
  public static final int date_picker_dialog = 2131558485;
  public static final int date_picker_done_button = 2131558486;
  public static final int date_picker_header_view = 2131558487;
  public static final int date_picker_selected_date = 2131558488;
  public static final int date_picker_view_animator = 2131558489;
  public static final int time_header_label = 2131558730;
  public static final int year_label_text_view = 2131558733;
  /**
   * The design_ entries run contiguously from 2131558490 to 2131558504.
   */
  public static final int design_bottom_navigation_item = 2131558490;
  public static final int design_bottom_sheet_dialog = 2131558491;
  public static final int design_layout_snackbar = 2131558492;
  public static final int design_layout_snackbar_include = 2131558493;
  public static final int design_layout_tab_icon = 2131558494;
  public static final int design_layout_tab_text = 2131558495;
  public static final int design_menu_item_action_area = 2131558496;
  public static final int design_navigation_item = 2131558497;
  public static final int design_navigation_item_header = 2131558498;
  public static final int design_navigation_item_separator = 2131558499;
  public static final int design_navigation_item_subheader = 2131558500;
  public static final int design_navigation_menu = 2131558501;
  public static final int design_navigation_menu_item = 2131558502;
  public static final int design_text_input_end_icon = 2131558503;
  public static final int design_text_input_start_icon = 2131558504;
  /**
   * The material_ clock and timepicker ids run in order from 2131558597 to 2131558609.
   */
  public static final int material_clock_display = 2131558597;
  public static final int material_clock_display_divider = 2131558598;
  public static final int material_clock_period_toggle = 2131558599;
  public static final int material_clock_period_toggle_land = 2131558600;
  public static final int material_clockface_textview = 2131558601;
  public static final int material_clockface_view = 2131558602;
  public static final int material_radial_view_group = 2131558603;
  public static final int material_textinput_timepicker = 2131558604;
  public static final int material_time_chip = 2131558605;
  public static final int material_time_input = 2131558606;
  public static final int material_timepicker = 2131558607;
  public static final int material_timepicker_dialog = 2131558608;
  public static final int material_timepicker_textinput_display = 2131558609;
  /**
   * The m3_ ids take 2131558591 to 2131558595. Together with material_chip_input_combo after them,
   * they fill the values up to 2131558597, where the clock run above begins.
   */
  public static final int m3_alert_dialog = 2131558591;
  public static final int m3_alert_dialog_actions = 2131558592;
  public static final int m3_alert_dialog_title = 2131558593;
  public static final int m3_auto_complete_simple_item = 2131558594;
  public static final int m3_side_sheet_dialog = 2131558595;
  public static final int material_chip_input_combo = 2131558596;
}
