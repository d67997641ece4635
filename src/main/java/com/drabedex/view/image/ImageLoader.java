package com.drabedex.view.image;

import android.content.Context;

/**
 * Adds nothing to ImageLoader2 beyond a public constructor.
 */
public final class ImageLoader extends ImageLoader2
{
    public ImageLoader(Context context)
    {
        super(context);
    }
}
