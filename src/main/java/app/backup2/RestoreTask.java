/*
 * Restores a backup chosen by content Uri on a background thread. It passes the opened stream and
 * a working directory to d_2.w, and if that returns true it reads the named files from the
 * directory. The files are applied in this order: preferences.json, then info.json for the
 * backup's database version, then one <table>.json per table, then updateData with that version.
 * On the UI thread the progress dialog is dismissed, the next reminder is scheduled, and the
 * result appears as a snackbar when the backup settings screen is current.
 */
package app.backup2;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.backup.DatabaseBackup;
import app.backup.DatabaseBackup.BackupInfo;
import app.backup.util.TableJsonImporter;
import app.database.DatabaseTable2;
import app.navigation2.FragmentFactory;
import app.reminder.ReminderScheduler;
import app.res.StringResolver;
import app.res.ids.StringKeys;
import app.settings3.BackupSettingsFragment;
import app.settings4.PreferencesImporter;
import app.util.AppUtils;
import app.workout.data.WorkoutDatabaseHelper;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.d_2;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RestoreTask extends AsyncTask<Uri, Void, Void>
{
    /**
     * The activity is held weakly, and onPostExecute checks for null before using it.
     */
    public RestoreTask(FragmentActivity activity) {
        activityRef = new WeakReference<FragmentActivity>(activity);
    }

    public WeakReference<FragmentActivity> activityRef;
    public String       error;
    public ProgressDialog progressDialog;

    @Override
    public Void doInBackground(Uri... uris)
    {
        WorkoutDatabaseHelper workoutDatabaseHelper = WorkoutDatabaseHelper.getInstance();
        DatabaseBackup        databaseBackup        = new DatabaseBackup(activityRef.get(), workoutDatabaseHelper);
        // Only the first Uri passed to execute is restored.
        Uri     uri     = uris[0];
        Context context = activityRef.get();
        InputStream           inputStream;
        BackupInfo            backupInfo;
        try
        {
            // When DatabaseBackup has no backupDirectory, a "backup_tmp" folder in the app cache
            // directory is used. It is created only if missing, and the result of mkdir is
            // ignored.
            if (databaseBackup.backupDirectory == null)
            {
                databaseBackup.backupDirectory = new File(databaseBackup.context.getCacheDir(), "backup_tmp");
                if (!databaseBackup.backupDirectory.exists()) databaseBackup.backupDirectory.mkdir();
            }
            File tempDirectory = databaseBackup.backupDirectory;
            d_2.s(tempDirectory);
            inputStream = context.getContentResolver().openInputStream(uri);
            boolean extractSuccess = d_2.w(inputStream, tempDirectory);

            // On a false result the task stops here with a fixed message, before any preference or
            // table is changed.
            if (!extractSuccess)
            {
                error = "Can't extract zip backup file";
                return null;
            }

            File preferencesFile = new File(tempDirectory, "preferences.json");
            // Preferences are applied first and only when present. A JSON parse error here goes to
            // the outer catch and ends the restore before any table is touched.
            if (preferencesFile.exists())
            {
                String          s               = AppUtils.readFile(preferencesFile);
                PreferencesImporter settingsImporter = new PreferencesImporter(context);
                JSONObject      rootJsonObject  = new JSONObject(s);
                settingsImporter.restoreFromJson(rootJsonObject);
            }

            File jsonInfoFile = new File(tempDirectory, "info.json");
            if (jsonInfoFile.exists())
            {
                // An unreadable info.json does not stop the restore. It falls back to the
                // no-argument BackupInfo, the same as when the file is missing.
                try
                {
                    String     s              = AppUtils.readFile(jsonInfoFile);
                    JSONObject jsonInfoObject = new JSONObject(s);
                    backupInfo = databaseBackup.new BackupInfo(jsonInfoObject);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    backupInfo = databaseBackup.new BackupInfo();
                }
            }
            else
            {
                backupInfo = databaseBackup.new BackupInfo();
            }

            // Each table's data file is its name plus ".json". For example, a table named
            // "workout" reads "workout.json". Tables without a file keep their current rows.
            for (DatabaseTable2 databaseTable2 : databaseBackup.databaseHelper.getTables())
            {
                String tableName = databaseTable2.tableName;
                File   dataFile  = new File(tempDirectory, tableName + ".json");

                if (dataFile.exists())
                {
                    String tableDataString = AppUtils.readFile(dataFile);
                    try
                    {
                        // The table is cleared so the import replaces rows rather than adding to
                        // them. If clearing fails it is only logged, and the import still runs on
                        // top of the existing rows.
                        TableUtils.clearTable(databaseTable2.getDao().getConnectionSource(), databaseTable2.tableClass);
                    } catch (SQLException e)
                    {
                        e.printStackTrace();
                    }
                    TableJsonImporter.importJson(databaseBackup.databaseHelper, databaseTable2, tableDataString);
                    // Clearing the DAO's object cache stops it from returning objects loaded
                    // before the table was replaced.
                    databaseTable2.getDao().clearObjectCache();
                }
            }

            // updateData runs only for a version above zero. A version of zero or below skips it.
            if (backupInfo.dbVersion > 0)
            {
                databaseBackup.databaseHelper.updateData(backupInfo.dbVersion);
            }

            error = "";
        } catch (Exception e)
        {
            e.printStackTrace();
            // As in BackupTask, an empty or null message falls back to the exception's toString.
            error = e.getLocalizedMessage();
            if (TextUtils.isEmpty(error)) error = e.toString();
        }

        return null;
    }

    @Override
    public void onPostExecute(Void v)
    {
        super.onPostExecute(v);
        try
        {
            if (progressDialog != null) progressDialog.dismiss();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // If the activity is gone or finishing, nothing else runs, including reminder scheduling
        // and the snackbar.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) return;

        // The next reminder is scheduled whether or not the restore succeeded.
        ReminderScheduler.scheduleNextReminder(activityRef.get());

        Fragment        settingsFragment = FragmentFactory.findCurrentFragment(activityRef.get());

        // On success the message comes from the fragment's presenter. On failure the raw error
        // text is shown, for example "Can't extract zip backup file".
        if (TextUtils.isEmpty(error))
        {
            if (settingsFragment instanceof BackupSettingsFragment)
            {
                BackupSettingsFragment backupSettingsFragment = (BackupSettingsFragment) settingsFragment;
                backupSettingsFragment.showSnackbar(Snackbar.LENGTH_SHORT, backupSettingsFragment.getPresenter().getString(StringKeys.lk_vippvpRchsyzm_quniWftRbqinbml));
            }
        } else
        {
            if (settingsFragment instanceof BackupSettingsFragment)
            {
                ((BackupSettingsFragment) settingsFragment).showSnackbar(Snackbar.LENGTH_SHORT, error);
            }
        }
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();

        // The dialog is created on the UI thread before doInBackground starts, and its title and
        // message come from StringResolver.
        progressDialog = ProgressDialog.show(
                activityRef.get(),
                StringResolver.getString(StringKeys.brnnqalt_Rchsyzm, activityRef.get()),
                StringResolver.getString(StringKeys.lk_vippvpRchsyzm_eymbbwjnd, activityRef.get())
        );
    }
}
