/*
 * prepare runs before decoding, decode reads with the given options, and readExif may return null.
 */
package com.drabedex.view.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

public interface ImageSource
{
    Bitmap decode(BitmapFactory.Options options);

    void prepare(ImageRequest request);

    ExifInterface readExif();
}
