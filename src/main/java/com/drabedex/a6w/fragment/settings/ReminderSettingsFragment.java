/*
 * Shows a reminder on/off toggle, a row summarizing the next alarm, and seven weekday rows, each
 * with a time and a checkbox. When isActive() is false, onCreateView returns the bare layout and
 * onResume, onPause and updateReminderSummary skip their work, because the widget fields are never
 * set. Weekday checkbox changes are folded into a day mask stored through ReminderPrefs. Any
 * change reschedules via ReminderAlarm.scheduleNextAlarm and rewrites the summary. A primary-key
 * change also updates enabled states, logs an analytics event and, when enabling on a non-Amazon
 * device, shows an alert.
 */
package com.drabedex.a6w.fragment.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.a6w.application.analytics.AnalyticsTracker;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.prefs2.ReminderPrefs;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.reminder.ReminderAlarm;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.resources.AppResources.Ids;
import com.drabedex.a6w.resources.AppResources.Layouts;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.a6w.theme.Theme;
import com.drabedex.a6w.theme.ThemeManager;
import com.drabedex.android.app.ScreenId;
import com.drabedex.preference.ConditionalTimePreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.TogglePreference;
import com.drabedex.utils.system.android.device.AmazonDevice;
import com.drabedex.utils.time.TimeUtils;
import com.drabedex.utils.time.WeekDays;

import java.util.Calendar;

@ScreenId(8)
public final class ReminderSettingsFragment extends BaseSettingsFragment implements SharedPreferences.OnSharedPreferenceChangeListener, ConditionalTimePreference.ConditionChangeListener
{
	@Override
	protected final int getTitleResId()
	{
        return AppResources.Strings.re_qiyxubvz_Rvuvckep;
	}

	@Override
	public final String getCaption(Context context)
	{
		// Joins two localized strings with " - " between them.
		String caption=SystemHelper.getText(Strings.blnsNfzuupacheTnqz_qiyxubvzEgx, context)+" - "+SystemHelper.getText(Strings.blnsSjxfwcnmTrjf_yekmshqfEua, context);
		return caption;
	}

	private TogglePreference reminderToggle;
	private Preference reminderTimePref;
	/**
	 * Index i is weekday i throughout. It matches weekdayNames[i], key "abs_i" and day i of the
	 * WeekDays mask.
	 */
	private ConditionalTimePreference[] dayTimePrefs;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public final void onResume() 
	{
		// Without this guard the loop below would dereference fields that onCreateView never set.
		if(!isActive())
		{
			super.onResume();
			return;
		}
		
		reminderToggle.setOnPreferenceChangedListener(this);
		
		for(int i=0; i < dayTimePrefs.length; i++)
		{
			dayTimePrefs[i].setOnPreferenceChangedListener(this);
			dayTimePrefs[i].setOnConditionChangedListener(this);
		}
		
		super.onResume();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup v = (ViewGroup)inflater.inflate(Layouts.p6w_jwesatun_jmgipnew_vqaxuxxi, container, false);

		if(!isActive())
		{
			return v;
		}
		
		Theme t = ThemeManager.getInstance().getTheme(getActivity().getApplicationContext());
		
		reminderToggle = (TogglePreference) v.findViewById(Ids.hltrmskeRttcgume_lnyfqiRsbphwvz);
		reminderToggle.setTheme(t);
		reminderToggle.setTitle(SystemHelper.getText(Strings.re_qiyxubvz_kvuvckep_jrmpalRxdqaslr, getActivity()));
		reminderToggle.setSummary(SystemHelper.getText(Strings.p6w_wjxfwcnm_vvnqseRirmzrtySndungf, getActivity()));
		
		reminderTimePref = (Preference) v.findViewById(Ids.hltrmskeRttcgume_uevxRiywckykSmgTv);
		reminderTimePref.setTheme(t);
		reminderTimePref.setTitle(SystemHelper.getText(Strings.p6w_wjxfwcnm_emkiRekmshqfSlnTf, getActivity()));
		
		// The array order decides which layout row becomes weekday 0 through 6.
		int[] dayTimePrefs_ids=new int[]
		{Ids.hltrmskeRttcgume_a1,
		Ids.hltrmskeRttcgume_a2,
		Ids.hltrmskeRttcgume_a3,
		Ids.hltrmskeRttcgume_a4,
		Ids.hltrmskeRttcgume_a5,
		Ids.hltrmskeRttcgume_a6,
		Ids.hltrmskeRttcgume_a7,};
		
		// The size is fixed at 7, and later loops use a literal 7, so the array length and those
		// loops must stay in step.
		dayTimePrefs=new ConditionalTimePreference[7];
		
		getActivity();
		String[] weekdayNames=WeekDays.getWeekdayNames();
		
		for(int i=0; i<dayTimePrefs.length; i++)
		{
			dayTimePrefs[i]=(ConditionalTimePreference)v.findViewById(dayTimePrefs_ids[i]);
			// Keys run from "abs_0" to "abs_6". The change handler compares incoming keys against
			// these to refresh the summary.
			dayTimePrefs[i].setKey("abs_".concat(String.valueOf(i)));
			dayTimePrefs[i].setTitle(weekdayNames[i]);
			dayTimePrefs[i].setTheme(t);
		}
					
		// Stored checkbox states are loaded first, because updateDayControls reads each
		// toggleCheckBox to decide whether that day's inner layout is enabled.
		populateDayTimes();
		updateDayControls();
		updateReminderSummary();
		
		return v;
	}
	
	@Override
	public final void onPause()
	{
		if(!isActive())
		{
			super.onPause();
			return;
		}
		
		reminderToggle.setOnPreferenceChangedListener(null);
		
		for(int i=0; i < dayTimePrefs.length; i++)
		{
			dayTimePrefs[i].setOnPreferenceChangedListener(null);
			dayTimePrefs[i].setOnConditionChangedListener(null);
		}
		
		super.onPause();
	}
	
	private void populateDayTimes()
	{
		WeekDays wdays=new WeekDays(ReminderPrefs.getDaysMask(getActivity()));
		
		for(int i=0; i<7; i++)
		{
			dayTimePrefs[i].setTimeChecked(wdays.isDayEnabled(i));
			// Each day has its own hour and minute, read by index from ReminderPrefs.
			dayTimePrefs[i].setTime(ReminderPrefs.getReminderHour(i, getActivity()), ReminderPrefs.getReminderMinute(i, getActivity()));
		}
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		if(WorkoutPrefs.keyPrimary.equals(key))
		{
			updateDayControls();
			updateReminderSummary();
			
			AnalyticsTracker at=new AnalyticsTracker();
			// The toggle's checked field decides which analytics event is sent and whether the
			// alert may appear.
			if(reminderToggle.checked)
			{	
				at.trackEvent("Settings", "Reminder enabled");	
				getActivity();
				if(!AmazonDevice.isAmazon())
				{
					SimpleAlertDialog dialog=SimpleAlertDialog.create(
							SystemHelper.getText(Strings.re_qiyxubvz_kvuvckep_jrmpalRxdqaslr, getActivity()), 
							SystemHelper.getText(Strings.p6w_hnexcv_ygrjytRekmshqf_phyf, getActivity()));
					dialog.buttonText=SystemHelper.getText(Strings.p6w_hnexcv_ygrjytRekmshqf_ingOxrcApnwSifhxual, getActivity());
					dialog.show(getFragmentManager(), "n");
				}
			}
			else at.trackEvent("Settings", "Reminder disabled");
			return;
		}
		
		// The scan does not stop at a match, but since keys are distinct the summary updates at
		// most once.
		for(int i=0; i < dayTimePrefs.length; i++)
		{
			if(dayTimePrefs[i].getKey().equals(key))
			{
				updateReminderSummary();
			}
		}
	}

	@Override
	public final void onConditionChanged()
	{
		// Starts from the stored mask and rewrites days 0 to 6 from the current checkbox states.
		WeekDays wdays=new WeekDays(ReminderPrefs.getDaysMask(getActivity()));
		
		for(int i=0; i<7; i++)
		{
			wdays.setDayEnabled(i, dayTimePrefs[i].toggleCheckBox.isChecked());
		}
		
		// The mask is stored before updateReminderSummary runs, because that method reschedules
		// from the application context alone.
		ReminderPrefs.setDaysMask(wdays.daysMask, getActivity());
		
		updateReminderSummary();
	}
	
	private void updateDayControls()
	{
		for(int i=0; i<7; i++)
		{
			reminderTimePref.setEnabled(reminderToggle.checked);
			dayTimePrefs[i].setEnabled(reminderToggle.checked);
			
			// Inner layouts are only updated while reminders are on. When reminders are off, the
			// outer row is disabled and the inner state is left as it was.
			if(reminderToggle.checked)
			{	
				dayTimePrefs[i].setEnabledToInnerLayout(dayTimePrefs[i].toggleCheckBox.isChecked());
			}
		}
	}
	
	private void updateReminderSummary()
	{
		if(!isActive())
			return;
		
		if(!reminderToggle.checked)
		{
			reminderTimePref.setSummary(SystemHelper.getText(Strings.re_qiyxubvz_kvuvckep_wiywckykDqfpilch, getActivity()));
			return;
		}
		
		// When the returned time differs from ReminderAlarm.nextAlarmTime, the summary is built as
		// weekday, date and H:MM. The hour is not padded and the minute is padded to two digits,
		// so 7:05 shows "7:05" and 14:30 shows "14:30".
		long tmpTime = ReminderAlarm.scheduleNextAlarm(getActivity().getApplicationContext());
		
		if (tmpTime != ReminderAlarm.nextAlarmTime) 
		{
			Calendar nextAlarm = Calendar.getInstance();
			nextAlarm.setTimeInMillis(tmpTime);

			reminderTimePref.setSummary(TimeUtils.getWeekdayName(TimeUtils.getWeekdayIndex(false, nextAlarm)) + " " +
					TimeUtils.formatDate(nextAlarm, getActivity()) + " " +
					nextAlarm.get(Calendar.HOUR_OF_DAY) + ":" +
					(nextAlarm.get(Calendar.MINUTE) > 9 ? nextAlarm.get(Calendar.MINUTE) : ("0" + nextAlarm.get(Calendar.MINUTE))));
			return;
		}
		
		// When the two times are equal, the summary shows a fixed text and any snooze stored in
		// ReminderPrefs is cleared.
		reminderTimePref.setSummary(SystemHelper.getText(Strings.re_qiyxubvz_kvuvckep_ssDonzSxcmpild, getActivity()));
		ReminderPrefs.clearSnooze(getActivity());
	}
}
