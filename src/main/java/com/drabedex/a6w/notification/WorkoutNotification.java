/*
 * Builds, without posting it, the notification shown while a workout runs, on the
 * cxa6w_WorkoutRunning channel, with a tap that opens the configured main activity.
 */
package com.drabedex.a6w.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Drawables;
import com.drabedex.a6w.resources.AppResources.Strings;

public final class WorkoutNotification
{
	public static Notification buildWorkoutNotification(Context context)
	{
		NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "cxa6w_WorkoutRunning");

		Intent intent = new Intent(context, A6wApplication.getInstance().environment.getConfig().mainActivityClass);
		PendingIntent pendingIntent =
				PendingIntent.getActivity(context, 0, intent, 0);

		notification.setContentTitle(SystemHelper.getText(Strings.p6w_eut_bpty, context));
		notification.setContentText(SystemHelper.getText(Strings.re_yftyfAew_tgxyxjarmtrRicucgx, context));

		notification.setSmallIcon(Drawables.a6w_notification_icon);
		notification.setContentIntent(pendingIntent);
		notification.setNumber(0);
		// Ongoing and not auto-cancelled, so neither a swipe nor a tap removes it; whoever posts
		// it has to remove it when the workout ends.
		notification.setAutoCancel(false);
		notification.setOngoing(true);
		return notification.build();
	}
}
