/*
 * Captures a view into a bitmap and writes it as a JPEG or PNG file in a fixed folder on external
 * storage. saveView drives the flow: getViewBitmap renders the view through its drawing cache,
 * scales or copies the result, and passes it to a callback. That callback saves the bitmap with
 * saveBitmap and can ask the media scanner to index the file. It then reports the file, or null on
 * failure, through SaveCallback and recycles the bitmap.
 */
package com.drabedex.a6w.fragment.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.drabedex.utils.system.android.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class ScreenshotSaver {
  //<editor-fold desc="Saving view">

  Context   context;
  private View view;

  public ScreenshotSaver(Context context, View view) {
    this.context = context;
    this.view = view;
  }

  public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
  }

  /**
   * The callback runs synchronously before the drawing cache is destroyed, and the bitmap it
   * receives is a separate scaled or copied bitmap, not the cache itself.
   */
  protected void getViewBitmap(BitmapCallback bitmapCallback) {
    {
      View cacheView = view;
      cacheView.setDrawingCacheEnabled(true);
      cacheView.buildDrawingCache(true);
      Bitmap orgBitmap = cacheView.getDrawingCache();

      // Wider captures are scaled down to this width, keeping the aspect ratio
      int maxWidth = 1280;

      Bitmap resizedBitmap;
      float w = orgBitmap.getWidth();

      // A 2560×1440 capture gets a scale of 0.5 and becomes 1280×720; the scaled height is
      // truncated to an int.
      if(w > maxWidth) {
        float sh = orgBitmap.getHeight();
        float scale = maxWidth / w;
        sh *= scale;
        resizedBitmap = Bitmap.createScaledBitmap(orgBitmap, maxWidth, (int) sh, true);
      }
      else {
        // Copied because destroyDrawingCache below frees the cache's bitmap.
        resizedBitmap = orgBitmap.copy(orgBitmap.getConfig(), false);
      }

      bitmapCallback.onBitmap(resizedBitmap);
      cacheView.destroyDrawingCache();
      cacheView.setDrawingCacheEnabled(false);
    }
  }

  static File saveBitmap(Bitmap bitmap, String name, Bitmap.CompressFormat compressFormat) {
    FileOutputStream fileOutputStream = null;
    File outputFile = null;

    try {
      File baseDirectory = Environment.getExternalStorageDirectory();
      File outputDirectory = new File(baseDirectory, "/Examplesoft/A6W/Image");

      if(!outputDirectory.exists()) {
        outputDirectory.mkdirs();
      }

      outputFile = new File(outputDirectory,
                            name + (compressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png"));

      int i = 0;

      // Append a counter until the file name is free
      while(outputFile.exists()) {
        // With name.png already present, the loop tries name_1.png, then name_2.png, and so on.
        outputFile = new File(outputDirectory,
                              name + "_" + ++i + (compressFormat == Bitmap.CompressFormat.JPEG
                                                  ? ".jpg"
                                                  : ".png"));
      }

      fileOutputStream = new FileOutputStream(outputFile);

      // Any format other than JPEG is written as PNG with a .png name; JPEG uses quality 95, and
      // the PNG quality value has no effect because PNG is lossless.
      if(compressFormat == Bitmap.CompressFormat.JPEG) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
      }
      else {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
      }

      fileOutputStream.flush();
    }
    catch(Exception e) {
      // Any failure, such as a folder that could not be created, makes the method return null
      // rather than a path.
      outputFile = null;
      e.printStackTrace();
    }
    finally {
      FileUtils.closeQuietly(fileOutputStream);
    }

    return outputFile;
  }

  public final void saveView(final String name, final Bitmap.CompressFormat format,
                             final boolean noMediaScan, final SaveCallback callback) {
    BitmapCallback bitmapCallback = new BitmapCallback() {
      @Override
      public void onBitmap(Bitmap bitmap) {
        File file = saveBitmap(bitmap, name, format);

        // Scanning is skipped when the caller asks for that, when no context is set, or when
        // saving failed.
        if(!noMediaScan && context != null && file != null) {
          MediaScannerConnection.scanFile(context, new String[] {
              file.getPath()
          }, null, new MediaScannerConnection.OnScanCompletedListener() {
                           @Override
                           public void onScanCompleted(String file, Uri uri) {
                           }
                         });
        }

        // scanFile is asynchronous and its listener is empty, so this callback can fire before the
        // scan finishes.
        callback.onSaved(file);

        try {
          // Recycled only after the callback, because this bitmap was created by getViewBitmap
          // solely for saving.
          if(!bitmap.isRecycled()) {
            bitmap.recycle();
          }
        }
        catch(Exception e) {
          e.printStackTrace();
        }
      }
    };

    getViewBitmap(bitmapCallback);
  }

  public interface SaveCallback {
    void onSaved(File file);
  }
  //</editor-fold>
}
