package com.facebook.ads;

public final class R
{
	public static final class attr
	{
		public static final int adSize = 2130968641;
		public static final int adSizes = 2130968642;
		public static final int adUnitId = 2130968643;
		public static final int buttonSize = 2130968702;
		public static final int circleCrop = 2130968737;
		public static final int colorScheme = 2130968765;
		public static final int fastScrollEnabled = 2130968861;
		public static final int fastScrollHorizontalThumbDrawable = 2130968862;
		public static final int fastScrollHorizontalTrackDrawable = 2130968863;
		public static final int fastScrollVerticalThumbDrawable = 2130968864;
		public static final int fastScrollVerticalTrackDrawable = 2130968865;
		public static final int font = 2130968866;
		public static final int fontProviderAuthority = 2130968869;
		public static final int fontProviderCerts = 2130968870;
		public static final int fontProviderFetchStrategy = 2130968871;
		public static final int fontProviderFetchTimeout = 2130968872;
		public static final int fontProviderPackage = 2130968873;
		public static final int fontProviderQuery = 2130968874;
		public static final int fontStyle = 2130968876;
		public static final int fontWeight = 2130968877;
		public static final int imageAspectRatio = 2130968901;
		public static final int imageAspectRatioAdjust = 2130968902;
		public static final int layoutManager = 2130968922;
		public static final int reverseLayout = 2130969040;
		public static final int scopeUris = 2130969050;
		public static final int spanCount = 2130969071;
		public static final int stackFromEnd = 2130969077;
	}

	public static final class bool
	{
		public static final int abc_action_bar_embed_tabs = 2131034112;
	}

	public static final class color
	{
		public static final int common_google_signin_btn_text_dark = 2131099720;
		public static final int common_google_signin_btn_text_dark_default = 2131099721;
		public static final int common_google_signin_btn_text_dark_disabled = 2131099722;
		public static final int common_google_signin_btn_text_dark_focused = 2131099723;
		public static final int common_google_signin_btn_text_dark_pressed = 2131099724;
		public static final int common_google_signin_btn_text_light = 2131099725;
		public static final int common_google_signin_btn_text_light_default = 2131099726;
		public static final int common_google_signin_btn_text_light_disabled = 2131099727;
		public static final int common_google_signin_btn_text_light_focused = 2131099728;
		public static final int common_google_signin_btn_text_light_pressed = 2131099729;
		public static final int notification_action_color_filter = 2131099796;
		public static final int notification_icon_bg_color = 2131099797;
		public static final int notification_material_background_media_default_color = 2131099798;
		public static final int primary_text_default_material_dark = 2131099821;
		public static final int ripple_material_light = 2131099829;
		public static final int secondary_text_default_material_dark = 2131099832;
		public static final int secondary_text_default_material_light = 2131099833;
	}

	public static final class dimen
	{
		public static final int compat_button_inset_horizontal_material = 2131165306;
		public static final int compat_button_inset_vertical_material = 2131165307;
		public static final int compat_button_padding_horizontal_material = 2131165308;
		public static final int compat_button_padding_vertical_material = 2131165309;
		public static final int compat_control_corner_material = 2131165310;
		public static final int fastscroll_default_thickness = 2131165368;
		public static final int fastscroll_margin = 2131165369;
		public static final int fastscroll_minimum_range = 2131165370;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165381;
		public static final int item_touch_helper_swipe_escape_max_velocity = 2131165382;
		public static final int item_touch_helper_swipe_escape_velocity = 2131165383;
		public static final int notification_action_icon_size = 2131165416;
		public static final int notification_action_text_size = 2131165417;
		public static final int notification_big_circle_margin = 2131165418;
		public static final int notification_content_margin_start = 2131165419;
		public static final int notification_large_icon_height = 2131165420;
		public static final int notification_large_icon_width = 2131165421;
		public static final int notification_main_column_padding_top = 2131165422;
		public static final int notification_media_narrow_margin = 2131165423;
		public static final int notification_right_icon_size = 2131165424;
		public static final int notification_right_side_padding_top = 2131165425;
		public static final int notification_small_icon_background_padding = 2131165426;
		public static final int notification_small_icon_size_as_large = 2131165427;
		public static final int notification_subtext_size = 2131165428;
		public static final int notification_top_pad = 2131165429;
		public static final int notification_top_pad_large_text = 2131165430;
	}

	public static final class drawable
	{
		public static final int common_full_open_on_phone = 2131230893;
		public static final int common_google_signin_btn_icon_dark = 2131230894;
		public static final int common_google_signin_btn_icon_dark_focused = 2131230895;
		public static final int common_google_signin_btn_icon_dark_normal = 2131230896;
		public static final int common_google_signin_btn_icon_light = 2131230899;
		public static final int common_google_signin_btn_icon_light_focused = 2131230900;
		public static final int common_google_signin_btn_icon_light_normal = 2131230901;
		public static final int common_google_signin_btn_text_dark = 2131230903;
		public static final int common_google_signin_btn_text_dark_focused = 2131230904;
		public static final int common_google_signin_btn_text_dark_normal = 2131230905;
		public static final int common_google_signin_btn_text_light = 2131230908;
		public static final int common_google_signin_btn_text_light_focused = 2131230909;
		public static final int common_google_signin_btn_text_light_normal = 2131230910;
		public static final int notification_action_background = 2131231116;
		public static final int notification_bg = 2131231117;
		public static final int notification_bg_low = 2131231118;
		public static final int notification_bg_low_normal = 2131231119;
		public static final int notification_bg_low_pressed = 2131231120;
		public static final int notification_bg_normal = 2131231121;
		public static final int notification_bg_normal_pressed = 2131231122;
		public static final int notification_icon_background = 2131231123;
		public static final int notification_template_icon_bg = 2131231124;
		public static final int notification_template_icon_low_bg = 2131231125;
		public static final int notification_tile_bg = 2131231126;
		public static final int notify_panel_notification_icon_bg = 2131231127;
	}

	public static final class id
	{
		public static final int action0 = 2131296263;
		public static final int action_container = 2131296271;
		public static final int action_divider = 2131296273;
		public static final int action_image = 2131296274;
		public static final int action_text = 2131296280;
		public static final int actions = 2131296281;
		public static final int adjust_height = 2131296285;
		public static final int adjust_width = 2131296286;
		public static final int async = 2131296320;
		public static final int auto = 2131296321;
		public static final int blocking = 2131296374;
		public static final int button = 2131296377;
		public static final int cancel_action = 2131296388;
		public static final int center = 2131296416;
		public static final int chronometer = 2131296421;
		public static final int dark = 2131296466;
		public static final int end_padder = 2131296521;
		public static final int forever = 2131296536;
		public static final int icon = 2131296725;
		public static final int icon_group = 2131296726;
		public static final int icon_only = 2131296727;
		public static final int info = 2131296735;
		public static final int italic = 2131296737;
		public static final int item_touch_helper_previous_elevation = 2131296739;
		public static final int light = 2131296754;
		public static final int line1 = 2131296755;
		public static final int line3 = 2131296756;
		public static final int media_actions = 2131296856;
		public static final int none = 2131296894;
		public static final int normal = 2131296895;
		public static final int notification_background = 2131296897;
		public static final int notification_main_column = 2131296898;
		public static final int notification_main_column_container = 2131296899;
		public static final int progressBar = 2131296949;
		public static final int radio = 2131296963;
		public static final int right_icon = 2131296967;
		public static final int right_side = 2131296968;
		public static final int standard = 2131297066;
		public static final int status_bar_latest_event_content = 2131297069;
		public static final int text = 2131297095;
		public static final int text2 = 2131297096;
		public static final int time = 2131297104;
		public static final int title = 2131297128;
		public static final int wide = 2131297172;
		public static final int wrap_content = 2131297174;
	}

	public static final class integer
	{
		public static final int cancel_button_image_alpha = 2131361798;
		public static final int google_play_services_version = 2131361801;
		public static final int status_bar_notification_info_maxnum = 2131361807;
	}

	public static final class layout
	{
		public static final int notification_action = 2131492968;
		public static final int notification_action_tombstone = 2131492969;
		public static final int notification_media_action = 2131492970;
		public static final int notification_media_cancel_action = 2131492971;
		public static final int notification_template_big_media = 2131492972;
		public static final int notification_template_big_media_custom = 2131492973;
		public static final int notification_template_big_media_narrow = 2131492974;
		public static final int notification_template_big_media_narrow_custom = 2131492975;
		public static final int notification_template_custom_big = 2131492976;
		public static final int notification_template_icon_group = 2131492977;
		public static final int notification_template_lines_media = 2131492978;
		public static final int notification_template_media = 2131492979;
		public static final int notification_template_media_custom = 2131492980;
		public static final int notification_template_part_chronometer = 2131492981;
		public static final int notification_template_part_time = 2131492982;
	}

	public static final class string
	{
		public static final int common_google_play_services_enable_button = 2131755276;
		public static final int common_google_play_services_enable_text = 2131755277;
		public static final int common_google_play_services_enable_title = 2131755278;
		public static final int common_google_play_services_install_button = 2131755279;
		public static final int common_google_play_services_install_text = 2131755280;
		public static final int common_google_play_services_install_title = 2131755281;
		public static final int common_google_play_services_notification_ticker = 2131755283;
		public static final int common_google_play_services_unknown_issue = 2131755284;
		public static final int common_google_play_services_unsupported_text = 2131755285;
		public static final int common_google_play_services_update_button = 2131755286;
		public static final int common_google_play_services_update_text = 2131755287;
		public static final int common_google_play_services_update_title = 2131755288;
		public static final int common_google_play_services_updating_text = 2131755289;
		public static final int common_google_play_services_wear_update_text = 2131755290;
		public static final int common_open_on_phone = 2131755291;
		public static final int common_signin_button_text = 2131755292;
		public static final int common_signin_button_text_long = 2131755293;
		public static final int status_bar_notification_info_overflow = 2131756148;
	}

	public static final class style
	{
		public static final int TextAppearance_Compat_Notification = 2131820868;
		public static final int TextAppearance_Compat_Notification_Info = 2131820869;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131820870;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131820871;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820872;
		public static final int TextAppearance_Compat_Notification_Media = 2131820873;
		public static final int TextAppearance_Compat_Notification_Time = 2131820874;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131820875;
		public static final int TextAppearance_Compat_Notification_Title = 2131820876;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131820877;
		public static final int Theme_IAPTheme = 2131820917;
		public static final int Widget_Compat_NotificationActionContainer = 2131820998;
		public static final int Widget_Compat_NotificationActionText = 2131820999;
	}

	public static final class styleable
	{
		public static final int[] AdsAttrs = {2130968641, 2130968642, 2130968643};
		public static final int[] FontFamily = {2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874};
		public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968866, 2130968876, 2130968877};
		public static final int[] LoadingImageView = {2130968737, 2130968901, 2130968902};
		public static final int[] RecyclerView = {16842948, 16842993, 2130968861, 2130968862,
				2130968863, 2130968864, 2130968865, 2130968922,
				2130969040, 2130969071, 2130969077};
		public static final int[] SignInButton = {2130968702, 2130968765, 2130969050};
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int LoadingImageView_circleCrop = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 2;
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_fastScrollEnabled = 2;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
		public static final int RecyclerView_layoutManager = 7;
		public static final int RecyclerView_reverseLayout = 8;
		public static final int RecyclerView_spanCount = 9;
		public static final int RecyclerView_stackFromEnd = 10;
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
		public static final int[] TextViewExtended = com.drabedex.a6w.R.styleable.TextViewExtended;
		public static final int TextViewExtended_encryptedText = com.drabedex.a6w.R.styleable.TextViewExtended_encryptedText;
		public static final int TextViewExtended_typeface = com.drabedex.a6w.R.styleable.TextViewExtended_typeface;
	}
}
