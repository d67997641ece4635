/*
 * Image source for a remote URL. prepare must run before decode or readExif: it reuses a non-empty
 * file named by cacheName in the disk cache folder, or else downloads the URL there through a
 * temporary file, and decode then reads that local file. Equality uses the URL's string form while
 * the file is named by cacheName, so two URLs given the same cacheName share one file.
 */
package com.drabedex.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.drabedex.utils.system.android.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UrlImageSource implements ImageSource
{
    private Context context;
    private URL     url;
    private String  urlString;
    /**
     * Set by prepare and null after a failed download; decode then throws, and run reports that as
     * an error.
     */
    private File cachedFile;
    private String cacheName;

    public UrlImageSource(Context context, URL url, String cacheName)
    {
        this.context = context;
        this.url = url;
        this.cacheName = cacheName;
    }

    /**
     * Null before prepare or after a failed download, which is read as no rotation.
     */
    @Override
    public final ExifInterface readExif()
    {
        if (cachedFile != null)
        {
            try
            {
                return new ExifInterface(cachedFile.getAbsolutePath());
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        else
            return null;
    }

    private String getUrlString()
    {
        if (urlString == null) urlString = url.toString();
        return urlString;
    }

    @Override public final Bitmap decode(BitmapFactory.Options options)
    {
        return BitmapFactory.decodeFile(cachedFile.getAbsolutePath(), options);
    }

    @Override public final void prepare(ImageRequest request)
    {
        File cacheFile = request.manager.diskCache.getCacheFile(cacheName);
        // A zero-length file counts as absent and is downloaded again.
        if (cacheFile.exists() && cacheFile.length() > 0)
        {
            new StringBuilder("Image is already downloaded: ").append(getUrlString());
            cachedFile = cacheFile;
        }
        else
            cachedFile = download(url, cacheFile);
    }

    /**
     * Returns the destination on success, or null on any error after deleting the temporary file.
     * Writing to a .tmp name first means an interrupted download leaves no partial file under the
     * name that prepare would accept.
     */
    private File download(URL url, File destination)
    {
        InputStream      inputStream  = null;
        FileOutputStream outputStream = null;
        File             tempFilePath = null;
        try
        {
            new StringBuilder("Downloading image: ").append(getUrlString());
            // Download to a temporary file, then move it into place
            tempFilePath = new File(destination.getAbsolutePath() + ".tmp");

            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(tempFilePath);
            FileUtils.copyStream(outputStream, inputStream);
            tempFilePath.renameTo(destination);

            return destination;
        }
        catch (Exception e)
        {
            try
            {
                tempFilePath.delete();
            }
            catch (Exception ignored)
            {
            }

            e.printStackTrace();
        }
        finally
        {
            // Both streams are closed on every path, including the successful return.
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(outputStream);
        }

        return null;
    }

    @Override
    public final int hashCode()
    {
        return getUrlString().hashCode();
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        UrlImageSource that = (UrlImageSource)other;
        return getUrlString().equals(that.getUrlString());
    }

    public final String toString()
    {
        return getUrlString();
    }
}
