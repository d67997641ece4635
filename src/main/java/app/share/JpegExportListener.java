/*
 * When storage permission is granted, saves the container as a JPEG for keeping and reports the
 * result through FileShareCallback; when it is refused, shows the failure message.
 */
package app.share;

import android.graphics.Bitmap;

import app.permission.PermissionCallbacks;
import app.res.ids.StringKeys;

public final class JpegExportListener implements PermissionCallbacks.ResultCallback {
    public final ImageShareFragment owner;

    public JpegExportListener(ImageShareFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            new BitmapSaver(owner.getContext(), owner.views.container).saveBitmap(owner.getFileBaseName(), Bitmap.CompressFormat.JPEG, false, new FileShareCallback(this));
        } else {
            owner.showResult(owner.getString(StringKeys.share_failed), null, false);
        }
    }
}
