/*
 * Wizard step for reminder settings: a master toggle, a summary row showing the next reminder, and
 * seven per-weekday time rows. onCreateView finds the views, assigns keys "abs_0" to "abs_6", and
 * loads each day's checked state from the stored mask and its hour and minutes from
 * ReminderPreferences. Listeners are attached in onResume and removed in onPause. A change to key
 * "a" refreshes the enabled state and summary and may ask for exact-alarm permission; a change to
 * a day key refreshes only the summary. validate always returns null, so this step never blocks
 * the wizard.
 */
package app.ui.tuning;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabedex.preference.ConditionalTimePreference;
import com.drabedex.preference.Preference;
import com.drabedex.preference.TimePreferenceV2;
import com.drabedex.preference.TogglePreference;

import java.util.Calendar;

import app.prefs.ReminderPreferences;
import app.reminder.ReminderScheduler;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;
import app.ui.InfoDialog;
import app.util.AppUtils;
import util.DateUtils;
import androidx.core.content.ContextCompat;
import com.stepstone.stepper.Step;
import ui.base.BaseFragment;
import com.stepstone.stepper.VerificationError;

public class ReminderSettingsFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, ConditionalTimePreference.ConditionChangedListener, Step
{
	public ConditionalTimePreference[] dayPreferences;
	public TogglePreference reminderToggle;
	public Preference timePreference;

	@Override
	public final void onStepShown()
	{

	}

	@Override
	public final void onStepHidden()
	{

	}

	@Override
	public final VerificationError validate()
	{
		return null;
	}

	@Override
	public final String getSubtitle(Context context)
	{
		return StringResolver.get(StringKeys.vrhoNnajgxrxnxTikf_mmgyjndqEmq, context) + " - " + StringResolver.get(StringKeys.vrhoSryuikehTkja_eygqaifrElv, context);
	}

	// Bit i of the stored mask marks weekday i as enabled
	@Override
	public final void saveDays()
	{
		// Starts from the stored mask and sets or clears only bits 0 to 6, so higher bits keep
		// their stored value. Example: stored 5 (bits 0 and 2) with only row 1 checked clears bit
		// 0, sets bit 1 and clears bit 2, giving 2.
		int a = ReminderPreferences.getReminderMask(getActivity());
		for (int i = 0; i < 7; i++)
		{
			if (dayPreferences[i].checkBox.isChecked())
			{
				int i2 = 1 << i;
				a |= i2;
			}
			else
			{
				a &= (~(1 << i));
			}
		}
		// commit writes synchronously, so the new mask is stored under "abr" before updateSummary
		// runs.
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("abr", a).commit();
		updateSummary();
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public final void onResume()
	{
		// When not alive, onCreateView never looked up the views, so listener wiring is skipped,
		// but super is still called as the fragment lifecycle requires.
		if (!isAlive())
		{
			super.onResume();
			return;
		}
		// Listeners are set here and cleared in onPause, so changes reach this fragment only while
		// it is resumed.
		reminderToggle.setOnPreferenceChangedListener(this);
		for (int i = 0; i < dayPreferences.length; i++)
		{
			dayPreferences[i].setOnPreferenceChangedListener(this);
			dayPreferences[i].setOnConditionChangedListener(this);
		}
		super.onResume();
	}

	@Override
	public final void onPause()
	{
		if (!isAlive())
		{
			super.onPause();
			return;
		}
		reminderToggle.setOnPreferenceChangedListener(null);
		for (int i = 0; i < dayPreferences.length; i++)
		{
			dayPreferences[i].setOnPreferenceChangedListener(null);
			dayPreferences[i].setOnConditionChangedListener(null);
		}
		super.onPause();
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
	{
		ViewGroup viewGroup2 = (ViewGroup) layoutInflater.inflate(LayoutIds.j6q_nefhmbli_gqhjex_zrrjnacg, viewGroup, false);
		// When not alive, the layout is returned without finding any views, which leaves
		// reminderToggle, timePreference and dayPreferences null.
		if (!isAlive())
		{
			return viewGroup2;
		}
		reminderToggle = (TogglePreference) viewGroup2.findViewById(ResourceIds.brnnqaltRbkxmnmz_rhujyjRejgccoz);
		reminderToggle.setTitle(StringResolver.get(StringKeys.lk_mmgyjndq_qouqwqyl_rsbbicRdwqvmrl, getActivity()));
		reminderToggle.setSummary(StringResolver.get(StringKeys.j6q_aryuikeh_ovikyyRmznodbpStwuial, getActivity()));
		timePreference = (Preference) viewGroup2.findViewById(ResourceIds.brnnqaltRbkxmnmz_ayrbRjnikbtqSmbTb);
		timePreference.setTitle(StringResolver.get(StringKeys.j6q_aryuikeh_xmfcRygqaifrSciTy, getActivity()));
		int[] iArr = {ResourceIds.brnnqaltRbkxmnmz_g1, ResourceIds.brnnqaltRbkxmnmz_g2, ResourceIds.brnnqaltRbkxmnmz_g3, ResourceIds.brnnqaltRbkxmnmz_g4, ResourceIds.brnnqaltRbkxmnmz_g5,
				ResourceIds.brnnqaltRbkxmnmz_g6, ResourceIds.brnnqaltRbkxmnmz_g7};
		dayPreferences = new ConditionalTimePreference[7];
		String[] dayNames = AppUtils.getWeekdayNames();
		for (int i = 0; i < dayPreferences.length; i++)
		{
			dayPreferences[i] = (ConditionalTimePreference) viewGroup2.findViewById(iArr[i]);
			// These keys let onSharedPreferenceChanged recognise a change to a day row.
			dayPreferences[i].setKey("abs_" + i);
			dayPreferences[i].setTitle(dayNames[i]);
		}
		int a = ReminderPreferences.getReminderMask(getActivity());
		for (int i = 0; i < 7; i++)
		{
			// Example: for a stored mask of 5, only rows 0 and 2 start checked, because 5 & 1 and
			// 5 & 4 are non-zero.
			dayPreferences[i].setTimeChecked(((1 << i) & a) > 0);
			TimePreferenceV2 timePreferenceV2 = dayPreferences[i];
			int b = ReminderPreferences.getAbsHour(i, getActivity());
			int minutes = ReminderPreferences.getAbsMinutes(i, getActivity());
			timePreferenceV2.setHour(b);
			timePreferenceV2.setMinutes(minutes);
		}
		updateEnabledState();
		updateSummary();
		return viewGroup2;
	}

	public final void updateEnabledState()
	{
		// Enables the summary row and every day row to match the toggle. A day's inner time layout
		// follows its own checkbox only while the toggle is on; otherwise it is left as it was.
		for (int i = 0; i < 7; i++)
		{
			timePreference.setEnabled(reminderToggle.checked);
			dayPreferences[i].setEnabled(reminderToggle.checked);
			if (reminderToggle.checked)
			{
				ConditionalTimePreference timePreferenceV2 = dayPreferences[i];
				timePreferenceV2.setEnabledToInnerLayout(timePreferenceV2.checkBox.isChecked());
			}
		}
	}

	public final void updateSummary()
	{
		Context activity = getActivity();
		// With reminders off, the summary shows a fixed string and the scheduler is not consulted.
		if (!reminderToggle.checked)
		{
			timePreference.setSummary(StringResolver.get(StringKeys.lk_mmgyjndq_qouqwqyl_ejnikbtqDqajofyl, activity));
			return;
		}
		long nextTime = ReminderScheduler.getNextReminderTime(activity.getApplicationContext());
		// A result of 0 means there is no upcoming reminder. In that case the summary shows
		// another fixed string and clearSession is called.
		if (nextTime != 0)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(nextTime);
			// Minutes below 10 get a leading zero, so hour 9 with minute 5 prints as "9:05" rather
			// than "9:5".
			timePreference.setSummary(DateUtils.formatDate(DateUtils.toCalendarDate(calendar, false)) + " " + DateUtils.formatTimeMillis(calendar.getTimeInMillis(), getActivity()) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ (calendar.get(Calendar.MINUTE) > 9 ? Integer.valueOf(calendar.get(Calendar.MINUTE)) : "0" + calendar.get(Calendar.MINUTE)));
		}
		else
		{
			timePreference.setSummary(StringResolver.get(StringKeys.lk_mmgyjndq_qouqwqyl_atDavqSdvmkcrx, getActivity()));
			ReminderPreferences.clearSession(getActivity());
		}
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str)
	{
		// Key "a" is handled first and returns, so the day-key loop below never runs for it.
		if ("a".equals(str))
		{
			updateEnabledState();
			updateSummary();
			// On API level 31 (VERSION_CODES.S) and later, if reminders are on but the app cannot
			// schedule exact alarms, an InfoDialog with a grant button is shown.
			if (reminderToggle.checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !ContextCompat.getSystemService(getActivity(), AlarmManager.class).canScheduleExactAlarms())
			{
				InfoDialog infoDialog = InfoDialog.newInstance(StringResolver.get(StringKeys.lk_mmgyjndq_qouqwqyl_rsbbicRdwqvmrl, getActivity()), StringResolver.get(StringKeys.lk_mmgyjndq_qouqwqyl_rsbbicRdwqvmrl_qakp_Anx31, getActivity()));
				infoDialog.positiveText = StringResolver.get(StringKeys.cx_button_grant, getActivity());
				infoDialog.show(getActivity().getSupportFragmentManager(), "n");
			}
			return;
		}
		int i = 0;
		// Every day row is compared with no early exit; since the keys differ, at most one match
		// refreshes the summary.
		while (i < dayPreferences.length)
		{
			if (dayPreferences[i].getKey().equals(str))
			{
				updateSummary();
			}
			i++;
		}
	}
}
