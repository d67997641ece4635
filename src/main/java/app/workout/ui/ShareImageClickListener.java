/*
 * Click handler that opens the photo fragment's saved history image as a PNG in an external
 * viewer. It reads the file from the fragment's history update. The photo helper's fragment
 * supplies the context and starts the activity. A null or missing file does nothing. Any exception
 * while building or starting the intent is printed and reported in a long toast.
 */
package app.workout.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.res.StringResolver;
import app.res.ids.StringKeys;

import java.io.File;

public final class ShareImageClickListener implements View.OnClickListener {
    public final WorkoutPhotoFragment fragment;

    public ShareImageClickListener(WorkoutPhotoFragment workoutPhotoFragment) {
        this.fragment = workoutPhotoFragment;
    }

    @Override
    public final void onClick(View view) {
        WorkoutPhotoFragment workoutPhotoFragment = this.fragment;
        File file = workoutPhotoFragment.historyUpdate.getFile();
        if (file != null) {
            try {
                if (file.exists()) {
                    Intent intent = new Intent();
                    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                    // receiving app read the shared URI.
                    intent.addFlags(1);
                    intent.setAction("android.intent.action.VIEW");
                    // From API 24 on, the file is shared through the app's FileProvider instead of a file:// URI
                    intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(workoutPhotoFragment.photoHelper.fragment.getContext(),
                            workoutPhotoFragment.photoHelper.fragment.getContext().getPackageName() + ".fileprovider", file)
                            : Uri.fromFile(file), "image/png");
                    // The viewer is started from the helper's fragment rather than from
                    // workoutPhotoFragment itself.
                    workoutPhotoFragment.photoHelper.fragment.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(workoutPhotoFragment.photoHelper.fragment.getContext(),
                        StringResolver.getString(StringKeys.cx_batteryWarning_Failed,
                                workoutPhotoFragment.photoHelper.fragment.getContext()), 1)
                        .show();
            }
        }
    }
}
