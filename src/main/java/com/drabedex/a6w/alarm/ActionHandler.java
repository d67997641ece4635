/*
 * Maps a broadcast action to reminder work. A time change or boot reschedules the next alarm, the
 * configured alarm action shows a reminder and reschedules, and the snooze action snoozes and
 * removes the notification. Callers create one handler per intent. The wakeful flag says whether
 * the intent was started with startWakefulService, and if so the wake lock is released once
 * handling ends.
 */
package com.drabedex.a6w.alarm;

import android.content.Context;
import android.content.Intent;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.fragment.schedule.ScheduleFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.reminder.ReminderAlarm;
import com.drabedex.a6w.reminder.ReminderNotification;
import com.drabedex.a6w.resources.AppResources;

public final class ActionHandler
{
  private boolean wakeful = false;

  public ActionHandler(boolean wakeful)
  {
    this.wakeful = wakeful;
  }


  public final void handleAction(String action, Intent intent, Context ctx)
  {
    if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_BOOT_COMPLETED.equals(action)) {
      ReminderAlarm.scheduleNextAlarm(ctx);
    }


    else if (A6wApplication.getInstance().environment.getConfig().alarmAction.equals(action))
    {
      // Only the showReminder call depends on this check. While the schedule screen is resumed no
      // notification appears, but the next alarm is still scheduled below.
      if(!ScheduleFragment.resumed)
      ReminderNotification.showReminder(SystemHelper.getText(AppResources.string.p6w_vjqubsllTvfg, ctx), ctx);
      ReminderAlarm.scheduleNextAlarm(ctx);
    }


    else if (!android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
    {
      // This check is reached only for actions other than the connectivity change, and unmatched
      // actions do nothing here.
      if ("com.drabedex.a6w.ACTION_SNOOZE_REMINDER".equals(action))
      {
        ReminderAlarm.snoozeAlarm(ctx, intent.getExtras());
        ReminderNotification.cancelReminder(ctx);
      }
    }




    // Runs after every branch, unmatched actions included, so a wakeful caller's wake lock is
    // released for any action.
    if (wakeful) {
      ReminderReceiver.completeWakefulIntent(intent);
    }
  }
}
