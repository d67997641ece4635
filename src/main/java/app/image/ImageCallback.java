/*
 * Receives bitmaps, sometimes a null one before a load is queued, and can report its size through
 * a listener.
 */
package app.image;

import android.graphics.Bitmap;

public interface ImageCallback
{
    void onBitmapReady(final ImageSource p0, final Bitmap p1);
    
    void setOnDetermineSizeListener(final OnDetermineSizeListener p0);
    
    public interface OnDetermineSizeListener
    {
        void onDetermineSize(final int p0, final int p1);
    }
}
