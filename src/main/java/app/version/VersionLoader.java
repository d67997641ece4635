/*
 * Downloads an update file and hands it to the system package installer, in the usual AsyncTask
 * order. onPreExecute may show a blocking progress dialog on the UI thread, and doInBackground
 * copies the source's stream into the app cache off that thread. onPostExecute closes the dialog
 * and opens the installer only when a file came back, since a null result marks a failed download.
 */
package app.version;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.drabedex.a6w.update.UpdateCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import loader.UrlSource;

/**
 * Downloads the newer version's APK named by the version file's link into the cache and opens the installer for it
 * (through the app's "<package>.fileprovider").
 */
public final class VersionLoader extends AsyncTask<Void, Void, File>
{
    public final UrlSource source;
    public final UpdateCallback callback;
    public final Activity activity;
    public ProgressDialog progressDialog;

    public VersionLoader(UrlSource source, UpdateCallback callback, Activity activity)
    {
        this.source = source;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute()
    {
        // The dialog is made only when the source asks for it, so progressDialog stays null
        // otherwise. It cannot be cancelled, so it stays up until onPostExecute dismisses it.
        if (source.showProgress)
        {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(source.title);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected File doInBackground(Void... params)
    {
        // The fixed name means each download overwrites the previous one, because FileOutputStream
        // truncates the file.
        File file = new File(activity.getCacheDir(), "update.apk");
        try (InputStream input = source.open(activity); OutputStream output = new FileOutputStream(file))
        {
            byte[] buffer = new byte[8192];
            // A blocking read into an 8192-byte buffer returns at least one byte or -1, so the
            // loop ends only at the end of the stream.
            for (int n; (n = input.read(buffer)) > 0; )
                output.write(buffer, 0, n);
            return file;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file)
    {
        if (progressDialog != null)
            progressDialog.dismiss();
        // A failed download or an activity that is already finishing ends here without opening the
        // installer.
        if (file == null || activity.isFinishing())
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException unless the file lies under a path set up
        // for the authority "<package>.fileprovider".
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK starts it in a task of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
