/*
 * Runs the reminder schedule screen: a master toggle, a next-alarm entry and seven weekday
 * entries, each with a checkbox and a time. onCreateView binds the views, then seeds the
 * checkboxes from the stored weekday bitmask and the times from ReminderPreferences. It then
 * refreshes the enabled states and the summary. Listeners are attached in onResume and removed in
 * onPause, so preference changes are handled only while the screen is resumed. Every summary
 * refresh asks ReminderScheduler to reschedule, and the time it returns is shown in the summary.
 */
package app.settings3;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import app.res.StringResolver;
import app.base2.FragmentId;
import app.prefs.ReminderPreferences;
import app.reminder.ReminderScheduler;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.ui.InfoDialog;
import app.util.AppUtils;
import util.DateUtils;
import com.drabedex.preference.ConditionalTimePreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.TimePreferenceV2;
import com.drabedex.preference.TogglePreference;

import java.util.Calendar;

/**
 * The parent settings hub passes 8 to showScreen for the entry that uses this fragment's title
 * key, lk_mmgyjndq_Rouqwqyl.
 */
@FragmentId(8)
public class AlarmSettingsFragment extends TitledFragment implements SharedPreferences.OnSharedPreferenceChangeListener, ConditionalTimePreference.ConditionChangedListener {
    public TogglePreference enableToggle;
    public Preference nextAlarmPref;
    /**
     * Index i is a weekday: it maps to bit i of the reminder mask and to the preference key "abs_"
     * + i.
     */
    public ConditionalTimePreference[] dayTimePrefs;

    @Override
    public final void saveDays() {
        // Starting from the stored mask leaves any bits above bit 6 unchanged; only bits 0 to 6
        // are rewritten.
        int reminderMask = ReminderPreferences.getReminderMask(getActivity());
        // Bit i of the mask marks weekday i as enabled
        for (int i = 0; i < 7; i++) {
            if (this.dayTimePrefs[i].checkBox.isChecked()) {
                reminderMask |= 1 << i;
            } else {
                // XOR with -1 inverts every bit, giving ~(1 << i), so this clears only bit i. For
                // example, mask 5 (days 0 and 2) with day 2 unchecked becomes 5 & ~4 = 1.
                reminderMask &= ((1 << i) ^ -1);
            }
        }
        // commit stores the mask synchronously, so the new mask is written before the summary
        // refresh below reschedules.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("abr", reminderMask).commit();
        updateNextAlarmSummary();
    }

    /**
     * When the toggle is off, every entry is disabled. When it is on, each day's inner layout
     * follows its own checkbox. When off, the inner layouts keep whatever state they had.
     */
    public final void updateDayTimes() {
        for (int i = 0; i < 7; i++) {
            this.nextAlarmPref.setEnabled(this.enableToggle.checked);
            this.dayTimePrefs[i].setEnabled(this.enableToggle.checked);
            if (this.enableToggle.checked) {
                this.dayTimePrefs[i].setEnabledToInnerLayout(this.dayTimePrefs[i].checkBox.isChecked());
            }
        }
    }

    public final void updateNextAlarmSummary() {
        // This guard exists because onCreateView can return without binding any fields. In that
        // case the fields are null.
        if (isAlive()) {
            if (this.enableToggle.checked) {
                long scheduleNextReminder = ReminderScheduler.scheduleNextReminder(getActivity().getApplicationContext());
                // A result of 0 is treated as "nothing scheduled". Any other value is read as
                // epoch milliseconds.
                if (scheduleNextReminder != 0) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(scheduleNextReminder);
                    // The summary joins the date, the formatted time and a 24-hour H:MM time, with
                    // the minute zero-padded only below 10. For example, 7:05 gives "7:05", while
                    // 7:10 keeps "10".
                    this.nextAlarmPref.setSummary(DateUtils.formatDate(DateUtils.toCalendarDate(instance, false)) + " " + DateUtils.formatTimeMillis(instance.getTimeInMillis(), getActivity()) + " " + instance.get(Calendar.HOUR_OF_DAY) + ":" + (instance.get(Calendar.MINUTE) > 9 ? Integer.valueOf(instance.get(Calendar.MINUTE)) : "0" + instance.get(Calendar.MINUTE)));
                } else {
                    this.nextAlarmPref.setSummary(StringResolver.getString(StringKeys.lk_mmgyjndq_qouqwqyl_atDavqSdvmkcrx, getActivity()));
                    // When no reminder can be scheduled, the stored reminder session is also
                    // cleared.
                    ReminderPreferences.clearSession(getActivity());
                }
            } else {
                // With reminders off the scheduler clears the pending alarm and notification.
                ReminderScheduler.scheduleNextReminder(getActivity().getApplicationContext());
                this.nextAlarmPref.setSummary(StringResolver.getString(StringKeys.lk_mmgyjndq_qouqwqyl_ejnikbtqDqajofyl, getActivity()));
            }
        }
    }

    public final void checkExactAlarmPermission() {
        // Runs only on API 31 (S) and later, where canScheduleExactAlarms exists. On older
        // releases no dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !ContextCompat.getSystemService(getActivity(), AlarmManager.class).canScheduleExactAlarms()) {
            InfoDialog newInstance = InfoDialog.newInstance(StringResolver.getString(StringKeys.lk_mmgyjndq_qouqwqyl_rsbbicRdwqvmrl, getActivity()), StringResolver.getString(StringKeys.lk_mmgyjndq_qouqwqyl_rsbbicRdwqvmrl_qakp_Anx31, getActivity()));
            newInstance.positiveText = StringResolver.getString(StringKeys.cx_button_grant, getActivity());
            newInstance.show(getActivity().getSupportFragmentManager(), "n");
        }
    }

    @Override
    public final String getSubtitle(Context context) {
        // Joins two strings with " - ", the same format the hub and exercises screens use.
        return StringResolver.getString(StringKeys.vrhoNnajgxrxnxTikf_mmgyjndqEmq, context) + " - " + StringResolver.getString(StringKeys.vrhoSryuikehTkja_eygqaifrElv, context);
    }

    @Override
    public final int getTitleRes() {
        return StringKeys.lk_mmgyjndq_Rouqwqyl;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(LayoutIds.j6q_nefhmbli_cmbcvhaa_wfmflsdb, container, false);
        // If the fragment is not alive, the bare layout is returned with every field left null.
        // Later callbacks check isAlive before touching the fields.
        if (!isAlive()) {
            return v;
        }
        this.enableToggle = (TogglePreference) v.findViewById(ResourceIds.brnnqaltRbkxmnmz_rhujyjRejgccoz);
        this.enableToggle.setTitle(StringResolver.getString(StringKeys.lk_mmgyjndq_qouqwqyl_rsbbicRdwqvmrl, getActivity()));
        this.enableToggle.setSummary(StringResolver.getString(StringKeys.j6q_aryuikeh_ovikyyRmznodbpStwuial, getActivity()));
        this.nextAlarmPref = (Preference) v.findViewById(ResourceIds.brnnqaltRbkxmnmz_ayrbRjnikbtqSmbTb);
        this.nextAlarmPref.setTitle(StringResolver.getString(StringKeys.j6q_aryuikeh_xmfcRygqaifrSciTy, getActivity()));
        // The seven view ids are listed in weekday order, so position i here must match
        // weekdayNames[i] and bit i.
        int[] iArr = new int[]{ResourceIds.brnnqaltRbkxmnmz_g1, ResourceIds.brnnqaltRbkxmnmz_g2, ResourceIds.brnnqaltRbkxmnmz_g3, ResourceIds.brnnqaltRbkxmnmz_g4, ResourceIds.brnnqaltRbkxmnmz_g5, ResourceIds.brnnqaltRbkxmnmz_g6, ResourceIds.brnnqaltRbkxmnmz_g7};
        this.dayTimePrefs = new ConditionalTimePreference[7];
        String[] weekdayNames = AppUtils.getWeekdayNames();
        for (int i = 0; i < this.dayTimePrefs.length; i++) {
            this.dayTimePrefs[i] = (ConditionalTimePreference) v.findViewById(iArr[i]);
            // These keys are what onSharedPreferenceChanged compares against to spot a day change.
            this.dayTimePrefs[i].setKey("abs_" + i);
            this.dayTimePrefs[i].setTitle(weekdayNames[i]);
        }
        int reminderMask = ReminderPreferences.getReminderMask(getActivity());
        for (int i2 = 0; i2 < 7; i2++) {
            // Tests bit i of the mask. The result is positive for bits 0 to 6, so > 0 works. For
            // example, mask 5 checks days 0 and 2.
            this.dayTimePrefs[i2].setTimeChecked((reminderMask & (1 << i2)) > 0);
            TimePreferenceV2 timePreference = this.dayTimePrefs[i2];
            int hour = ReminderPreferences.getAbsHour(i2, getActivity());
            int minutes = ReminderPreferences.getAbsMinutes(i2, getActivity());
            timePreference.setHour(hour);
            timePreference.setMinutes(minutes);
        }
        updateDayTimes();
        updateNextAlarmSummary();
        // The exact-alarm check runs only while reminders are enabled, both here and after a
        // change to key "a".
        if (this.enableToggle.checked) {
            checkExactAlarmPermission();
        }
        return v;
    }

    @Override
    public final void onPause() {
        if (isAlive()) {
            // Listeners are detached so that no change callback reaches this fragment while it is
            // paused.
            this.enableToggle.setOnPreferenceChangedListener(null);
            for (int i = 0; i < this.dayTimePrefs.length; i++) {
                this.dayTimePrefs[i].setOnPreferenceChangedListener(null);
                this.dayTimePrefs[i].setOnConditionChangedListener(null);
            }
            super.onPause();
            return;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (isAlive()) {
            this.enableToggle.setOnPreferenceChangedListener(this);
            for (int i = 0; i < this.dayTimePrefs.length; i++) {
                this.dayTimePrefs[i].setOnPreferenceChangedListener(this);
                this.dayTimePrefs[i].setOnConditionChangedListener(this);
            }
            super.onResume();
            return;
        }
        super.onResume();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Any key other than "a" only refreshes the summary, and only when it equals one of the
        // "abs_" day keys. The day keys are distinct, so at most one refresh happens per change.
        if (!"a".equals(str)) {
            for (int i = 0; i < this.dayTimePrefs.length; i++) {
                if (this.dayTimePrefs[i].getKey().equals(str)) {
                    updateNextAlarmSummary();
                }
            }
            return;
        }
        updateDayTimes();
        updateNextAlarmSummary();
        if (this.enableToggle.checked) {
            checkExactAlarmPermission();
        }
    }
}
