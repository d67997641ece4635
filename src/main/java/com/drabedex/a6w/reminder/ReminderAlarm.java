/*
 * Schedules the reminder alarm from the per-weekday reminder settings and handles snoozing it.
 * scheduleNextAlarm arms a broadcast to the configured receiver at the next enabled weekday time,
 * snoozeAlarm arms it some minutes ahead, and cancelAlarm disables it and clears the reminder
 * notification. Every path uses the same receiver, action and request code 1, so each arming
 * replaces the previous one.
 */
package com.drabedex.a6w.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.app.AlarmManagerCompat;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.database.service.DataService;
import com.drabedex.a6w.prefs2.ReminderPrefs;
import com.drabedex.utils.system.android.device.SamsungDevice;
import com.drabedex.utils.time.WeekDays;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ReminderAlarm
{
    /**
     * Returns the armed time in epoch milliseconds, or nextAlarmTime when the reminder is off or
     * no slot was found, in which case the alarm is disabled instead.
     */
    public static long scheduleNextAlarm(Context context)
    {
        long time;
        if (ReminderPrefs.isReminderEnabled(context))
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, A6wApplication.getInstance().environment.getConfig().reminderReceiverClass);
            alarmIntent.setAction(A6wApplication.getInstance().environment.getConfig().alarmAction);

            PendingIntent pendingIntent = createAlarmIntent(alarmIntent, context);

            time = computeNextAlarmTime(context);

            // computeNextAlarmTime answers with nextAlarmTime when the day mask is empty or no
            // later time exists, so equality means there is nothing to arm.
            if (time == nextAlarmTime)
            {
                cancelAlarm(context);
                return nextAlarmTime;
            }

            alarmIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            // API 23+ uses the idle-exempt exact call so the reminder fires in Doze, 19 to 22 use
            // exact timing, and older levels use set, which was exact there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
            else
            {
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        }
        else
        {
            cancelAlarm(context);
            return ReminderAlarm.nextAlarmTime;
        }

        return time;
    }

    public static void rescheduleInBackground(final Context context)
    {
        DataService.runAsync(new Runnable()
        {
            @Override
            public void run()
            {
                scheduleNextAlarm(context);
            }
        });
    }

    /**
     * extras must be non-null. With SNOOZE_LENGTH of 15 the alarm is armed at now plus 900000 ms;
     * without that key the normal schedule runs and the value returned is nextAlarmTime as read on
     * entry.
     */
    public static long snoozeAlarm(Context context, Bundle extras)
    {
        long time = nextAlarmTime;
        if(extras.containsKey("SNOOZE_LENGTH"))
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, A6wApplication.getInstance().environment.getConfig().reminderReceiverClass);
            alarmIntent.setAction(A6wApplication.getInstance().environment.getConfig().alarmAction);

            int minutes = extras.getInt("SNOOZE_LENGTH");

            // The long literal keeps the product in long arithmetic, so large minute counts cannot
            // overflow int.
            time = System.currentTimeMillis() + minutes*60000L;

            PendingIntent pendingIntent = createAlarmIntent(alarmIntent, context);

            new StringBuilder("A6W reminder set to: ").append(new SimpleDateFormat("HH:mm:ss dd-MM-yyyy", Locale.getDefault()).format(new Date(time)));

            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
        else
        {
            scheduleNextAlarm(context);
        }

        return time;
    }

    public static long nextAlarmTime = 0;

    /**
     * Request code 1 plus the fixed receiver and action make every call refer to the same
     * PendingIntent; UPDATE_CURRENT keeps that object and refreshes its extras, while
     * CANCEL_CURRENT replaces it.
     */
    private static PendingIntent createAlarmIntent(Intent alarmIntent, Context context)
    {
        return PendingIntent.getBroadcast(context, 1, alarmIntent, (SamsungDevice.isSamsung() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Both branches target the PendingIntent identity that createAlarmIntent builds, so the armed
     * reminder is the one affected; the shown reminder notification is cleared too.
     */
    private static void cancelAlarm(Context context)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, A6wApplication.getInstance().environment.getConfig().reminderReceiverClass);
        intent.setAction(A6wApplication.getInstance().environment.getConfig().alarmAction);

        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        if (SamsungDevice.isSamsung() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Re-arm the alarm at the farthest possible time instead of cancelling it
            ((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, Long.MAX_VALUE, createAlarmIntent(intent, context));
        }
        else
        {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, 0);
            alarmManager.cancel(pendingIntent);
        }

        ReminderNotification.cancelReminder(context);
    }

    /**
     * Walks at most seven days from today, or from tomorrow 00:00 while a stored snooze time under
     * key ss is still in the future, applying each enabled day's hour and minute until the result
     * is later than the starting instant. For example, at Monday 18:00 with Monday 17:00 and
     * Tuesday 09:00 set, Monday 17:00 is not later, so a day is added, Tuesday is set to 09:00,
     * and that time is returned.
     */
    private static long computeNextAlarmTime(Context context)
    {
        Calendar c = Calendar.getInstance();

        WeekDays weekDays = new WeekDays(ReminderPrefs.getDaysMask(context));
        if(weekDays.mask == 0)
            return nextAlarmTime;

        if(PreferenceManager.getDefaultSharedPreferences(context).contains("ss"))
        {
            long restTime = ReminderPrefs.getSnoozeTime(context);
            if (System.currentTimeMillis() < restTime)
            {
                c.add(Calendar.DAY_OF_MONTH, 1);
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
            }
        }

        int[] th = new int[7];
        int[] tm = new int[7];
        for (int j = 0; j < 7; j++)
        {
            th[j] = ReminderPrefs.getReminderHour(j, context);
            tm[j] = ReminderPrefs.getReminderMinute(j, context);
        }

        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long startTime = c.getTimeInMillis();
        int day = WeekDays.getDayOfWeek(c, false);
        if (weekDays.mask != 0)
        {
            long actualTime = c.getTimeInMillis();

            for (int i = 0; i < 7; i++)
            {
                if (weekDays.isDayEnabled(day))
                {
                    c.set(Calendar.HOUR_OF_DAY, th[day]);
                    c.set(Calendar.MINUTE, tm[day]);

                    if (c.getTimeInMillis() > actualTime)
                        break;
                }
                c.add(Calendar.DAY_OF_MONTH, 1);
                day = WeekDays.getDayOfWeek(c, false);
            }
        }

        if (startTime == c.getTimeInMillis())
            return nextAlarmTime;

        return c.getTimeInMillis();
    }
}
