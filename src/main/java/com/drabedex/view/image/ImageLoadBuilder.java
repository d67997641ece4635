/*
 * Collects the options for one image load and starts it. into records the target and listener,
 * then loads at once with no size or, when a scale type is set, waits for the target to report its
 * size. load delivers from the memory cache when it can; otherwise it notifies the listener, shows
 * an empty placeholder and hands a new ImageRequest to the manager.
 */
package com.drabedex.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageLoadBuilder
{
    ImageTarget target;
    ImageRequest.ImageRequestListener listener;
    ImageLoader2 manager;
    ImageSource source;
    Context context;
    public ScaleType      scaleType       = ScaleType.NON;
    Bitmap.Config         config          = Bitmap.Config.ARGB_8888;
    public boolean        showPlaceholder = true;

    public ImageLoadBuilder(Context context, ImageLoader2 imageLoader, ImageSource source)
    {
        this.context = context;
        manager = imageLoader;
        this.source = source;
    }

    public final void into(ImageView imageView)
    {
        into(new ImageViewTarget(imageView), null);
    }

    public final void into(ImageView imageView, ImageRequest.ImageRequestListener listener)
    {
        into(new ImageViewTarget(imageView), listener);
    }

    public final void into(ImageTarget imageTarget, ImageRequest.ImageRequestListener listener)
    {
        target = imageTarget;
        this.listener = listener;

        // A destroyed manager drops the call without notifying the listener.
        if (manager.destroyed) return;

        if (scaleType.equals(ScaleType.NON))
        {
            load(-1, -1);
        }
        else
        {
            // Scaling needs the target size, so loading waits until it is known
            target.setOnDetermineSizeListener(new TargetSizeListener(target));
        }
    }

    public final ImageLoadBuilder centerCrop()
    {
        scaleType = ScaleType.CENTER_CROP;
        return this;
    }

    public final ImageLoadBuilder center()
    {
        scaleType = ScaleType.CENTER;
        return this;
    }

    /**
     * Returns null when memory caching is disabled, so callers fall through to the disk cache or
     * decoding.
     */
    final Bitmap getFromMemory(ImageRequest request)
    {
        return manager.loadingEnabled ? manager.memoryCache.get(request) : null;
    }

    /**
     * Width and height are -1 for unscaled loads. A zero width is reported as an error and nothing
     * is loaded.
     */
    final void load(int w, int h)
    {
        ImageRequest request = new ImageRequest(ImageLoadBuilder.this, source, w, h);

        if (w == 0)
        {
            request.deliverError(new RuntimeException("Incorrect view size [width=" + w + ", height=" + h + "]"));
            return;
        }

        // Recorded before any delivery, because deliverBitmap checks isCancelled against the
        // manager's record for this target.
        manager.storeResult(target, request);

        Bitmap bitmap = getFromMemory(request);
        if (bitmap != null)
        {
            new StringBuilder("Get bitmap ").append(request.source.toString()).append(" from MemoryCache (request = ")
                .append(request.hashCode()).append(")");

            request.deliverBitmap(bitmap);
        }
        else
        {
            if (listener != null) listener.onLoading();

            // Shows a null bitmap as the placeholder while the request runs.
            if (showPlaceholder) request.target.showBitmap(source, null);

            new StringBuilder("Get bitmap ").append(request.source.toString()).append(" from Source (request = ")
                .append(request.hashCode()).append(")");

            manager.addRequest(request);
        }
    }

    public static enum ScaleType
    {
        NON,
        CENTER,
        CENTER_CROP,
        CENTER_LOWER_RATIO,
        CENTER_TO_WIDTH,
        SCALE_ONLY_DOWNSIZE,
    }

    /**
     * Waits for the target's size callback, then runs load with the reported dimensions.
     */
    private final class TargetSizeListener implements ImageTarget.OnDetermineSizeListener
    {
        private final ImageTarget target;

        public TargetSizeListener(ImageTarget target)
        {
            this.target = target;
        }

        @Override
        public final void onSizeDetermined(int w, int h)
        {
            load(w, h);
        }
    }
}
