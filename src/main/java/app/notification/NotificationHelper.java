package app.notification;

import app.res.StringResolver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.res.ids.DrawableIds;
import app.res.ids.StringKeys;
import app.workout.task.WorkoutTaskFragment;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.drabedex.a6w.application.A6wApplication;

public final class NotificationHelper
{
    /**
     * Builds and posts a notification on channel "cxa6w" that reopens the main activity with the
     * "aex" extra set to true.
     */
    public final static void showNotification ( Context context )
    {
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(context);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, "cxa6w");

        builder.setPriority(NotificationCompat.PRIORITY_MAX);
		builder.setCategory("alarm");

        Intent contentIntent = new Intent ( context, A6wApplication.instance.localeStrings.reminderConfig.activityClass );
        contentIntent.putExtra ( "aex", true );
        // FLAG_IMMUTABLE means whoever fires this PendingIntent cannot alter the intent or its
        // "aex" extra.
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                context,
                0,
                contentIntent,
                PendingIntent.FLAG_IMMUTABLE );

        builder.setContentTitle ( StringResolver.resolve ( StringKeys.j6q_icu_nxkt, context) );
        builder.setContentText ( StringResolver.resolve ( StringKeys.lk_ncesOfcDdyo_Sdzguzl_bpf31, context) );
        builder.setSmallIcon(DrawableIds.a6w_notification_icon);
        builder.setContentIntent(mPendingIntent);
        builder.setAutoCancel ( true );
		builder.setOngoing(false);

        mNotifyMgr.notify(2, builder.build());
    }

    /**
     * Notification for channel "cxa6w_WorkoutRunning". It is returned without being posted, so the
     * caller decides how to show it.
     */
    public final static android.app.Notification buildRunningNotification(Context context )
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cxa6w_WorkoutRunning");
        // From Android 12 (S) a mutability flag is mandatory, so FLAG_MUTABLE is passed there.
        // Older versions get 0.
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                context,
                0,
                new Intent ( context, A6wApplication.instance.localeStrings.reminderConfig.activityClass ),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0 );

        builder.setContentTitle ( StringResolver.resolve ( StringKeys.j6q_icu_nxkt, context) );
        builder.setContentText ( StringResolver.resolve ( StringKeys.lk_ujbzuAmn_zzxtrpunqbsRuklxmq, context) );
        builder.setSmallIcon(DrawableIds.a6w_notification_icon);
        builder.setContentIntent(mPendingIntent);
		builder.setNumber(0);
		builder.setAutoCancel ( false );
		builder.setOngoing(true);

        return builder.build ();
    }

    /**
     * Same channel as the running notification. The text comes from WorkoutTaskFragment's static
     * lastStageTitle and lastStageCount as they stand at the time of the call.
     */
    public final static android.app.Notification buildWorkoutNotification(Context context )
    {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cxa6w_WorkoutRunning");
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                context,
                0,
                new Intent ( context, A6wApplication.instance.localeStrings.reminderConfig.activityClass ),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0 );

		builder.setWhen(0L);
        builder.setContentTitle ( WorkoutTaskFragment.lastStageTitle );
        builder.setContentText ( WorkoutTaskFragment.lastStageCount );
        builder.setSmallIcon(DrawableIds.a6w_notification_icon);
        builder.setContentIntent(mPendingIntent);
        builder.setNumber(0);
        builder.setAutoCancel ( false );
        builder.setOngoing(true);

        return builder.build ();
    }
}
