/*
 * After a PNG is saved for sharing, records it as the fragment's temp file and opens a chooser to
 * send it; a null file shows the failure message instead.
 */
package app.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import tracking.AnalyticsTracker;

import app.res.ids.StringKeys;

public final class ShareIntentListener implements BitmapSaver.ImageSaveCallback {
    public final PngExportListener owner;

    public ShareIntentListener(PngExportListener owner) {
        this.owner = owner;
    }

    @Override
    public void onImageSaved(File file) {
        ImageShareFragment imageShareFragment = owner.owner;
        // Assigned before the null check, so a failed save also clears any earlier temp file
        // reference.
        imageShareFragment.tempFile = file;
        if (file != null) {
            new AnalyticsTracker(imageShareFragment.getActivity()).logParameter("Share", "Other");
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Uri shareUri = null;
            // From API 24 the file is sent as a content URI from the app's .fileprovider
            // authority, because file URIs may not leave the app on those versions; earlier
            // versions use a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                shareUri = FileProvider.getUriForFile(imageShareFragment.getContext(), imageShareFragment.getContext().getPackageName() + ".fileprovider", file);
            else
                shareUri = Uri.fromFile(file);
            share.putExtra(Intent.EXTRA_STREAM, shareUri);

            // The wildcard type lets the chooser offer any receiver.
            share.setType("*/*");

            // Request code 110 makes onActivityResult report success and schedule deletion of the
            // temp file.
            imageShareFragment.startActivityForResult(
                    Intent.createChooser(share, imageShareFragment.getPresenter().getString(StringKeys.share_title)),
                    110);
            imageShareFragment.shared = true;
        } else {
            imageShareFragment.showResult(imageShareFragment.getPresenter().getString(StringKeys.share_failed), null, false);
        }
    }
}
