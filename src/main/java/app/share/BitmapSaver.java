/*
 * Renders a view to a bitmap through its drawing cache, scales it down to 1280 pixels wide when it
 * is wider, and writes it as JPEG or PNG to an Image folder under public Documents without
 * overwriting an existing file. The result goes to a callback. Files saved for keeping rather than
 * sharing are also passed to the media scanner.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapSaver {
    public View view;
    public Context context;

    public BitmapSaver(Context context, LinearLayout shareContainer) {
        this.context = context;
        view = shareContainer;
    }

    /**
     * The callback always runs, with the file or with null on failure. A scaled copy of the bitmap
     * is recycled after the callback returns.
     */
    public final void saveBitmap(final String fileName, final Bitmap.CompressFormat extension, final boolean share, final ImageSaveCallback callback) {
        // The cache is enabled and built before it is read, and it stays enabled afterwards. The
        // cache bitmap belongs to the view, so only a scaled copy is recycled below.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap cacheBmp = view.getDrawingCache();
        Bitmap srcBmp = cacheBmp;

        float maxWidth = 1280;
        if (srcBmp.getWidth() > maxWidth) {
            // Keeps the aspect ratio: 2560x1440 becomes 1280 wide and 1440*0.5=720 high. A width
            // of 1280 or less is used as it is.
            int height = (int) (srcBmp.getHeight() * (maxWidth / (float) srcBmp.getWidth()));
            srcBmp = Bitmap.createScaledBitmap(srcBmp, (int) maxWidth, height, true);
        }

        FileOutputStream out = null;
        File imageFile = null;
        try {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "/Acme/A6W/Image");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Only JPEG gets .jpg; every other format is saved and compressed as PNG.
            imageFile = new File(folder, fileName + (extension == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png"));
            // Append _1, _2, ... until the name is free
            for (int i = 1; imageFile.exists(); i++) {
                imageFile = new File(folder, fileName + "_" + i + (extension == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png"));
            }
            out = new FileOutputStream(imageFile);
            if (extension == Bitmap.CompressFormat.JPEG) {
                // JPEG uses quality 95. PNG is lossless, so its quality value has no effect.
                srcBmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } else {
                srcBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure clears the file, so the callback receives null.
            imageFile = null;
        } finally {
            AppUtils.closeQuietly(out);
        }
        // Only files saved for keeping are scanned; files saved for sharing are left out.
        if (!share && context != null && imageFile != null) {
            MediaScannerConnection.scanFile(context, new String[]{imageFile.getPath()}, (String[]) null, new EmptyScanListener());
        }

        callback.onImageSaved(imageFile);

        try {
            // The view's own cache bitmap is never recycled here.
            if (srcBmp != cacheBmp && !srcBmp.isRecycled()) {
                srcBmp.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ImageSaveCallback {
        void onImageSaved(File file);
    }
}
