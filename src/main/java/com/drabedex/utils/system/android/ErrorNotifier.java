/*
 * Posts a notification carrying an error message, and tapping it opens ErrorReportActivity. Every
 * call uses the same notification id, so a newer error replaces the one shown instead of adding
 * another. Any Exception while building or posting is printed and not thrown.
 */
package com.drabedex.utils.system.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.drabedex.utils.resources.ResourceIds;
import com.drabedex.utils.system.android.transition.ErrorReportActivity;

public final class ErrorNotifier {
    public static void showErrorNotification(String error, Context context) {
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setTicker(context.getString(ResourceIds.SqlErrorStrings.notificationErrorReporter_ApplicationError));
            // The title prefix depends on whether the running package is the alarm clock app, and
            // the localized error string follows the prefix in both cases.
            if ("com.drabedex.alarmclock".equals(context.getPackageName())) {
                builder.setContentTitle("Acme Wakeup: " + context.getString(ResourceIds.SqlErrorStrings.notificationErrorReporter_ApplicationError));
            } else {
                builder.setContentTitle("Acme app error: " + context.getString(ResourceIds.SqlErrorStrings.notificationErrorReporter_ApplicationError));
            }
            builder.setContentText(error);
            builder.setSmallIcon(ResourceIds.DrawableIds.ic_notification_drabedex_samll);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), ResourceIds.DrawableIds.ic_notification_drabedex));
            builder.setNumber(0);
            // Auto-cancel removes the notification when it is tapped, and ongoing false lets the
            // user swipe it away.
            builder.setAutoCancel(true);
            builder.setOngoing(false);

            Intent notificationIntent = new Intent(context, ErrorReportActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
            // updates it rather than creating another.
            PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentItent);

            // Only the default sound is requested, not the default vibration or lights.
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            notificationManager.notify(ResourceIds.IdIds.notificationErrorId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
