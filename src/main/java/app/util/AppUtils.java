/*
 * Static helpers used across the app: file reading and writing that share closeQuietly for
 * cleanup, version and typeface lookups, time and weekday formatting, argument checks, store and
 * dialog launchers, and a reminder broadcast handler. handleReminderIntent does the most work. It
 * turns system and app broadcasts into rescheduling through ReminderScheduler, and it posts the
 * reminder notification with two snooze actions. When a snooze action comes back, it sets a
 * one-off alarm and clears that notification. The posting and snooze branches share notification
 * id 151 and the snooze action string. Most helpers hold no state, but the typeface and the AM/PM
 * markers are cached in static fields after first use.
 */
package app.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseActivity2;
import app.changelog.LatestVersion;
import app.crypto.AesBase64Decryptor;
import app.reminder.ReminderScheduler;
import app.res.StringResolver;
import app.res.ids.DrawableIds;
import app.res.ids.StringKeys;
import resources2.AnimIds;
import app.ui.InfoDialog;

import com.drabedex.a6w.application.A6wApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class AppUtils
{
    public static AesBase64Decryptor appTracker;
    /**
     * Cache filled by the first successful getRobotoTypeface call and reused by every later
     * caller.
     */
    public static Typeface robotoTypeface;
    public static AppUtils instance;

    /**
     * Ignores null so callers can pass a reader or writer that was never opened. An IOException on
     * close is printed and swallowed, so the finally blocks in readFile and writeFile never throw
     * from here.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any failure, including a missing package entry, is swallowed. The returned LatestVersion
     * then keeps whatever defaults its fields start with, so callers always get a non-null object.
     */
    public static LatestVersion getVersionInfo(Context context)
    {
        LatestVersion latestVersion = new LatestVersion();
        try
        {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            latestVersion.versionCode = pInfo.versionCode;
            latestVersion.versionName = pInfo.versionName;
        }
        catch (Exception e)
        {
        }
        return latestVersion;
    }

    /**
     * Loads the asset once and caches it. If loading throws, Typeface.DEFAULT is returned without
     * being cached, so the next call tries the asset again.
     */
    public static Typeface getRobotoTypeface(Context context)
    {
        if (robotoTypeface == null)
        {
            try
            {
                robotoTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            }
            catch (Exception ex)
            {
                return Typeface.DEFAULT;
            }
        }
        return robotoTypeface;
    }

    // Weekday names starting with Monday
    public static String[] getWeekdayNames()
    {
        // getWeekdays is indexed by Calendar constants, with 1 for Sunday through 7 for Saturday
        // and index 0 unused. The array is therefore rebuilt from indexes 2..7 and then 1, which
        // puts Sunday last.
        String[] daysOfTheWeek = new DateFormatSymbols().getWeekdays();
        return new String[]{daysOfTheWeek[2], daysOfTheWeek[3], daysOfTheWeek[4], daysOfTheWeek[5], daysOfTheWeek[6], daysOfTheWeek[7], daysOfTheWeek[1]};
    }

    /**
     * Minutes are always padded to two digits but the hour never is. For example, (9, 5, true)
     * gives "9:05", and (0, 7, false) gives "12:07" followed by a space and the locale AM marker.
     */
    public static String formatTime(int hour, int minute, Boolean _24hourClock) {
        String stringBuilder;
        if (minute < 10) {
            stringBuilder = "0" + minute;
        } else {
            stringBuilder = Integer.toString(minute);
        }
        // The Boolean flag is unboxed here, so callers must pass a non-null value.
        if (_24hourClock) {
            return hour + ":" + stringBuilder;
        } else {
            String amPm;
            ClockTime clockTime = ClockTime.fromHour24(hour);
            if (clockTime.isAm) {
                // Both markers are read together from the default locale the first time either is
                // needed and kept in ClockTime statics. A locale change after that first call does
                // not update them.
                if (ClockTime.amString == null) {
                    String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
                    ClockTime.amString = amPmStrings[0];
                    ClockTime.pmString = amPmStrings[1];
                }
                amPm = " " + ClockTime.amString;
            } else {
                if (ClockTime.pmString == null) {
                    String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
                    ClockTime.amString = amPmStrings[0];
                    ClockTime.pmString = amPmStrings[1];
                }
                amPm = " " + ClockTime.pmString;
            }
            return clockTime.hour + ":" + stringBuilder + amPm;
        }
    }

    /**
     * Returns null on any IOException, including a missing file. readLine strips line terminators
     * and lines are appended with no separator, so a file holding "a", newline, "b" reads back as
     * "ab".
     */
    public static String readFile(File file)
    {
        String content;
        StringBuilder stringBuilder;
        BufferedReader reader = null;

        try
        {
            stringBuilder = new StringBuilder();
            reader = new BufferedReader(new FileReader(file));

            String line;
            while ((line = reader.readLine()) != null)
            {
                stringBuilder.append(line);
            }

            content = stringBuilder.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            closeQuietly(reader);
        }
        return content;
    }

    /**
     * Clock changes, boot and exact-alarm permission changes only reschedule. The reminder action
     * shows the notification and then reschedules. The snooze action arms a one-off alarm and
     * clears the notification.
     */
    public static void handleReminderIntent(String action, Intent intent, Context context) {
        if ("android.intent.action.TIME_SET".equals(action) || "android.intent.action.BOOT_COMPLETED".equals(action) || "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED".equals(action)) {
            ReminderScheduler.scheduleNextReminder(context.getApplicationContext());
        } else if (A6wApplication.instance.localeStrings.reminderConfig.action.equals(action)) {
            // The notification is posted only when BaseActivity2.resumed is false, so a reminder
            // arriving while an app screen is in front is not shown. The next reminder is still
            // scheduled below.
            if (!BaseActivity2.resumed) {
                String reminderText = StringResolver.resolve(StringKeys.j6q_zrrjnacgTofb, context);
                Context context2 = context.getApplicationContext();
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context2);
                // On Android 8 and later, "cxa6w_Reminder" must name an existing notification
                // channel for the notification to appear.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context2, "cxa6w_Reminder");
                Intent intent2 = new Intent(context2, A6wApplication.instance.localeStrings.reminderConfig.activityClass);
                // Android 12 and later require every PendingIntent to declare mutability, so
                // FLAG_IMMUTABLE is set only there. Older versions get no flag.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
                PendingIntent contentIntent = PendingIntent.getActivity(context2, 0, intent2, flags);
                CharSequence charSequence = StringResolver.resolve(StringKeys.j6q_icu_nxkt, context2);
                builder.setContentTitle(charSequence);
                builder.setContentText(reminderText);
                int a6wNotificationIcon = DrawableIds.a6w_notification_icon;
                builder.setSmallIcon(a6wNotificationIcon);
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                builder.setShowWhen(false);
                builder.setContentIntent(contentIntent);
                Intent snoozeIntent = new Intent(context2, A6wApplication.instance.localeStrings.reminderConfig.receiverClass);
                snoozeIntent.setAction("com.drabedex.a6w.ACTION_SNOOZE_REMINDER");
                snoozeIntent.putExtra("SNOOZE_LENGTH", 15);
                // FLAG_UPDATE_CURRENT | FLAG_CANCEL_CURRENT
                int broadcastFlags = flags | 0x18000000;
                charSequence = StringResolver.resolve(StringKeys.j6q_SatpzbRtlsvlne_15Mnouqch, context2);
                // Both snooze intents share action and component and differ only in extras, which
                // PendingIntent matching ignores. The separate request codes 1027 and 1028 keep
                // the 15- and 30-minute actions from replacing each other.
                PendingIntent snoozeIntent2 = PendingIntent.getBroadcast(context2, 1027, snoozeIntent, broadcastFlags);
                int snoozeIcon = DrawableIds.jyulu_hmozi_hm_vxgczqpfuill_bvwkt_mhwbef_2;
                builder.addAction(snoozeIcon, charSequence, snoozeIntent2);
                Intent snoozeIntent3 = new Intent(context2, A6wApplication.instance.localeStrings.reminderConfig.receiverClass);
                snoozeIntent3.setAction("com.drabedex.a6w.ACTION_SNOOZE_REMINDER");
                snoozeIntent3.putExtra("SNOOZE_LENGTH", 30);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context2, 1028, snoozeIntent3, broadcastFlags);
                CharSequence snooze30Label = StringResolver.resolve(StringKeys.j6q_SatpzbRtlsvlne_30Mnouqch, context2);
                builder.addAction(snoozeIcon, snooze30Label, pendingIntent);
                builder.setNumber(0);
                builder.setAutoCancel(true);
                builder.setOngoing(true);
                builder.setDefaults(Notification.DEFAULT_SOUND);
                // notify can throw SecurityException when posting is not permitted. Catching it
                // lets the reschedule after this block still run.
                try {
                    notificationManagerCompat.notify(151, builder.build());
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not the notification was shown, so the reminder chain keeps going
            // while the app is in the foreground.
            ReminderScheduler.scheduleNextReminder(context.getApplicationContext());
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
        } else if ("com.drabedex.a6w.ACTION_SNOOZE_REMINDER".equals(action)) {
            context = context.getApplicationContext();
            Bundle extras = intent.getExtras();
            // A snooze intent without SNOOZE_LENGTH falls back to the normal schedule instead of a
            // snooze alarm.
            if (extras.containsKey("SNOOZE_LENGTH")) {
                AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                Intent intent3 = new Intent(context, A6wApplication.instance.localeStrings.reminderConfig.receiverClass);
                intent3.setAction(A6wApplication.instance.localeStrings.reminderConfig.action);
                // The snooze length is in minutes: 15 becomes 15 × 60000 = 900000 ms from now. The
                // multiplication uses long so large values cannot overflow int.
                long currentTimeMillis = System.currentTimeMillis() + extras.getInt("SNOOZE_LENGTH") * 60000L;
                // The alarm carries the regular reminder action, so when it fires the reminder
                // branch above posts the notification again and reschedules.
                PendingIntent createPendingIntent = ReminderScheduler.createPendingIntent(context, intent3);
                new SimpleDateFormat("HH:mm:ss.SSS dd-MM-yyyy", Locale.getDefault()).format(new Date(currentTimeMillis));
                // Uses the most exact alarm the platform allows. On Android 12 and later it is
                // exact-while-idle only if exact alarms are permitted, otherwise
                // inexact-while-idle. On 6 to 11 it is exact-while-idle, and before that plain
                // exact. The literal 0 below is AlarmManager.RTC_WAKEUP.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTimeMillis, createPendingIntent);
                    } else {
                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, currentTimeMillis, createPendingIntent);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, 0, currentTimeMillis, createPendingIntent);
                } else {
                    AlarmManagerCompat.setExact(alarmManager, 0, currentTimeMillis, createPendingIntent);
                }
            } else {
                ReminderScheduler.scheduleNextReminder(context);
            }
            Context applicationContext = context.getApplicationContext();
            // Removes the posted reminder after the snooze or reschedule is armed, using the id
            // 151 from the notify call.
            NotificationManagerCompat.from(applicationContext).cancel(151);
        }
    }

    public static void showRatingDialog(FragmentActivity fragmentActivity)
    {
        InfoDialog dialog = InfoDialog.newInstance(StringResolver.resolve(StringKeys.lk_jzb_bvxgazltmIaPlwVjssfmc, fragmentActivity),
                                                   StringResolver.resolve(StringKeys.lk_jzb_qrlOckiIvob, fragmentActivity));
        dialog.positiveText = StringResolver.resolve(StringKeys.lk_jzb_dhbazDsnnneyhkrx, fragmentActivity);
        // "bh" is the fragment tag the dialog is added under.
        dialog.show(fragmentActivity.getSupportFragmentManager(), "bh");
    }

    /**
     * Prefers the Play Store app: it finds the com.android.vending activity that handles the
     * market URI and launches it explicitly in a new task. If none is found, it opens the web
     * store page instead. extra is appended unescaped after the id, and null counts as empty.
     */
    public static void openPlayStore(Context context, String appPackageName, String extra)
    {
        if (extra == null)
        {
            extra = "";
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName + extra));
        boolean found = false;
        PackageManager packageManager = context.getPackageManager();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0))
        {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.android.vending"))
            {
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                found = true;
                break;
            }
        }
        if (!found)
        {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName + extra)));
        }
    }

    /**
     * Null or empty text writes nothing and leaves any existing file as it is. Otherwise the file
     * is overwritten, and an IOException is printed rather than thrown, so the caller gets no
     * failure signal.
     */
    public static void writeFile(File file, String str)
    {
        if (!TextUtils.isEmpty(str))
        {
            BufferedWriter bufferedWriter = null;
            try
            {
                bufferedWriter = new BufferedWriter(new FileWriter(file));
                bufferedWriter.write(str);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                closeQuietly(bufferedWriter);
            }
        }
    }

    public static void checkNotNull(Object reference)
    {
        if (reference == null)
        {
            throw new NullPointerException("null reference");
        }
    }

    public static void checkNotNullWithMessage(Object reference, String message)
    {
        if (reference == null)
        {
            throw new NullPointerException(message);
        }
    }

    /**
     * The message comes first and the checked string second; both null and "" throw.
     */
    public static void checkNotEmpty(String errorMessage, String string)
    {
        if (TextUtils.isEmpty(string))
        {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Only the table name is backtick-quoted and the type is always INTEGER, so ("t", "c") gives
     * "ALTER TABLE `t` ADD COLUMN c INTEGER;".
     */
    public static String buildAddColumnSql(String table, String column)
    {
        return String.format("ALTER TABLE `%s` ADD COLUMN %s %s;", table, column, "INTEGER");
    }

    /**
     * The size rises by 2 for every 4 characters. Lengths under 7 give 6, 7 to 10 give 8, 12 gives
     * 10, and 39 or more stop at 24.
     */
    public static int getFontSizeForLength(int nameLength)
    {
        if (nameLength < 7)
        {
            return 6;
        }
        if (nameLength < 11)
        {
            return 8;
        }
        if (nameLength < 15)
        {
            return 10;
        }
        if (nameLength < 19)
        {
            return 12;
        }
        if (nameLength < 23)
        {
            return 14;
        }
        if (nameLength < 27)
        {
            return 16;
        }
        if (nameLength < 31)
        {
            return 18;
        }
        if (nameLength < 35)
        {
            return 20;
        }
        return nameLength < 39 ? 22 : 24;
    }

    /**
     * Uses the identity hash, so the result ignores any overridden hashCode and usually differs
     * between equal objects.
     */
    public static final String identityHex(Object value)
    {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /**
     * Maps 1 to 1, 2 and 3 to 2, and every other value, including 0 and negatives, to 3.
     */
    public static int toPeriodCode(int period)
    {
        if (period != 1)
        {
            return period != 2 && period != 3 ? 3 : 2;
        }
        return 1;
    }

    /**
     * overridePendingTransition applies only to the transition just requested, so this must be
     * called right after startActivity or finish.
     */
    public static void overrideActivityTransition(FragmentActivity fragmentActivity)
    {
        fragmentActivity.overridePendingTransition(AnimIds.activity_open_enter, AnimIds.activity_open_exit);
    }

    public Object d()
    {
        return new ConcurrentHashMap();
    }
}
