/*
 * Runs a reminder action from a scheduled job, taking the action string from the job extras under
 * "action", or an empty string when there are no extras.
 */
package app.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import app.util.AppUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ActionJobService extends JobService {

	@Override
	public final boolean onStartJob(JobParameters params) {
		Intent intent = new Intent((params.getExtras() != null) ? params.getExtras().getString("action") : "");
		AppUtils.handleReminderIntent(intent.getAction(), intent, getApplicationContext());
		// The work finishes synchronously, so the job is ended without reschedule and onStartJob
		// returns false.
		jobFinished(params, false);
		return false;
	}

	@Override
	public final boolean onStopJob(JobParameters params) {
		return false;
	}
}
