/*
 * Image source for an app resource: it decodes through Resources with no preparation step and no
 * EXIF data, so it is never rotated. Equality and hashing use the resource name, which is looked
 * up once and then reused.
 */
package com.drabedex.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

public final class ResourceImageSource implements ImageSource
{
    private Context context;
    private int     resId;
    private String  name;

    public ResourceImageSource(Context context, int resId)
    {
        this.context = context;
        this.resId = resId;
    }

    /**
     * An unknown id makes the lookup throw Resources.NotFoundException, which then surfaces from
     * hashCode, equals or toString.
     */
    private String getResourceName()
    {
        if (name == null)
            name = context.getResources().getResourceName(resId);

        return name;
    }

    @Override
    public final void prepare(ImageRequest request) {}

    @Override public final Bitmap decode(BitmapFactory.Options options)
    {
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    @Override
    public final int hashCode()
    {
        return getResourceName().hashCode();
    }

    @Override
    public final boolean equals(Object object)
    {
        if (!(object instanceof ResourceImageSource))
            return false;
        ResourceImageSource other = (ResourceImageSource)object;
        return getResourceName().equals(other.getResourceName());
    }

    public final String toString()
    {
        return getResourceName();
    }

    /**
     * Always null, which getExifRotation reads as 0 degrees.
     */
    @Override
    public final ExifInterface readExif()
    {
        return null;
    }
}
