/*
 * Job service that reads an action string from the job's extras, wraps it in a new Intent and runs
 * ActionHandler synchronously inside onStartJob, without wakeful completion.
 */
package com.drabedex.a6w.alarm;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.drabedex.a6w.config.AppConfig;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ActionJobService extends JobService
{
  private final String tag = AppConfig.prefix + "_Job";

  @Override
  public boolean onStartJob(final JobParameters params)
  {
    String action = "";

    // With no extras the action stays empty, and a missing key yields null. Neither equals the
    // Android constants or the snooze action.
    if(params.getExtras() != null)
      action = params.getExtras().getString("action");


    Intent intent = new Intent(action);


    new ActionHandler(false).handleAction(action, intent, getApplicationContext());

    // All work has already finished synchronously, so the job is marked finished without a
    // reschedule, and returning false reports that nothing is still running.
    jobFinished(params, false);

    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    // Returning false asks the system not to reschedule a stopped job.
    return false;
  }
}
