/*
 * Helpers for decoding at a fitting size: a sample size from source and target dimensions, a
 * matrix transform that scales, crops and rotates by scale type, EXIF orientation as degrees, and
 * byte counts as megabytes. For 90 or 270 degrees, width and height are swapped when compared with
 * the target, because rotation is applied after sampling.
 */
package com.drabedex.view.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class ImageUtils
{
    /**
     * Floors the smaller of the height and width ratios, so the sampled image stays at least as
     * large as the target on both sides. Example: a 4000x3000 original for a 1000x1000 target
     * gives ratios 3.0 and 4.0, so inSampleSize is 3. It also clears inJustDecodeBounds so the
     * next decode returns pixels.
     */
    static void calculateSampleSize(int requiredWidth, int requiredHeight, int originalWidth, int originalHeight, BitmapFactory.Options options, int rotateDegree)
    {
        int inSampleSize = 1;

        if (originalHeight > requiredHeight || originalWidth > requiredWidth)
        {
            final float ratioH;
            final float ratioW;

            // A rotated image swaps its width and height
            if (rotateDegree == 90 || rotateDegree == 270)
            {
                ratioH = originalHeight / (float)requiredWidth;
                ratioW = originalWidth / (float)requiredHeight;
            }
            else
            {
                ratioH = originalHeight / (float)requiredHeight;
                ratioW = originalWidth / (float)requiredWidth;
            }

            inSampleSize = (int)Math.floor(ratioH < ratioW ? ratioH : ratioW);
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
    }

    /**
     * Returns the input unchanged for NON, and for SCALE_ONLY_DOWNSIZE when neither shrinking nor
     * rotation is needed. Otherwise it builds a new bitmap and recycles the input, so callers must
     * stop using the argument.
     */
    public static Bitmap applyTransform(Bitmap bitmap, int width, int height, int rotateDegrees, ImageLoadBuilder.ScaleType scaleType)
    {
        if (scaleType.equals(ImageLoadBuilder.ScaleType.NON))
        {
            return bitmap;
        }
        else
        {
            int xOffset = 0;
            int yOffset = 0;
            int newBitmapWidth = bitmap.getWidth();
            int newBitmapHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            if (scaleType.equals(ImageLoadBuilder.ScaleType.CENTER_CROP))
            {
                // Scale uniformly by the larger ratio and crop the centered overflow
                float scaleX = (rotateDegrees == 90 || rotateDegrees == 270 ? height : width) / (float)newBitmapWidth;
                float scaleY = (rotateDegrees == 90 || rotateDegrees == 270 ? width : height) / (float)newBitmapHeight;
                // Example: a 2000x1000 bitmap for a 500x500 target gives scaleX 0.25 and scaleY
                // 0.5; the else branch keeps a width of 2000*0.5=1000 starting at x 500, then
                // scales by 0.5 to 500x500.
                if (scaleX > scaleY)
                {
                    newBitmapHeight = (int)Math.ceil((double)((float)newBitmapHeight * (scaleY / scaleX)));
                    yOffset = (bitmap.getHeight() - newBitmapHeight) / 2;
                }
                else
                {
                    newBitmapWidth = (int)Math.ceil((double)((float)newBitmapWidth * (scaleX / scaleY)));
                    xOffset = (bitmap.getWidth() - newBitmapWidth) / 2;
                    scaleX = scaleY;
                }

                matrix.preScale(scaleX, scaleX);
            }
            else if (scaleType.equals(ImageLoadBuilder.ScaleType.CENTER_LOWER_RATIO))
            {
                // Fits the whole image inside the target by the smaller ratio, which can also
                // enlarge it.
                float scaleX = (float)width / (float)newBitmapWidth;
                float scaleY = (float)height / (float)newBitmapHeight;
                float n = scaleX < scaleY ? scaleX : scaleY;
                matrix.preScale(n, n);
            }
            else if (scaleType.equals(ImageLoadBuilder.ScaleType.SCALE_ONLY_DOWNSIZE))
            {
                float scaleX = (float)width / (float)newBitmapWidth;
                float scaleY = (float)height / (float)newBitmapHeight;
                float n = scaleX < scaleY ? scaleX : scaleY;
                // Returns early only when neither shrinking nor rotation is needed.
                if (n < 1.0F)
                    matrix.preScale(n, n);
                else if (rotateDegrees == 0)
                    return bitmap;
            }
            else if (scaleType.equals(ImageLoadBuilder.ScaleType.CENTER_TO_WIDTH))
            {
                // Scales so that the displayed width matches the target width, using the bitmap's
                // height when rotation will make it the width.
                float scaleX;
                if (rotateDegrees != 90 && rotateDegrees != 270)
                    scaleX = width / (float)newBitmapWidth;
                else
                    scaleX = width / (float)newBitmapHeight;

                matrix.preScale(scaleX, scaleX);
            }
            else if (width != 0 && height != 0)
            {
                if (width != newBitmapWidth || height != newBitmapHeight)
                {
                    float scaleX;
                    float scaleY;
                    if (rotateDegrees != 90 && rotateDegrees != 270)
                    {
                        scaleX = width / (float)newBitmapWidth;
                        scaleY = height / (float)newBitmapHeight;
                    }
                    else
                    {
                        scaleX = width / (float)newBitmapHeight;
                        scaleY = height / (float)newBitmapWidth;
                    }

                    float scale = Math.max(scaleX, scaleY);
                    if (scale < 1.0F)
                    {
                        matrix.preScale(scale, scale);
                    }
                }
            }

            // Adds the EXIF rotation to the matrix; createBitmap sizes its result to the
            // transformed bounds.
            if (rotateDegrees != 0)
                matrix.preRotate((float)rotateDegrees);

            Bitmap transformedBitmap = Bitmap.createBitmap(bitmap, xOffset, yOffset, newBitmapWidth, newBitmapHeight, matrix, true);
            // createBitmap can return the same object when nothing changes, and recycling it then
            // would destroy the result.
            if (transformedBitmap != bitmap)
            {
                bitmap.recycle();
                bitmap = transformedBitmap;
            }

            return bitmap;
        }
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; a null interface, flips and any
     * other value give 0.
     */
    public static int getExifRotation(ExifInterface exif)
    {
        if (exif == null)
            return 0;
        else
        {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                return 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                return 180;
            else
                return orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        }
    }

    /**
     * Shared formatter with exactly two fraction digits and the default locale's separators.
     */
    private static NumberFormat numberFormat;

    static
    {
        numberFormat = DecimalFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
    }

    /**
     * Example: 1572864 bytes is 1.5 after both divisions and formats as 1.50MB in an English
     * locale.
     */
    public static String formatMegabytes(long number)
    {
        double result = number / 1024d / 1024d;
        return numberFormat.format(result) + "MB";
    }
}
