/*
 * Snackbar action for BackupTask. It builds an ACTION_VIEW intent with the backup directory's
 * absolute path as its data and starts it from the task's activity.
 */
package app.backup2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.backup.DatabaseBackup;

public final class OpenBackupFolderListener implements View.OnClickListener
{
    public final BackupTask backupTask;

    public OpenBackupFolderListener(BackupTask backupTask) {
        this.backupTask = backupTask;
    }

    @Override
    public void onClick(View view)
    {
        // A failure here is only logged. Examples are no app accepting the intent or the activity
        // being gone.
        try
        {
            Uri selectedUri = Uri.parse(DatabaseBackup.getBackupDirectory().getAbsolutePath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(selectedUri, "resource/folder");
            backupTask.activityRef.get().startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
