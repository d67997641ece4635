/*
 * Maps resource ids into nested classes by kind: two drawable groups, view ids, layouts and
 * strings. Each field takes the value of the same-named field of com.drabedex.a6w.R, so a resource
 * removed from R stops this class compiling. The nested class names differ from R's own kind
 * names, for example Drawable2 and Id. The class has no methods or state.
 */
package com.drabedex.promo.apps;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class PromoResources
{

    /**
     * Some drawables come in _dark and _light pairs: the list divider and each of
     * rate_star_small_half, _off and _on. Code showing them has to pick one of each pair itself.
     */
    public static final class Drawable2
    {
        public static final int ic_open_in_browser_white_24dp = com.drabedex.a6w.R.drawable.ic_open_in_browser_white_24dp;
        public static final int list_divider_material_dark = com.drabedex.a6w.R.drawable.list_divider_material_dark;
        public static final int list_divider_material_light = com.drabedex.a6w.R.drawable.list_divider_material_light;
        public static final int picker_keyboard_btn_left = com.drabedex.a6w.R.drawable.picker_keyboard_btn_left;
        public static final int rate_star_small_half_holo_dark = com.drabedex.a6w.R.drawable.rate_star_small_half_holo_dark;
        public static final int rate_star_small_half_holo_light = com.drabedex.a6w.R.drawable.rate_star_small_half_holo_light;
        public static final int rate_star_small_off_holo_dark = com.drabedex.a6w.R.drawable.rate_star_small_off_holo_dark;
        public static final int rate_star_small_off_holo_light = com.drabedex.a6w.R.drawable.rate_star_small_off_holo_light;
        public static final int rate_star_small_on_holo_dark = com.drabedex.a6w.R.drawable.rate_star_small_on_holo_dark;
        public static final int rate_star_small_on_holo_light = com.drabedex.a6w.R.drawable.rate_star_small_on_holo_light;
    }

    /**
     * Eight icons named icon_ plus a stem. The Strings group also covers eight apps, but the stems
     * differ in places, such as icon_bm against promo_bmi_ and icon_chime against
     * promo_hourlychime_, so an icon cannot be matched to its texts by joining on the stem.
     */
    public static final class Drawables
    {
        public static final int icon_a6w = com.drabedex.a6w.R.drawable.icon_a6w;
        public static final int icon_abs = com.drabedex.a6w.R.drawable.icon_abs;
        public static final int icon_alarmclock = com.drabedex.a6w.R.drawable.icon_alarmclock;
        public static final int icon_bm = com.drabedex.a6w.R.drawable.icon_bm;
        public static final int icon_chime = com.drabedex.a6w.R.drawable.icon_chime;
        public static final int icon_hiit = com.drabedex.a6w.R.drawable.icon_hiit;
        public static final int icon_hw = com.drabedex.a6w.R.drawable.icon_hw;
        public static final int icon_st = com.drabedex.a6w.R.drawable.icon_st;
    }

    /**
     * View ids for findViewById. Generic names such as image and progress are app-wide, so every
     * layout that declares them yields these same numbers.
     */
    public static final class Id
    {
        public static final int apps_container = com.drabedex.a6w.R.id.apps_container;
        public static final int hw_textGuide_progress = com.drabedex.a6w.R.id.hw_textGuide_progress;
        public static final int hw_textGuide_txtLoading = com.drabedex.a6w.R.id.hw_textGuide_txtLoading;
        public static final int hw_textGuide_webView = com.drabedex.a6w.R.id.hw_textGuide_webView;
        public static final int image = com.drabedex.a6w.R.id.image;
        public static final int progress = com.drabedex.a6w.R.id.progress;
        public static final int promoApps_lstApps = com.drabedex.a6w.R.id.promoApps_lstApps;
        public static final int promo_control_layout = com.drabedex.a6w.R.id.promo_control_layout;
        public static final int promo_image_layout = com.drabedex.a6w.R.id.promo_image_layout;
        public static final int promo_txtSeparator = com.drabedex.a6w.R.id.promo_txtSeparator;
        public static final int rowPromo_imgIcon = com.drabedex.a6w.R.id.rowPromo_imgIcon;
        /**
         * Five rating image ids numbered 1 to 5. They are separate constants, so code that fills
         * them by index has to gather them into an array itself.
         */
        public static final int rowPromo_imgRating1 = com.drabedex.a6w.R.id.rowPromo_imgRating1;
        public static final int rowPromo_imgRating2 = com.drabedex.a6w.R.id.rowPromo_imgRating2;
        public static final int rowPromo_imgRating3 = com.drabedex.a6w.R.id.rowPromo_imgRating3;
        public static final int rowPromo_imgRating4 = com.drabedex.a6w.R.id.rowPromo_imgRating4;
        public static final int rowPromo_imgRating5 = com.drabedex.a6w.R.id.rowPromo_imgRating5;
        public static final int rowPromo_layMain = com.drabedex.a6w.R.id.rowPromo_layMain;
        public static final int rowPromo_txtAppDescription = com.drabedex.a6w.R.id.rowPromo_txtAppDescription;
        public static final int rowPromo_txtAppName = com.drabedex.a6w.R.id.rowPromo_txtAppName;
        public static final int rowPromo_txtDownloads = com.drabedex.a6w.R.id.rowPromo_txtDownloads;
        public static final int rowPromo_txtRating = com.drabedex.a6w.R.id.rowPromo_txtRating;
        public static final int swiperefresh = com.drabedex.a6w.R.id.swiperefresh;
    }

    /**
     * Layout ids for LayoutInflater.inflate.
     */
    public static final class Layout
    {
        public static final int fragment_forum = com.drabedex.a6w.R.layout.fragment_forum;
        public static final int fragment_more_drabedex = com.drabedex.a6w.R.layout.fragment_more_drabedex;
        public static final int row_promo_apps = com.drabedex.a6w.R.layout.row_promo_apps;
        public static final int selrelin_app = com.drabedex.a6w.R.layout.selrelin_app;
        public static final int selrelin_apps_group = com.drabedex.a6w.R.layout.selrelin_apps_group;
    }

    /**
     * String ids for Context.getString. Each of the eight promo apps has an _app_name string and a
     * matching _app_name_description string.
     */
    public static final class Strings
    {
        /**
         * This holds the same value as StringIds.downloads, since both read R.string.downloads.
         */
        public static final int downloads = com.drabedex.a6w.R.string.downloads;
        public static final int forum_loading_text = com.drabedex.a6w.R.string.forum_loading_text;
        public static final int forum_open_in_browser = com.drabedex.a6w.R.string.forum_open_in_browser;
        public static final int forum_title = com.drabedex.a6w.R.string.forum_title;
        public static final int promo_a6w_app_name = com.drabedex.a6w.R.string.promo_a6w_app_name;
        public static final int promo_a6w_app_name_description = com.drabedex.a6w.R.string.promo_a6w_app_name_description;
        public static final int promo_abs_app_name = com.drabedex.a6w.R.string.promo_abs_app_name;
        public static final int promo_abs_app_name_description = com.drabedex.a6w.R.string.promo_abs_app_name_description;
        public static final int promo_alarmclock_app_name = com.drabedex.a6w.R.string.promo_alarmclock_app_name;
        public static final int promo_alarmclock_app_name_description = com.drabedex.a6w.R.string.promo_alarmclock_app_name_description;
        public static final int promo_bmi_app_name = com.drabedex.a6w.R.string.promo_bmi_app_name;
        public static final int promo_bmi_app_name_description = com.drabedex.a6w.R.string.promo_bmi_app_name_description;
        public static final int promo_hiit_app_name = com.drabedex.a6w.R.string.promo_hiit_app_name;
        public static final int promo_hiit_app_name_description = com.drabedex.a6w.R.string.promo_hiit_app_name_description;
        public static final int promo_hourlychime_app_name = com.drabedex.a6w.R.string.promo_hourlychime_app_name;
        public static final int promo_hourlychime_app_name_description = com.drabedex.a6w.R.string.promo_hourlychime_app_name_description;
        public static final int promo_hw_app_name = com.drabedex.a6w.R.string.promo_hw_app_name;
        public static final int promo_hw_app_name_description = com.drabedex.a6w.R.string.promo_hw_app_name_description;
        public static final int promo_st_app_name = com.drabedex.a6w.R.string.promo_st_app_name;
        public static final int promo_st_app_name_description = com.drabedex.a6w.R.string.promo_st_app_name_description;
    }
}
