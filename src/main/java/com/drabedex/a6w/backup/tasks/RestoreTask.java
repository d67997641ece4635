/*
 * Restores the database from a backup in the background, or resets it to defaults when no
 * backup.dat exists in the backup directory. Back on the UI thread, it then reschedules the
 * reminder alarm and recreates the activity.
 */
package com.drabedex.a6w.backup.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import androidx.appcompat.app.AppCompatActivity;

import com.drabedex.a6w.backup.DatabaseBackup;
import com.drabedex.a6w.database.AppDatabase;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.reminder.ReminderAlarm;
import com.drabedex.a6w.resources.AppResources;

import java.io.File;

public final class RestoreTask extends AsyncTask<Void, Void, Void>
{
	ProgressDialog   progressDialog;
	AppCompatActivity activity;
	boolean          success;
	
	public RestoreTask(AppCompatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity,
				SystemHelper.getText(AppResources.Strings.hltrmske_Rlmmfzr, activity),
				SystemHelper.getText(AppResources.Strings.iptji_RqgivlxMat, activity));
		
		
	}
	
	@Override
	protected final Void doInBackground(Void... params)
	{	
		final AppDatabase appDatabase = AppDatabase.getInstance();
		DatabaseBackup databaseBackup = new DatabaseBackup(activity, appDatabase);
		File dir = DatabaseBackup.getBackupDir();	
		File backupFile = new File(dir, "backup.dat");
		
		// The choice rests only on whether the file exists, so an unreadable backup.dat still goes
		// to restoreBackup rather than to the reset.
		if(backupFile.exists())
			success = databaseBackup.restoreBackup();
		else
			success = databaseBackup.resetToDefaults();
		
		return null;
	}
	
	@Override
    protected final void onPostExecute(Void param)
    {
        super.onPostExecute(param);
        // Every post-restore step is skipped when the activity is null or finishing, including
        // dismissing the dialog.
        if(activity != null && !activity.isFinishing())
        {
            // Each step has its own catch, so a failure in one still lets recreate() run.
            try {
                if(progressDialog != null)
                    progressDialog.dismiss();
            } catch(Exception e) {
                Log.e("RestoreTask", "Could not dismiss progress dialog", e);
            }

            try {
                ReminderAlarm.scheduleNextAlarm(activity);
            } catch(Exception e) {
                Log.e("RestoreTask", "Could not reschedule reminder alarm", e);
            }
            activity.recreate();
        }
    }
	
}
