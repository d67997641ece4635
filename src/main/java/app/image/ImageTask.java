/*
 * Runs one image load on the loader's executor and delivers the result through the main thread.
 * run checks the memory cache, then the disk cache, then decodes through decodeScaled, which
 * samples, scales, crops and rotates according to the request's scale type. The result is written
 * back to the enabled caches and passed to deliverResult. Exceptions go to notifyError, which
 * shows the loader's placeholder if one is set. Any other Throwable, such as running out of
 * memory, clears the caches and re-queues the task once. equals and hashCode use width, height and
 * source, and hashCode is also the memory-cache key.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Looper;

import java.io.IOException;
import java.lang.ref.SoftReference;

public final class ImageTask implements Runnable
{
    public final ImageTaskListener listener;
    public final ImageManager loader;
    public ImageSource source;
    public final Context context;
    public int height;
    public boolean retried;
    /**
     * -1 for scale type 1; otherwise the width the target reported, and likewise for height.
     */
    public int width;
    public ImageRequest request;
    public final ImageCallback callback;
    
    /**
     * Loader, target and listener are copied from the request here. bitmapConfig and scaleType are
     * still read from the request during decoding, so later changes to those two still take
     * effect.
     */
    public ImageTask(final ImageRequest request, final ImageSource source, final int width, final int height) {
        this.retried = false;
        this.request = request;
        this.loader = request.loader;
        this.context = this.loader.context;
        // Fixed at construction, so isSuperseded always checks the target this task was created
        // for.
        this.callback = request.target;
        this.listener = request.taskListener;
        this.width = width;
        this.height = height;
        this.source = source;
    }
    
    /**
     * Returns the decoded bitmap, or a transformed copy, in which case the first decode is
     * recycled. Scale type 1 skips all sizing; every other type reads bounds and EXIF orientation
     * first.
     */
    public final Bitmap decodeScaled(final ImageSource source, final int width, final int height, final int scaleType) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = this.request.bitmapConfig;
        source.prepare(this);

        boolean differentScaleType=true;
        if (scaleType == 1) {
            differentScaleType=false;
        }
        Bitmap bitmap;
        if (differentScaleType) {
            // Read the bounds first to pick a sample size
            options.inJustDecodeBounds = true;
            source.decode(options);
            final int outHeight = options.outHeight;
            final int outWidth = options.outWidth;
            final ExifInterface exif = source.getExif();
            int orientation = 0;
            if (exif != null) {
                switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90: {
                        orientation = 90;
                        break;
                    }
                    case ExifInterface.ORIENTATION_ROTATE_180: {
                        orientation = 180;
                        break;
                    }
                    case ExifInterface.ORIENTATION_ROTATE_270: {
                        orientation = 270;
                        break;
                    }
                }
            }
            int sample;
            // An image that fits the target on both sides decodes at full size.
            if (outHeight > height || outWidth > width) {
                final float boundsWidth = (orientation != 90 && orientation != 270) ? outWidth : outHeight;
                final float targetWidth = width;
                final float boundsHeight = (orientation != 90 && orientation != 270) ? outHeight : outWidth;
                final float targetHeight = height;
                final float widthRatio = boundsWidth / targetWidth;
                final float heightRatio = boundsHeight / targetHeight;
                // Example: a 4000x3000 image for a 1000x500 target with no rotation gives ratios 4
                // and 6, so the sample is 4. With 90 degrees, the sides swap to ratios 3 and 8,
                // giving sample 3, which the decoder rounds down to a power of two, 2.
                sample = (int)Math.floor((heightRatio < widthRatio) ? ((double)heightRatio) : ((double)widthRatio));
            }
            else {
                sample = 1;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
            bitmap = source.decode(options);
            boolean scale=true;
            if (scaleType == 1) {
                scale=false;
            }
            if (scale) {
                final int bitmapWidth = bitmap.getWidth();
                final int bitmapHeight = bitmap.getHeight();
                int cropHeight = bitmapHeight;
                int cropWidth = bitmapWidth;
                int x = 0;
                int y = 0;
                final Matrix matrix = new Matrix();
				
                boolean check4=false;
				if (scaleType == 3)
				{
					check4=true;
				}
                if (check4) {
                    // Scale to cover the target and crop the centre; the sides are swapped for 90
                    // or 270 degrees, as the rotation below turns them.
                    final float widthScale = ((orientation != 90 && orientation != 270) ? width : height) / (float)bitmapWidth;
                    final float heightScale = ((orientation != 90 && orientation != 270) ? height : width) / (float)bitmapHeight;
                    float cropScale;
                    // Example: a 1000x750 bitmap for a 500x500 target gives scales 0.5 and 0.667.
                    // The larger, 0.667, is used, and cropWidth is ceil(0.75 * 1000) = 750 at x =
                    // 125, which scales to 500x500.
                    if (widthScale > heightScale) {
                        cropScale = widthScale;
                        cropHeight = (int)Math.ceil(heightScale / widthScale * bitmapHeight);
                        y = (bitmapHeight - cropHeight) / 2;
                    }
                    else {
                        cropScale = heightScale;
                        cropWidth = (int)Math.ceil(widthScale / heightScale * bitmapWidth);
                        x = (bitmapWidth - cropWidth) / 2;
                    }
                    matrix.preScale(cropScale, cropScale);
                }
                else {
					boolean check5=false;
					if (scaleType == 4)
					{
						check5=true;
					}
                    if (check5) {
                        // Fits inside the target by the smaller ratio, and the sides are not
                        // swapped for rotation here. Example: 1000x500 into 400x400 gives 0.4, a
                        // 400x200 result.
                        final float widthScale = (float)width / bitmapWidth;
                        final float heightScale = (float)height / bitmapHeight;
                        float fitScale;
                        if (widthScale < heightScale) {
                            fitScale = widthScale;
                        }
                        else {
                            fitScale = heightScale;
                        }
                        matrix.preScale(fitScale, fitScale);
                    }
					else 
					{
						boolean check6=false;
						if (scaleType == 6)
						{
							check6=true;
						}
                        if (check6) {
                            final float widthScale = (float)width / bitmapWidth;
                            final float heightScale = (float)height / bitmapHeight;
                            float fitScale;
                            if (widthScale < heightScale) {
                                fitScale = widthScale;
                            }
                            else {
                                fitScale = heightScale;
                            }
                            // Only shrinks; a bitmap that already fits and needs no rotation is
                            // returned as decoded
                            if (fitScale < 1.0F) {
                                matrix.preScale(fitScale, fitScale);
                            } else if (orientation == 0) {
                                return bitmap;
                            }
                        }
                        else {
						
							boolean check7=false;
							if (scaleType == 5){
							
								check7=true;
							}
                            if (check7) {
                                // Matches the target width only. Example: an 800-wide bitmap for
                                // width 400 scales by 0.5 on both axes; with 90 or 270 degrees,
                                // the bitmap height is the side measured.
                                final float fillScale = width / (float)((orientation != 90 && orientation != 270) ? bitmapWidth : bitmapHeight);
                                matrix.preScale(fillScale, fillScale);
                            }
                            else if (width != 0 && height != 0 && (width != bitmapWidth || height != bitmapHeight)) {
                                final float widthScale = width / (float)((orientation != 90 && orientation != 270) ? bitmapWidth : bitmapHeight);
                                final float heightScale = height / (float)((orientation != 90 && orientation != 270) ? bitmapHeight : bitmapWidth);
                                final float maxScale = Math.max(widthScale, heightScale);
                                if (maxScale < 1.0f) {
                                    matrix.preScale(maxScale, maxScale);
                                }
                            }
                        }
                    }
                }
                // EXIF rotation is applied even when no scale was set, so the output bitmap is
                // upright.
                if (orientation != 0) {
                    matrix.preRotate(orientation);
                }
                // createBitmap can return its input unchanged when there is nothing to do, which
                // is why the input is recycled only when a new bitmap comes back.
                final Bitmap bitmap2 = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight, matrix, true);
                if (bitmap2 != bitmap) {
                    bitmap.recycle();
                    bitmap = bitmap2;
                }
            }
        }
        else {
            // Scale type 1 decodes once at full size, ignoring width and height.
            bitmap = source.decode(options);
        }
        return bitmap;
    }
    
    /** True when another task has been registered for the same target. */
    public final boolean isSuperseded() {
        final ImageManager loader = this.loader;
        final ImageCallback target = this.callback;
        synchronized (loader) {
			boolean ret_val=false;
            // Without debug no registry is kept, so the task is never treated as superseded.
            if (loader.debug) {
                ImageTask imageTask;
                synchronized (loader) {
                    // Keyed by the target's hashCode; a cleared soft reference reads as not
                    // superseded.
                    final SoftReference<ImageTask> softReference = loader.targetRefs.get(target.hashCode());
                    if (softReference != null) {
                        imageTask = softReference.get();
                    }
                    else {
                        imageTask = null;
                    }
                }
				
                if (imageTask != null) {
					// Compared with equals, so a newer task with the same source and size does not
					// supersede this one.
					ret_val = !equals(imageTask);
				}
            }
			return ret_val;
        }
    }
    
    /**
     * Without a placeholder resource, nothing happens and the listener is not told either. The
     * placeholder is decoded on the calling thread with scale type 2, and any exception here is
     * only logged.
     */
    public final void notifyError(final Exception ex) {
        try {
            if (this.loader.closed) {
                return;
            }
            if (this.loader.placeholderResId != 0) {
                final Bitmap placeholder = this.decodeScaled(new ResourceSource(this.context, this.loader.placeholderResId), this.width, this.height, 2);
                final ImageManager manager = this.request.loader;
                final Runnable action = new Runnable() {
					@Override
                    public final void run() {
                        final ImageTask imageTask = ImageTask.this;
                        // Checked again because the loader may close between posting and running.
                        if (imageTask.loader.closed) {
                            return;
                        }
                        if (placeholder != null) {
                            imageTask.request.target.onBitmapReady(imageTask.source, placeholder);
                        }
                        final ImageTaskListener imageTaskListener = ImageTask.this.listener;
                        if (imageTaskListener != null) {
                            imageTaskListener.onFinished();
                        }
                    }
                };
				
                // Run on the main thread
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    manager.mainHandler.post(action);
                }
                else {
                    action.run();
                }
            }
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
    
    /**
     * Posts a DeliverTask to the main handler from any other thread, or runs it inline when
     * already on the main thread. An exception falls back to notifyError.
     */
    public final void deliverResult(final Bitmap bitmap) {
        try {
            if (this.loader.closed) {
                return;
            }
            final ImageManager manager = this.request.loader;
            final DeliverTask deliverTask = new DeliverTask(bitmap, this);
            // Run on the main thread
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                manager.mainHandler.post(deliverTask);
            }
            else {
                deliverTask.run();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.notifyError(ex);
        }
    }
	
	@Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
		
		if (o != null) {
			if (getClass() != o.getClass()) {
				return false;
			}
		} else {	
			return false;
		}
		
		// From here on o is a non-null ImageTask

        final ImageTask imageTask = (ImageTask)o;
        if (this.height != imageTask.height) {
            return false;
        }
        if (this.width != imageTask.width) {
            return false;
        }
        if (!this.source.equals(imageTask.source)) {
            return false;
        }
        return true;
    }
	
    @Override
    public final int hashCode() {
        // Consistent with equals. Example: width 200, height 100 and a source hash of 7 give
        // (200*31+100)*31+7 = 195307.
        return (this.width * 31 + this.height) * 31 + this.source.hashCode();
    }
    
    @Override
    public final void run() {
        // Order matters: memory cache, then disk cache when loader.useDiskCache is set, then a fresh
        // decode stored back to disk and memory.
        try {
            if (this.loader.closed) {
                return;
            }
            // A superseded task stops before touching any cache or decoding.
            if (this.isSuperseded()) {
                return;
            }
            final ImageDiskCache imageDiskCache = this.request.loader.diskCache;
            final MemoryCache memoryCache = this.request.loader.memoryCache;
            Bitmap bitmap = this.request.getFromMemoryCache(this);
            if (bitmap != null) {
                this.deliverResult(bitmap);
                return;
            }
            if (this.request.loader.useDiskCache) {
                // A disk hit is also put into the memory cache below.
                bitmap = imageDiskCache.getCachedBitmap(this);
            }
            if (bitmap == null) {
                bitmap = this.decodeScaled(this.source, this.width, this.height, this.request.scaleType);
                if (this.request.loader.useDiskCache) {
                    // With the disk cache on, a null decode fails inside store and the exception
                    // reaches notifyError.
                    imageDiskCache.store(bitmap, this);
                }
            }
            if (this.request.loader.useMemoryCache) {
                memoryCache.put(bitmap, this);
            }
            if (bitmap == null) {
                throw new NullPointerException("Can't create bitmap");
            }
            this.deliverResult(bitmap);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.notifyError(ex);
        }
        catch (Throwable t) {
            // Out of memory and similar: free the caches and retry once
            this.loader.clearCaches();
            System.gc();
            // retried limits this to one re-queue per task, through DelayedRunnable, and only
            // while the loader is open; a second failure is reported as an error.
            if (!this.retried) {
                this.retried = true;
                if (!this.loader.closed) {
                    this.loader.executor.execute(new DelayedRunnable(this));
                }
            }
            else {
                this.notifyError(new Exception(t));
            }
        }
    }
    
    /**
     * onStart fires only when a load is queued, not on a memory hit. onSuccess fires after each
     * delivery that is not superseded, and onFinished only after a placeholder is shown.
     */
    public interface ImageTaskListener
    {
        void onStart();
        
        void onSuccess();
        
        void onFinished();
    }
}
