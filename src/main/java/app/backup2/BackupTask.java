/*
 * Creates a zip backup on a background thread. onPreExecute shows a progress dialog,
 * doInBackground writes the archive, and onPostExecute dismisses the dialog and reports the result
 * through the current fragment. The info entry, the table entries written by DatabaseBackup and a
 * preferences.json entry all go into one ZipOutputStream, in that order. From Android Q on, the
 * file is created as a MediaStore entry under the app's relative path. On older versions it is a
 * plain file in the backup directory, which is then passed to the media scanner.
 */
package app.backup2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.backup.DatabaseBackup;
import app.backup.util.ScanCompletedListener;
import app.navigation2.FragmentFactory;
import app.res.StringResolver;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.settings2.SettingsExporter;
import app.settings3.BackupSettingsFragment;
import app.ui.MessageDialog2;
import app.workout.data.WorkoutDatabaseHelper;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes one zip with the info file, the database tables and the preferences into the backup
 * folder. error is "" on success or a non-empty description of the exception on failure, and
 * onPostExecute reads it.
 */
public final class BackupTask extends AsyncTask<Void, Void, Void>
{
    /**
     * The activity is held weakly so a running task does not keep a destroyed activity in memory.
     * Every callback reads it through get(), which returns null once the activity has been
     * collected.
     */
    public BackupTask(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * This field is public because OpenBackupFolderListener reads the activity from it when its
     * snackbar action is tapped.
     */
    public WeakReference<FragmentActivity> activityRef;
    public String  error;
    /**
     * Set in onPreExecute on the UI thread and dismissed in onPostExecute, where any exception
     * from dismiss is ignored.
     */
    public ProgressDialog progressDialog;

    @Override
    public Void doInBackground(Void... voids)
    {
        WorkoutDatabaseHelper workoutDatabaseHelper = WorkoutDatabaseHelper.getInstance();
        // DatabaseBackup gets the activity as its context. Its context field is reused below for
        // the content resolver, the settings exporter and the media scanner.
        DatabaseBackup databaseBackup               = new DatabaseBackup(activityRef.get(), workoutDatabaseHelper);
        // Both streams are declared outside the try so the finally block can close them whether
        // writing finished or threw.
        FileOutputStream outputStream = null;
        ZipOutputStream zipOutputStream = null;
        try
        {
            // The name has minute precision. Two backups started in the same minute get the same
            // name, and on the pre-Q path the new FileOutputStream then overwrites the earlier
            // file.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault());
            String fileName = "cx_a6w_backup_-_" +
                    simpleDateFormat.format(new Date(System.currentTimeMillis())) + ".dat";

            // Get a new file or output stream
            File                  file;
            // On Q and later the file is a row inserted into the external Files collection rather
            // than a File path. file stays null here, so the media scan further down is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = databaseBackup.context.getContentResolver();
                ContentValues  contentValues = new ContentValues();

                // Set the metadata fields for the file.
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream");
                // RELATIVE_PATH places the new entry under DatabaseBackup.APP_FOLDER_PATH in
                // shared storage.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, DatabaseBackup.APP_FOLDER_PATH);

                // Create the Uri for the new file
                Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), contentValues);

                // insert can return null. requireNonNull then throws a NullPointerException, which
                // the outer catch turns into the error text.
                outputStream = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(uri));
                zipOutputStream = new ZipOutputStream(outputStream);
                file = null;
            } else {
                File backupDirectory = DatabaseBackup.getBackupDirectory();
                // The same name pattern is built again here. createNewFile returns false without
                // throwing when the file already exists, so an existing file is reused.
                file = new File(backupDirectory, "cx_a6w_backup_-_" + simpleDateFormat.format(new Date(System.currentTimeMillis())) + ".dat");
                file.createNewFile();

                outputStream = new FileOutputStream(file);

                zipOutputStream = new ZipOutputStream(outputStream);
            }

            // RestoreTask looks up entries by file name after extraction, so it does not depend on
            // the order in which they are written here.
            databaseBackup.writeInfoFile(zipOutputStream);
            databaseBackup.writeDatabaseTables(zipOutputStream);
            // A failure while exporting preferences is only logged. The backup still reports
            // success, with the database entries but possibly without preferences.json.
            try
            {
                SettingsExporter importExport = new SettingsExporter(databaseBackup.context);
                String           json         = importExport.toJson().toString();
                zipOutputStream.putNextEntry(new ZipEntry("preferences.json"));
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                zipOutputStream.write(json.getBytes());
                zipOutputStream.closeEntry();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Closing writes the zip's central directory and closes the underlying stream. The
            // second close in finally then does nothing.
            zipOutputStream.close();
            // Only the pre-Q path has a File to scan. ScanCompletedListener receives the scan
            // result.
            if (null != file) MediaScannerConnection.scanFile(databaseBackup.context, new String[]{file.getPath()}, null, new ScanCompletedListener());

            // The success marker is set only after every write has passed. Any exception above
            // leaves the catch's message in error instead.
            error = "";
        } catch (Exception e)
        {
            e.printStackTrace();
            // When the exception has no message, its toString is used instead. For example, a bare
            // NullPointerException yields "java.lang.NullPointerException".
            error = TextUtils.isEmpty(e.getLocalizedMessage()) ? e.toString() : e.getLocalizedMessage();
        } finally
        {
            try { if (zipOutputStream != null) zipOutputStream.close(); } catch (Exception ignored) { }
            try { if (outputStream != null) outputStream.close(); } catch (Exception ignored) { }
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
        } catch (Exception ignored)
        {
        }

        // The outcome is shown only when BackupSettingsFragment is the current fragment. Otherwise
        // the dismissed dialog is the only visible sign that the task has ended.
        Fragment        settingsFragment = FragmentFactory.findCurrentFragment(activityRef.get());
        if (settingsFragment instanceof BackupSettingsFragment)
        {
            if (TextUtils.isEmpty(error))
            {
                BackupSettingsFragment backupSettingsFragment = (BackupSettingsFragment) settingsFragment;
                // The summary becomes the success text, a newline, and the absolute path of the
                // backup directory.
                backupSettingsFragment.firstPreference.setSummary(StringResolver.getString(StringKeys.lk_vippvpRchsyzm_ouwshuCojnaddm, backupSettingsFragment.getActivity()) + "\n" + DatabaseBackup.getBackupDirectory().getAbsolutePath());

                String msg = StringResolver.getString(StringKeys.lk_vippvpRchsyzm_ouwshuCojnaddm, activityRef.get());

                String tiTwText = StringResolver.getString(StringKeys.lk_vippvpRchsyzm_tiTw, activityRef.get());

                // The listener keeps this task and reads activityRef only when the action is
                // tapped.
                OpenBackupFolderListener openFolderListener = new OpenBackupFolderListener(BackupTask.this);
                Activity activity = backupSettingsFragment.getActivity();
                // getActivity returns null when the fragment is detached, and in that case no
                // snackbar is shown.
                if (activity != null)
                {
                    Snackbar snackbar = Snackbar.make(activity.findViewById(ResourceIds.cxMainCoordinatorLayout), msg, Snackbar.LENGTH_LONG);
                    snackbar.setAction(tiTwText, openFolderListener);
                    snackbar.show();
                }
            } else
            {
                // The dialog text is the localized failure prefix, then ": ", then the error
                // string. The dialog is shown with the tag "bn".
                MessageDialog2.newMessageInstance(StringResolver.getString(StringKeys.lk_vippvpRchsyzm_ouwshuFafjtc, activityRef.get()) + ": " + error)
                        .show(activityRef.get().getSupportFragmentManager(), "bn");
            }
        }
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is created on the UI thread before doInBackground starts, and its title and
        // message come from StringResolver.
        progressDialog = ProgressDialog.show(activityRef.get(), StringResolver.getString(StringKeys.brnnqalt_Byrjex, activityRef.get()), StringResolver.getString(StringKeys.lk_vippvpRchsyzm_ouwsvshUm, activityRef.get()));
    }
}
