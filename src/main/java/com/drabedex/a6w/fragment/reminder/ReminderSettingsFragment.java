/*
 * Edits reminder settings: an on/off toggle, a summary row that shows the next alarm, and seven
 * per-weekday time rows, each with its own checkbox. onCreateView finds and themes these views,
 * loads each day's checked state and time from ReminderPrefs, then sets enabled states and the
 * summary. Listeners are attached in onResume and detached in onPause, so preference and condition
 * callbacks reach the fragment only while it is resumed. Toggle changes re-run the enabling logic
 * and the summary and log an analytics event; checkbox changes rewrite the stored weekday mask.
 * When isActive() is false, no views are looked up and the lifecycle methods skip all listener
 * work.
 */
package com.drabedex.a6w.fragment.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.ReminderPrefs;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.reminder.ReminderAlarm;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.preference.ConditionalTimePreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.TogglePreference;
import com.drabedex.utils.system.android.device.AmazonDevice;
import com.drabedex.utils.time.TimeUtils;
import com.drabedex.utils.time.WeekDays;

import java.util.Calendar;

public final class ReminderSettingsFragment
        extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
                                        ConditionalTimePreference.ConditionChangeListener,
                                        com.stepstone.stepper.c
{
    @Override
    public String getText2(Context ctx) {
        return
                SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_qiyxubvzEgx, ctx)
                        + " - "
                        + SystemHelper.getText(AppResources.Strings.blnsSjxfwcnmTrjf_yekmshqfEua, ctx);
    }

    private TogglePreference  reminderToggle;

    private Preference           timePreference;
    /**
     * Seven rows indexed 0 to 6, matching the day index that WeekDays and ReminderPrefs use.
     */
    private ConditionalTimePreference dayPreferences[];
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // When inactive, onCreateView returned before assigning the preference fields, so they are
        // null and must not be touched here.
        if(!isActive()) {
            super.onResume();
            return;
        }

        reminderToggle.setOnPreferenceChangedListener(this);

        for(int i=0; i<dayPreferences.length; i++) {
            dayPreferences [i]                      .setOnPreferenceChangedListener(this);
            dayPreferences [i]                      .setOnConditionChangedListener (this);
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup v = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_nqmpyd_vjqmwckyk, container, false);
        // Returning early leaves reminderToggle, timePreference and dayPreferences unassigned;
        // onResume and onPause check isActive() for the same reason.
        if(!isActive()) return v;

        Theme theme = ThemeManager.getInstance().getTheme(getActivity().getApplicationContext());

        {   // ENABLE
            reminderToggle = (TogglePreference)v.findViewById(AppResources.Ids.hltrmskeRttcgume_lnyfqiRsbphwvz);
            reminderToggle.setTheme(theme);
            reminderToggle.setTitle(SystemHelper.getText(AppResources.Strings.re_qiyxubvz_kvuvckep_jrmpalRxdqaslr, getActivity()));
            reminderToggle.setSummary(SystemHelper.getText(AppResources.Strings.p6w_wjxfwcnm_vvnqseRirmzrtySndungf, getActivity()));
        }

        {   // TIME
            timePreference = (Preference) v.findViewById(AppResources.Ids.hltrmskeRttcgume_uevxRiywckykSmgTv);
            timePreference.setTheme(theme);
            timePreference.setTitle(SystemHelper.getText(AppResources.Strings.p6w_wjxfwcnm_emkiRekmshqfSlnTf, getActivity()));
        }

        {   // DAYS
            // Resource ids of the seven day rows, in the same order as the names returned by
            // WeekDays.getWeekdayNames().
            int daysRes[] = {
                    AppResources.Ids.hltrmskeRttcgume_a1,
                    AppResources.Ids.hltrmskeRttcgume_a2,
                    AppResources.Ids.hltrmskeRttcgume_a3,
                    AppResources.Ids.hltrmskeRttcgume_a4,
                    AppResources.Ids.hltrmskeRttcgume_a5,
                    AppResources.Ids.hltrmskeRttcgume_a6,
                    AppResources.Ids.hltrmskeRttcgume_a7
            };
            dayPreferences  = new ConditionalTimePreference[7];
            getActivity();
            String[] dayNames = WeekDays.getWeekdayNames();

            for(int i=0; i<dayPreferences.length; i++) {
                dayPreferences[i]       = (ConditionalTimePreference) v.findViewById(daysRes[i]);
                // Keys run from "abs_0" to "abs_6"; onSharedPreferenceChanged matches the changed
                // key against them to tell which day row fired.
                dayPreferences[i]       .setKey("abs_" + i);
                dayPreferences[i]       .setTitle(dayNames[i]);
                dayPreferences[i]       .setTheme(theme);
            }
            // Must run after every row is assigned, because it writes to all seven.
            loadDayTimes();
        }

        // Both read the loaded rows: updateEnabledStates reads each row's checkbox, so this must
        // follow loadDayTimes.
        updateEnabledStates();
        updateSummary();

        return v;
    }

    @Override
    public void onPause() {

        if(!isActive()) {
            super.onPause();
            return;
        }

        // Cleared here to mirror the registration in onResume, so no callbacks arrive while
        // paused.
        reminderToggle.setOnPreferenceChangedListener(null);

        for(int i=0; i<dayPreferences.length; i++) {
            dayPreferences [i].setOnPreferenceChangedListener(null);
            dayPreferences [i].setOnConditionChangedListener(null);
        }
        super.onPause();
    }

    private void loadDayTimes() {
        // The checked state of every day comes from a single stored mask, while hour and minute
        // are stored per day index.
        WeekDays weekDays = new WeekDays(ReminderPrefs.getDaysMask(getActivity()));
        for(int i=0; i<7; i++) {
            dayPreferences[i].setTimeChecked(weekDays.isDayEnabled(i));
            dayPreferences[i].setTime(
                    ReminderPrefs.getReminderHour(i, getActivity()),
                    ReminderPrefs.getReminderMinute(i, getActivity()));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This key marks a change of the on/off toggle; any other key is checked against the day
        // rows below.
        if (WorkoutPrefs.keyPrimary.equals(key)) {
            updateEnabledStates();
            updateSummary();

            new AnalyticsTracker();
            // When the toggle is turned on and the device is not an Amazon device, an alert with a
            // custom positive button text is shown under tag "n"; turning it off only logs the
            // event.
            if(reminderToggle.checked)
            {
                AnalyticsTracker.trackEvent("Settings", "Reminder enabled");
                getActivity();
                if(!AmazonDevice.isAmazon())
                {
                    SimpleAlertDialog dialog = SimpleAlertDialog.create(SystemHelper.getText(AppResources.Strings.re_qiyxubvz_kvuvckep_jrmpalRxdqaslr, getActivity()), SystemHelper.getText(AppResources.Strings.p6w_hnexcv_ygrjytRekmshqf_phyf, getActivity()));
                    dialog.positiveButtonText = SystemHelper.getText(AppResources.Strings.p6w_hnexcv_ygrjytRekmshqf_ingOxrcApnwSifhxual, getActivity());
                    dialog.show(getFragmentManager(),"n");
                }
            }
            else
            {
                AnalyticsTracker.trackEvent("Settings", "Reminder disabled");
            }

        } else {
            // The loop does not stop at the first match, so updateSummary runs once for each row
            // whose key equals the changed key.
            for(int i=0; i<dayPreferences.length; i++) {
                if(dayPreferences[i].getKey().equals(key)) {
                    updateSummary();
                }
            }
        }
    }

    @Override
    public void onConditionChanged() {
        // Starts from the stored mask, then sets each of the seven day bits from the row
        // checkboxes before saving and refreshing the summary.
        WeekDays weekDays = new WeekDays(ReminderPrefs.getDaysMask(getActivity()));
        for(int i=0; i<7; i++) {
            weekDays.setDayEnabled(i, dayPreferences[i].timeCheckBox.isChecked());
        }
        ReminderPrefs.setDaysMask(weekDays.daysMask, getActivity());
        updateSummary();
    }

    private void updateEnabledStates() {
        for(int i=0; i<7; i++) {
            // The time row and the day rows follow the toggle. When the toggle is on, each day
            // row's inner layout is enabled only if its checkbox is checked; when it is off, the
            // inner layout is left as it was.
            timePreference          .setEnabled(reminderToggle.checked);
            dayPreferences[i]       .setEnabled(reminderToggle.checked);
            if(reminderToggle.checked) {
                dayPreferences[i]   .setEnabledToInnerLayout(dayPreferences[i].timeCheckBox.isChecked());
            }
        }
    }

    private void updateSummary()
    {
        if(!reminderToggle.checked)
        {
            timePreference.setSummary(SystemHelper.getText(AppResources.Strings.re_qiyxubvz_kvuvckep_wiywckykDqfpilch, getActivity()));
        }
        else
        {
            // With reminders on, the summary shows the next alarm time, or a fallback text when
            // ReminderAlarm reports NO_ALARM.
            long nextAlarm = ReminderAlarm.getNextAlarmTime(getActivity().getApplicationContext());
            if(nextAlarm != ReminderAlarm.NO_ALARM)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(nextAlarm);
                // Formats the day name, then the date, then the unpadded hour and a two-digit
                // minute: for 7:05 the minute 5 becomes "05", giving "7:05", while a minute of 12
                // stays "12".
                timePreference.setSummary(TimeUtils.getDayName(TimeUtils.getDayOfWeek(false, calendar))
                        + " " + TimeUtils.formatDate(calendar, getActivity())
                        + " " + calendar.get(Calendar.HOUR_OF_DAY)
                        + ":" + (calendar.get(Calendar.MINUTE) > 9
                                ? String.valueOf(calendar.get(Calendar.MINUTE))
                                : "0" + calendar.get(Calendar.MINUTE)));
            }
            else
            {
                timePreference.setSummary(SystemHelper.getText(AppResources.Strings.re_qiyxubvz_kvuvckep_ssDonzSxcmpild, getActivity()));
                // With no upcoming alarm, any stored snooze is cleared as well.
                ReminderPrefs.clearSnooze(getActivity());
            }
        }
    }

    @Override
    public com.stepstone.stepper.d a() {
        return null;
    }
}
