/*
 * Schedules the next weekly reminder as an alarm that broadcasts to the receiver class and action
 * named in the application's reminderConfig. scheduleNextReminder reads a seven-bit day mask and a
 * per-day hour and minute, finds the first enabled time after the start point, and sets the alarm.
 * When reminders are off or no time is found, it falls back to scheduleReminders, which clears the
 * alarm and notification 151. Both paths build their PendingIntent through createPendingIntent
 * with request code 1, so each new alarm replaces or clears the previous one.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationManagerCompat;

import com.drabedex.a6w.application.A6wApplication;

import app.prefs.ReminderPreferences;

import java.util.Calendar;

public final class ReminderScheduler
{
    public static void scheduleReminders(Context context)
    {
        // czyszczenie alarmow
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent reminderStartIntent = new Intent(context, A6wApplication.instance.localeStrings.reminderConfig.receiverClass);
        reminderStartIntent.setAction(A6wApplication.instance.localeStrings.reminderConfig.action);
        reminderStartIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        boolean isSamsung = "Samsung".equalsIgnoreCase(Build.MANUFACTURER) || "Samsung".equalsIgnoreCase(Build.BRAND);
        // On Samsung devices and on Android M and later, the pending alarm is overwritten with one
        // set for Long.MAX_VALUE, which never comes due, instead of being cancelled.
        if (isSamsung || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmManager.set(AlarmManager.RTC_WAKEUP, Long.MAX_VALUE, createPendingIntent(context, reminderStartIntent));
        else
            alarmManager.cancel(PendingIntent.getBroadcast(context, 1, reminderStartIntent, 0));

        // Also removes any reminder notification already posted under id 151.
        NotificationManagerCompat.from(context).cancel(151);
    }

    public static PendingIntent createPendingIntent(Context context, Intent reminderStartIntent)
    {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        boolean isSamsung = "Samsung".equalsIgnoreCase(Build.MANUFACTURER) || "Samsung".equalsIgnoreCase(Build.BRAND);
        // FLAG_CANCEL_CURRENT is used only on older non-Samsung devices, the same case in which
        // scheduleReminders cancels instead of overwriting.
        if (!isSamsung && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        // From Android S a PendingIntent must declare its mutability, so FLAG_MUTABLE is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags = flags | PendingIntent.FLAG_MUTABLE;
        return PendingIntent.getBroadcast(context, 1, reminderStartIntent, flags);
    }

    /**
     * The next-reminder lines (home screen 27, wizard step) ask under this name; the time they show is the one
     * scheduleNextReminder sets.
     */
    public static long getNextReminderTime(Context context)
    {
        // Not a read-only query: each call reschedules the alarm, or clears it when reminders are
        // off.
        return scheduleNextReminder(context);
    }

    /**
     * Planuje nastepny alarm
     *
     * @return Czas (w milisekundach), w ktorym zaplanowano nastepny alarm
     */
    public static long scheduleNextReminder(Context context)
    {
        if (ReminderPreferences.isFeatureEnabled(context))
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent reminderStartIntent = new Intent(context, A6wApplication.instance.localeStrings.reminderConfig.receiverClass);
            reminderStartIntent.setAction(A6wApplication.instance.localeStrings.reminderConfig.action);
            PendingIntent pendingIntent = createPendingIntent(context, reminderStartIntent);
            Calendar calendar = Calendar.getInstance();
            long nearestAlarmTime = 0;
            int reminderMask = ReminderPreferences.getReminderMask(context);
            // A zero mask means no day is selected, so the alarm is cleared and the method falls
            // through to return 0.
            if (reminderMask == 0)
                scheduleReminders(context);
            else
            {
                // While the stored ss time is still in the future, today is skipped and the search
                // starts at midnight tomorrow.
                if (PreferenceManager.getDefaultSharedPreferences(context).contains("ss") &&
                        System.currentTimeMillis() < PreferenceManager.getDefaultSharedPreferences(context).getLong("ss", System.currentTimeMillis()))
                {
                    calendar.add(Calendar.DATE, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                }

                int[] hours   = new int[7];
                int[] minutes = new int[7];
                for (int i = 0; i < 7; ++i)
                {
                    hours[i] = ReminderPreferences.getAbsHour(i, context);
                    minutes[i] = ReminderPreferences.getAbsMinutes(i, context);
                }

                // Seconds and milliseconds are zeroed, so a reminder set for the current minute is
                // not later than the start, and the next enabled day is tried instead.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long calendarValue = calendar.getTimeInMillis();
                // Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) to Monday 0 through Sunday 6;
                // Wednesday, 4, gives (4+5)%7 = 2, so mask bit 2 selects it.
                int dayOfWeek      = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                if (reminderMask != 0)
                {
                    long currentTime = calendar.getTimeInMillis();
                    // Checks today and the next six days; each enabled day gets its stored time,
                    // and the first one later than the start ends the search. Example: on
                    // Wednesday at 08:30, with mask 5 (Monday and Wednesday) and Wednesday set to
                    // 18:00, the first pass breaks with Wednesday 18:00.
                    for (int i = 0; i < 7; ++i)
                    {
                        boolean isEnabled = ((1 << dayOfWeek) & reminderMask) > 0;
                        if (isEnabled)
                        {
                            calendar.set(Calendar.HOUR_OF_DAY, hours[dayOfWeek]);
                            calendar.set(Calendar.MINUTE, minutes[dayOfWeek]);
                            if (calendar.getTimeInMillis() > currentTime)
                                break;
                        }
                        calendar.add(Calendar.DATE, 1);
                        dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                    }
                }
                // nearestAlarmTime stays 0 only when the calendar ends where it started.
                if (calendarValue != calendar.getTimeInMillis())
                    nearestAlarmTime = calendar.getTimeInMillis();
                if (nearestAlarmTime != 0)
                {
                    reminderStartIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    // Exact alarms on Android S and later need permission, so without it an
                    // inexact alarm that may still fire while idle is used instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    {
                        if (alarmManager.canScheduleExactAlarms())
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nearestAlarmTime, pendingIntent);
                        else
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nearestAlarmTime, pendingIntent);
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, nearestAlarmTime, pendingIntent);
                    else
                        AlarmManagerCompat.setExact(alarmManager, AlarmManager.RTC_WAKEUP, nearestAlarmTime, pendingIntent);
                }
                else
                    scheduleReminders(context);
                return nearestAlarmTime;
            }
        }
        else
            scheduleReminders(context);
        return 0;
    }

}
