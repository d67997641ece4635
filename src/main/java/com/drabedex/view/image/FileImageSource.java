/*
 * Image source backed by a local file: it decodes the file directly, reads its EXIF data for
 * rotation and needs no preparation before decoding. Identity is the file's name, not its path.
 */
package com.drabedex.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class FileImageSource implements ImageSource
{
    private Context context;
    private File    file;
    private String  name;

    public FileImageSource(Context ctx, File file)
    {
        context = ctx;
        this.file = file;
    }

    /**
     * Returns null when the EXIF data can't be read, and getExifRotation treats that as no
     * rotation.
     */
    @Override
    public final ExifInterface readExif()
    {
        try
        {
            return new ExifInterface(file.getAbsolutePath());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private String getName()
    {
        if (name == null) name = file.getName();
        return name;
    }

    @Override public final Bitmap decode(BitmapFactory.Options options)
    {
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    @Override
    public final void prepare(ImageRequest request) {}

    /**
     * Hashes the bare file name, so files with the same name in different folders have equal
     * hashes, compare equal and share a disk cache key.
     */
    @Override
    public int hashCode()
    {
        return getName().hashCode();
    }

    /**
     * Two sources are equal when their names match.
     */
    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof FileImageSource))
            return false;
        FileImageSource other = (FileImageSource)object;
        return getName().equals(other.getName());
    }

    public String toString()
    {
        return getName();
    }
}
