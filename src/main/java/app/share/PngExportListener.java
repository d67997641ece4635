/*
 * When storage permission is granted, saves the container as a PNG for sharing, which skips the
 * media scan, and passes it to ShareIntentListener; when it is refused, shows the failure message.
 */
package app.share;

import android.graphics.Bitmap;

import app.permission.PermissionCallbacks;
import app.res.ids.StringKeys;

public final class PngExportListener implements PermissionCallbacks.ResultCallback {
    public final ImageShareFragment owner;

    public PngExportListener(ImageShareFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            new BitmapSaver(owner.getContext(), owner.views.container).saveBitmap(owner.getFileBaseName(), Bitmap.CompressFormat.PNG, true, new ShareIntentListener(this));
        } else {
            owner.showResult(owner.getPresenter().getString(StringKeys.share_failed), null, false);
        }
    }
}
