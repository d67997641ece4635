/*
 * Image source that ImageTask prepares, then decodes once or twice (bounds first), reading EXIF
 * orientation.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

public interface ImageSource
{
    ExifInterface getExif();
    
    void prepare(final ImageTask p0);
    
    Bitmap decode(final BitmapFactory.Options p0);
}
