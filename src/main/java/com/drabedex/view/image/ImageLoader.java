package com.drabedex.view.image;

import android.content.Context;

/**
 * Adds nothing to BaseImageLoader beyond a public constructor.
 */
public final class ImageLoader extends BaseImageLoader
{
    public ImageLoader(Context context)
    {
        super(context);
    }
}
