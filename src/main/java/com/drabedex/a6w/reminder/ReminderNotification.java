/*
 * Posts and removes the reminder notification under one shared id, so cancelReminder, which
 * ReminderAlarm calls when disabling the alarm, clears whatever showReminder last posted. The
 * notification opens the configured main activity and offers two snooze actions that broadcast to
 * the reminder receiver with SNOOZE_LENGTH 15 or 30, the extra that ReminderAlarm.snoozeAlarm
 * reads.
 */
package com.drabedex.a6w.reminder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.application.AppProvider;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Drawables;
import com.drabedex.a6w.resources.AppResources.Strings;

public abstract class ReminderNotification
{
    public static void showReminder(String message, Context context)
    {
        NotificationManagerCompat  notificationManager = NotificationManagerCompat.from(context);
        NotificationCompat.Builder notification        = new NotificationCompat.Builder(context, "cxa6w_Reminder");

        AppProvider    provider       = A6wApplication.getInstance().environment;
        Intent         intent         = new Intent(context, provider.getConfig().mainActivityClass);
        // Request code 0 with no flags reuses any existing matching activity PendingIntent rather
        // than replacing it.
        PendingIntent  pendingIntent  = PendingIntent.getActivity(context, 0, intent, 0);
        notification.setContentTitle(SystemHelper.getText(Strings.p6w_eut_bpty, context));
        notification.setContentText(message);
        notification.setSmallIcon(Drawables.a6w_notification_icon);
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);
        notification.setShowWhen(false);
        notification.setContentIntent(pendingIntent);

        // Each snooze uses its own request code, 1027 and 1028, because extras do not tell
        // PendingIntents apart; with one shared code the second action would overwrite the first
        // one's minutes.
        Intent snooze15Intet = new Intent(context, A6wApplication.getInstance().environment.getConfig().reminderReceiverClass);
        snooze15Intet.setAction("com.drabedex.a6w.ACTION_SNOOZE_REMINDER");
        snooze15Intet.putExtra("SNOOZE_LENGTH", 15);
        PendingIntent snooze15Pending = PendingIntent.getBroadcast(context, 1027, snooze15Intet, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
        notification.addAction(Drawables.psapq_gxcrr_bt_adaidmhefwdu_vcwpz_slstdq_2, SystemHelper.getText(Strings.p6w_SssantRyfzvqty_15Mmziilm, context), snooze15Pending);

        Intent snooze30Intet = new Intent(context, A6wApplication.getInstance().environment.getConfig().reminderReceiverClass);
        snooze30Intet.setAction("com.drabedex.a6w.ACTION_SNOOZE_REMINDER");
        snooze30Intet.putExtra("SNOOZE_LENGTH", 30);
        PendingIntent snooze30Pending = PendingIntent.getBroadcast(context, 1028, snooze30Intet, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
        notification.addAction(Drawables.psapq_gxcrr_bt_adaidmhefwdu_vcwpz_slstdq_2, SystemHelper.getText(Strings.p6w_SssantRyfzvqty_30Mmziilm, context), snooze30Pending);

        notification.setNumber(0);
        // Auto-cancel lets a tap dismiss the notification, while ongoing keeps a swipe from
        // removing it.
        notification.setAutoCancel(true);
        notification.setOngoing(true);
        notification.setDefaults(NotificationCompat.DEFAULT_SOUND);

        // A SecurityException from posting is caught and printed, so a failed post does not reach
        // the caller.
        try
        {
            notificationManager.notify(notificationId, notification.build());
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
    }

    public static void cancelReminder(Context context)
    {
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    /**
     * Shared by notify and cancel, so changing it here moves both together.
     */
    protected static int notificationId          = 151;
    public static int secondaryNotificationId = 152;
}
