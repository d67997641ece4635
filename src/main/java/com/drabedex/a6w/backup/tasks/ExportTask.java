/*
 * Runs a database backup off the UI thread and reports the outcome on the storage settings screen.
 * onPreExecute shows a progress dialog, doInBackground creates the backup through DatabaseBackup,
 * and the result is stored in success. onPostExecute dismisses the dialog. If the storage
 * preference fragment is still current, it sets the write preference summary to a success message
 * with the backup directory path, or to a failure message.
 */
package com.drabedex.a6w.backup.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.application.AppEnvironment;
import com.drabedex.a6w.backup.DatabaseBackup;
import com.drabedex.a6w.database.AppDatabase;
import com.drabedex.a6w.fragment.navigation.FragmentFactory;
import com.drabedex.a6w.fragment.settings.StoragePreferenceFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.preference.Preference;

public final class ExportTask extends AsyncTask<Void, Void, Void> {
    FragmentActivity activity;
    ProgressDialog progressDialog;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask orders the two calls, so no
     * locking is used.
     */
    boolean success;

    @Override
    protected final void onPostExecute(Void param) {
        super.onPostExecute(param);
        // Any exception from dismissing is swallowed so the summary update below still runs.
        try {
            if(progressDialog != null)
                progressDialog.dismiss();
        } catch(Exception e) {}

        AppEnvironment appEnvironment = A6wApplication.getInstance().environment;

        Fragment currentFragment = FragmentFactory.findCurrentFragment(activity);
        // If another fragment is current, the outcome is not shown anywhere.
        if(currentFragment instanceof StoragePreferenceFragment) {
            if(success) {
                StoragePreferenceFragment settingsFragment = (StoragePreferenceFragment) currentFragment;
                Preference writePreference = settingsFragment.writePreference;
                String message = settingsFragment.getLocalizedString(AppResources.Strings.hltrmske_BhwdlxrsTo);
                settingsFragment.getActivity();
                writePreference.setSummary(message +
                                " '" + DatabaseBackup.getBackupDir().getAbsolutePath());
            }
            else {
                StoragePreferenceFragment settingsFragment = (StoragePreferenceFragment) currentFragment;
                settingsFragment.writePreference.setSummary(
                        settingsFragment.getLocalizedString(AppResources.Strings.hltrmske_BhwdlxFpplch));
            }
        }
    }

    public ExportTask(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity,
                                             SystemHelper.getText(AppResources.Strings.hltrmske_Bhwdlx,
                                                                  activity),
                                             SystemHelper.getText(AppResources.Strings.iptji_BmqzbjMjo,
                                                                  activity));
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // Runs on a background thread, and only the boolean result is kept for onPostExecute.
        final AppDatabase appDatabase = AppDatabase.getInstance();
        DatabaseBackup    databaseBackup = new DatabaseBackup(activity, appDatabase);
        success = databaseBackup.createBackup();

        return null;
    }
}
