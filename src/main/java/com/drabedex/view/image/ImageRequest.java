/*
 * One load of a source at a given size, run as a Runnable by the manager. run tries the memory
 * cache, then the disk cache, then decodes from the source, filling both caches, and posts the
 * bitmap to the target on the main thread. Equality and hashing use only width, height and source,
 * so two requests for the same image and size match. Any non-Exception Throwable clears the caches
 * and retries once, and other failures go to deliverError.
 */
package com.drabedex.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageRequest implements Runnable
{
    final ImageLoader2 manager;
    final ImageTarget target;
    final ImageRequestListener listener;
    ImageLoadBuilder builder;
    int width;
    int height;
    ImageSource source;
    private final Context context;
    private boolean failed = false;

    public ImageRequest(ImageLoadBuilder builder, ImageSource imageSource, int width, int height)
    {
        this.builder = builder;
        manager = builder.manager;
        context = manager.context;
        target = builder.target;
        listener = builder.listener;
        this.width = width;
        this.height = height;
        source = imageSource;
    }

    @Override public final boolean equals(Object other)
    {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ImageRequest that = (ImageRequest)other;

        if (height != that.height) return false;
        if (width != that.width) return false;
        if (!source.equals(that.source)) return false;

        return true;
    }

    /**
     * Example: width 100, height 80 and a source hash of 7 give (100*31+80)*31+7 = 98587.
     */
    @Override public final int hashCode()
    {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + source.hashCode();
        return result;
    }

    /**
     * prepare runs first so that sources such as URLs can fetch their data. Scaled loads decode
     * twice, the second time at a sample size chosen from the bounds and the EXIF rotation, then
     * rotate and scale to the target.
     */
    private Bitmap decodeBitmap(ImageSource imageSource, int width, int height, ImageLoadBuilder.ScaleType scaleType)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = builder.config;
        imageSource.prepare(this);

        Bitmap bitmap2;
        if (!scaleType.equals(ImageLoadBuilder.ScaleType.NON))
        {
            // First pass reads only the bounds to pick the sample size
            options.inJustDecodeBounds = true;
            imageSource.decode(options);

            int result = ImageUtils.getExifRotation(imageSource.readExif());
            ImageUtils.calculateSampleSize(width, height, options.outWidth, options.outHeight, options, result);
            Bitmap bitmap1 = imageSource.decode(options);
            bitmap2 = ImageUtils.applyTransform(bitmap1, width, height, result, scaleType);
        }
        else
            bitmap2 = imageSource.decode(options);

        return bitmap2;
    }

    /**
     * Steps are ordered memory, disk, source; a bitmap found on disk is still stored in the memory
     * cache.
     */
    @Override public final void run()
    {
        try
        {
            if (manager.destroyed) return;

            if (isCancelled()) return;

            DiskImageCache diskImageCache = builder.manager.diskCache;
            MemoryCache memoryCache = builder.manager.memoryCache;
            Bitmap bitmap = builder.getFromMemory(this);
            if (bitmap != null)
            {
                deliverBitmap(bitmap);
            }
            else
            {
                if (builder.manager.cacheEnabled) bitmap = diskImageCache.get(this);

                if (bitmap == null)
                {
                    bitmap = decodeBitmap(source, width, height, builder.scaleType);

                    if (builder.manager.cacheEnabled)
                        diskImageCache.put(bitmap, this);
                }

                if (builder.manager.loadingEnabled)
                    memoryCache.put(this, bitmap);

                // A null bitmap becomes an exception so that the catch below delivers an error.
                if (bitmap != null)
                    deliverBitmap(bitmap);
                else
                    throw new NullPointerException("Can't create bitmap");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            deliverError(e);
        }
        catch (Throwable e)
        {
            // Free memory and retry the request once
            manager.clearCache();
            System.gc();

            // failed is set before retrying, so a second Throwable from the same request is
            // delivered as an error instead of being retried again.
            if (!failed)
            {
                failed = true;
                manager.retryRequest(this);
            }
            else
                deliverError(new Exception(e));
        }
    }

    /**
     * Delegates to the manager's isStale check for this request's target.
     */
    final boolean isCancelled()
    {
        return manager.isStale(target, this);
    }

    /**
     * Only when the manager has a nonzero stub resource does this decode it and post it to the
     * main thread together with onFailed; otherwise nothing is shown and the listener is not
     * called. Failures here are only printed.
     */
    final void deliverError(final Exception e)
    {
        try
        {
            if (manager.destroyed) return;

            int stubResourceId = manager.noImageResource;
            if (stubResourceId != 0)
            {
                // Decodes on the calling thread, so only the display step is posted.
                final Bitmap stub = decodeBitmap(new ResourceImageSource(context, stubResourceId), width, height, ImageLoadBuilder.ScaleType.CENTER);

                builder.manager.runOnMainThread(new Runnable()
                {
                    @Override public final void run()
                    {
                        if (manager.destroyed) return;

                        if (stub != null) builder.target.showBitmap(source, stub);
                        if (listener != null) listener.onFailed();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The destroyed and cancelled checks repeat inside the posted task because either state can
     * change between posting and running.
     */
    final void deliverBitmap(final Bitmap bitmap)
    {
        try
        {
            if (manager.destroyed) return;

            builder.manager.runOnMainThread(new Runnable()
            {
                @Override public final void run()
                {
                    if (manager.destroyed) return;

                    if (isCancelled()) return;

                    if (bitmap != null) builder.target.showBitmap(source, bitmap);

                    if (listener != null) listener.onLoaded();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            deliverError(e);
        }
    }

    /**
     * onLoading fires before a queued load, onLoaded after a delivered bitmap, onFailed after a
     * stub is shown.
     */
    public interface ImageRequestListener
    {
        void onLoaded();

        void onFailed();

        void onLoading();
    }
}
