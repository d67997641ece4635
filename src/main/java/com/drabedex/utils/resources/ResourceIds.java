/*
 * Groups integer constants for chart attributes, strings, layouts, views, drawables and animations
 * into nested classes that utility code reads. Most values are copied from com.drabedex.a6w.R; the
 * first two groups hold integer literals instead.
 */
package com.drabedex.utils.resources;

public final class ResourceIds {
    /**
     * Integer literals rather than R references; the five index constants are positions 0 to 4 in
     * the five-element ChartView array.
     */
    public static final class ChartViewStyleable {
        public static final int ChartView_fontColor = 0;
        public static final int ChartView_fontSize = 1;
        public static final int ChartView_gridColor = 2;
        public static final int ChartView_pathWidth = 3;
        public static final int ChartView_visiblePoints = 4;
        public static final int[] ChartView = new int[]{2130968867, 2130968875, 2130968882, 2130969014, 2130969183};
    }

    /**
     * Also literals, not taken from R.
     */
    public static final class StringIds {
        public static final int chart_empty = 2131755248;
        public static final int hello = 2131755539;
    }

    /**
     * Holds R.string values for the app-version expiry captions and the error-reporter
     * notification.
     */
    public static final class SqlErrorStrings
    {
        public static final int cap_PleaseDownloadLatestAppVersion = com.drabedex.a6w.R.string.cap_PleaseDownloadLatestAppVersion;
        public static final int cap_ThisAppVersionHasExpired = com.drabedex.a6w.R.string.cap_ThisAppVersionHasExpired;
        public static final int cap_ThisAppVersionWillExpireOn = com.drabedex.a6w.R.string.cap_ThisAppVersionWillExpireOn;
        public static final int notificationErrorReporter_ApplicationError = com.drabedex.a6w.R.string.notificationErrorReporter_ApplicationError;
    }

    /**
     * Mirrors R.styleable: Android pairs each styleable array with index constants used to read
     * obtainStyledAttributes results, so the array and its indices must come from the same R
     * build.
     */
    public static final class Styleable
    {
        public static final int[] ChartView = com.drabedex.a6w.R.styleable.ChartView;
        public static final int ChartView_fontColor = com.drabedex.a6w.R.styleable.ChartView_fontColor;
        public static final int ChartView_fontSize = com.drabedex.a6w.R.styleable.ChartView_fontSize;
        public static final int ChartView_gridColor = com.drabedex.a6w.R.styleable.ChartView_gridColor;
        public static final int ChartView_pathWidth = com.drabedex.a6w.R.styleable.ChartView_pathWidth;
        public static final int ChartView_visiblePoints = com.drabedex.a6w.R.styleable.ChartView_visiblePoints;
    }

    /**
     * Lowercase name as given; holds one R.string value.
     */
    public static final class string
    {
        public static final int translationsBtnClose = com.drabedex.a6w.R.string.translationsBtnClose;
    }

    /**
     * Distinct from Layout below: Java names are case-sensitive, so both nested classes coexist
     * and hold different entries.
     */
    public static final class layout
    {
        public static final int cx_activity_language_selector = com.drabedex.a6w.R.layout.cx_activity_language_selector;
    }

    /**
     * Likewise separate from Id below; these entries are the cxLanguageSelector view ids.
     */
    public static final class id
    {
        public static final int cxLanguageSelector_btnGoToApp = com.drabedex.a6w.R.id.cxLanguageSelector_btnGoToApp;
        public static final int cxLanguageSelector_lstLangauge = com.drabedex.a6w.R.id.cxLanguageSelector_lstLangauge;
        public static final int cxLanguageSelector_toolbar = com.drabedex.a6w.R.id.cxLanguageSelector_toolbar;
    }

    /**
     * Notification icon drawables, copied from R.drawable.
     */
    public static final class DrawableIds
    {
        public static final int ic_notification_drabedex = com.drabedex.a6w.R.drawable.ic_notification_drabedex;
        public static final int ic_notification_drabedex_samll = com.drabedex.a6w.R.drawable.ic_notification_drabedex_samll;
    }

    /**
     * One R.id value for the error notification.
     */
    public static final class IdIds
    {
        public static final int notificationErrorId = com.drabedex.a6w.R.id.notificationErrorId;
    }

    /**
     * Enter and exit animations for opening and closing activities, from R.anim.
     */
    public static final class AnimIds
    {
        public static final int activity_close_enter = com.drabedex.a6w.R.anim.activity_close_enter;
        public static final int activity_close_exit = com.drabedex.a6w.R.anim.activity_close_exit;
        public static final int activity_open_enter = com.drabedex.a6w.R.anim.activity_open_enter;
        public static final int activity_open_exit = com.drabedex.a6w.R.anim.activity_open_exit;
    }

    /**
     * Two R.layout values for the app_translate screen and its items.
     */
    public static final class Layout
    {
        public static final int cx_app_translate = com.drabedex.a6w.R.layout.cx_app_translate;
        public static final int cx_app_translate_item = com.drabedex.a6w.R.layout.cx_app_translate_item;
    }

    /**
     * View ids from R.id, mostly with the app_translate prefix.
     */
    public static final class Id
    {
        public static final int app_translate_empty_list = com.drabedex.a6w.R.id.app_translate_empty_list;
        public static final int app_translate_imgFlag = com.drabedex.a6w.R.id.app_translate_imgFlag;
        public static final int app_translate_info = com.drabedex.a6w.R.id.app_translate_info;
        public static final int app_translate_language = com.drabedex.a6w.R.id.app_translate_language;
        public static final int app_translate_list = com.drabedex.a6w.R.id.app_translate_list;
        public static final int app_translate_progress = com.drabedex.a6w.R.id.app_translate_progress;
        public static final int app_translate_progressText = com.drabedex.a6w.R.id.app_translate_progressText;
        public static final int listProgressLayout = com.drabedex.a6w.R.id.listProgressLayout;
    }
}
