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

import c0.u_2;
import c0.y_2;

import com.drabedex.a6w.application.A6wApplication;

public final class NotificationHelper
{
    /**
     * Builds and posts a notification on channel "cxa6w" that reopens the main activity with the
     * "aex" extra set to true.
     */
    public final static void showNotification ( Context context )
    {
        y_2 mNotifyMgr = new y_2(context);

        u_2 builder = new u_2(
                context, "cxa6w");

        builder.j = 2;
		builder.n = "alarm";

        Intent contentIntent = new Intent ( context, A6wApplication.instance.settings.activities.mainActivity );
        contentIntent.putExtra ( "aex", true );
        // FLAG_IMMUTABLE means whoever fires this PendingIntent cannot alter the intent or its
        // "aex" extra.
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                context,
                0,
                contentIntent,
                PendingIntent.FLAG_IMMUTABLE );

        builder.e ( StringResolver.resolve ( StringKeys.j6q_icu_nxkt, context) );
        builder.d ( StringResolver.resolve ( StringKeys.lk_ncesOfcDdyo_Sdzguzl_bpf31, context) );
        builder.t.icon = DrawableIds.a6w_notification_icon;
        builder.g = mPendingIntent;
        builder.c ( true );
		builder.f(2,false);

        mNotifyMgr.c(2, builder.a());
    }

    /**
     * Notification for channel "cxa6w_WorkoutRunning". It is returned without being posted, so the
     * caller decides how to show it.
     */
    public final static android.app.Notification buildRunningNotification(Context context )
    {
        u_2 builder = new u_2(context, "cxa6w_WorkoutRunning");
        // From Android 12 (S) a mutability flag is mandatory, so FLAG_MUTABLE is passed there.
        // Older versions get 0.
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                context,
                0,
                new Intent ( context, A6wApplication.instance.settings.activities.mainActivity ),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0 );

        builder.e ( StringResolver.resolve ( StringKeys.j6q_icu_nxkt, context) );
        builder.d ( StringResolver.resolve ( StringKeys.lk_ujbzuAmn_zzxtrpunqbsRuklxmq, context) );
        builder.t.icon = DrawableIds.a6w_notification_icon;
        builder.g = mPendingIntent;
		builder.i = 0;
		builder.c ( false );
		builder.f(2,true);

        return builder.a ();
    }

    /**
     * Same channel as the running notification. The text comes from WorkoutTaskFragment's static
     * lastStageTitle and lastStageCount as they stand at the time of the call.
     */
    public final static android.app.Notification buildWorkoutNotification(Context context )
    {

        u_2 builder = new u_2(context, "cxa6w_WorkoutRunning");
        builder.j = 1;
        PendingIntent mPendingIntent = PendingIntent.getActivity(
                context,
                0,
                new Intent ( context, A6wApplication.instance.settings.activities.mainActivity ),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0 );

		builder.t.when = 0L;
        builder.e ( WorkoutTaskFragment.lastStageTitle );
        builder.d ( WorkoutTaskFragment.lastStageCount );
        builder.t.icon = DrawableIds.a6w_notification_icon;
        builder.g = mPendingIntent;
        builder.i = 0;
        builder.c ( false );
        builder.f(2,true);

        return builder.a ();
    }
}
