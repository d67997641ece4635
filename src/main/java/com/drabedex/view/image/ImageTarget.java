/*
 * Shows bitmaps and reports its size once known; scaled loads wait for that size before decoding.
 */
package com.drabedex.view.image;

import android.graphics.Bitmap;

public interface ImageTarget
{
    void setOnDetermineSizeListener(OnDetermineSizeListener l);

    void showBitmap(ImageSource imageSource, Bitmap bitmap);

    public static interface OnDetermineSizeListener
    {
        void onSizeDetermined(int width, int height);
    }
}
