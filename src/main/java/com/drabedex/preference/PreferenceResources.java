/*
 * Maps resource ids for this package into nested classes named in lowercase after R's own kinds:
 * color, id, layout and string. Each field takes the value of the same-named field of
 * com.drabedex.a6w.R, so renaming or removing a resource there breaks compilation here. The class
 * has no methods or state.
 */
package com.drabedex.preference;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class PreferenceResources
{

    /**
     * Colour ids become ARGB values through ContextCompat.getColor or Resources.getColor. The
     * seven entries share names with the seven getters of CalendarStyle, for example
     * cxCalendar_todayDay and getTodayColor, and cxCalendar_normalyDay and getNormalDayColor.
     */
    public static final class color
    {
        public static final int cxCalendar_normalyDay = com.drabedex.a6w.R.color.cxCalendar_normalyDay;
        public static final int cxCalendar_otherDay = com.drabedex.a6w.R.color.cxCalendar_otherDay;
        public static final int cxCalendar_passedDay = com.drabedex.a6w.R.color.cxCalendar_passedDay;
        public static final int cxCalendar_repeatedDay = com.drabedex.a6w.R.color.cxCalendar_repeatedDay;
        public static final int cxCalendar_selectedDay = com.drabedex.a6w.R.color.cxCalendar_selectedDay;
        public static final int cxCalendar_todayDay = com.drabedex.a6w.R.color.cxCalendar_todayDay;
        public static final int cxCalendar_weekDayName = com.drabedex.a6w.R.color.cxCalendar_weekDayName;
    }

    /**
     * View ids for findViewById, grouped by prefix: one cxLanguageList_ id, three dayOfWeek_ ids,
     * seven ringtone_ ids and three rowLanguageSelector_ ids.
     */
    public static final class id
    {
        public static final int cxLanguageList_lstMain = com.drabedex.a6w.R.id.cxLanguageList_lstMain;
        public static final int dayOfWeek_chkChecked = com.drabedex.a6w.R.id.dayOfWeek_chkChecked;
        public static final int dayOfWeek_txtDate = com.drabedex.a6w.R.id.dayOfWeek_txtDate;
        public static final int dayOfWeek_txtDay = com.drabedex.a6w.R.id.dayOfWeek_txtDay;
        public static final int ringtone_album = com.drabedex.a6w.R.id.ringtone_album;
        public static final int ringtone_artist = com.drabedex.a6w.R.id.ringtone_artist;
        public static final int ringtone_duration = com.drabedex.a6w.R.id.ringtone_duration;
        public static final int ringtone_play = com.drabedex.a6w.R.id.ringtone_play;
        public static final int ringtone_progress = com.drabedex.a6w.R.id.ringtone_progress;
        public static final int ringtone_sdcard = com.drabedex.a6w.R.id.ringtone_sdcard;
        public static final int ringtone_title = com.drabedex.a6w.R.id.ringtone_title;
        public static final int rowLanguageSelector_chkLanguage = com.drabedex.a6w.R.id.rowLanguageSelector_chkLanguage;
        public static final int rowLanguageSelector_imgFlag = com.drabedex.a6w.R.id.rowLanguageSelector_imgFlag;
        public static final int rowLanguageSelector_txtLanguageState = com.drabedex.a6w.R.id.rowLanguageSelector_txtLanguageState;
    }

    /**
     * Six layout ids for LayoutInflater.inflate, four of them named preference_row_ or
     * preference_language and two preference_simple_list_item_.
     */
    public static final class layout
    {
        public static final int preference_language = com.drabedex.a6w.R.layout.preference_language;
        public static final int preference_row_daysofweek = com.drabedex.a6w.R.layout.preference_row_daysofweek;
        public static final int preference_row_language_selector = com.drabedex.a6w.R.layout.preference_row_language_selector;
        public static final int preference_row_ringtone = com.drabedex.a6w.R.layout.preference_row_ringtone;
        public static final int preference_simple_list_item_single_choice_material = com.drabedex.a6w.R.layout.preference_simple_list_item_single_choice_material;
        public static final int preference_simple_list_item_twolines = com.drabedex.a6w.R.layout.preference_simple_list_item_twolines;
    }

    /**
     * languageState_NEW and languageState_UPDATED are two separate texts, so code choosing between
     * them must name each constant.
     */
    public static final class string
    {
        public static final int cxPreferences_ringtone_alarmclock = com.drabedex.a6w.R.string.cxPreferences_ringtone_alarmclock;
        public static final int dow_DaysOfWeekNotSet = com.drabedex.a6w.R.string.dow_DaysOfWeekNotSet;
        public static final int languageState_NEW = com.drabedex.a6w.R.string.languageState_NEW;
        public static final int languageState_UPDATED = com.drabedex.a6w.R.string.languageState_UPDATED;
    }
}
