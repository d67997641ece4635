/*
 * Reports the result of saving an image for keeping. A saved file is logged to analytics and shown
 * with its absolute path, and a null file shows the failure message.
 */
package app.share;

import java.io.File;

import tracking.AnalyticsTracker;

import app.res.ids.StringKeys;

public final class FileShareCallback implements BitmapSaver.ImageSaveCallback {
    public final JpegExportListener owner;

    public FileShareCallback(JpegExportListener ownerExportListener) {
        this.owner = ownerExportListener;
    }

    @Override
    public void onImageSaved(File file) {
        if (file != null) {
            new AnalyticsTracker(owner.owner.getActivity()).logParameter("Share", "File");
            String path = file.getAbsolutePath();
            owner.owner.showResult(owner.owner.getPresenter().getString(StringKeys.share_saved_to) + "\n " + path, path, true);
        } else {
            owner.owner.showResult(owner.owner.getPresenter().getString(StringKeys.share_failed), null, false);
        }

        // Set on failure as well, so a recreated fragment does not start another export.
        owner.owner.shared = true;
    }
}
