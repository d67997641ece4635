/*
 * Holds the settings for one image load: loader, source, target, scale type, bitmap config and
 * listener. into records the target. When scaleType is 1 it loads at once with size -1 x -1;
 * otherwise it waits for the target to report its size. startLoad builds an ImageTask and, when
 * the loader's debug flag is set, registers it for the target. A memory-cache hit goes straight to
 * delivery; otherwise the listener and target are notified and the task is queued on the loader's
 * executor.
 */
package app.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public final class ImageRequest
{
    public ImageCallback target;
    public int scaleType;
    public ImageManager loader;
    public ImageSource source;
    public Bitmap.Config bitmapConfig;
    public ImageTask.ImageTaskListener taskListener;
    public boolean cacheEnabled;
    
    public ImageRequest(final ImageManager loader, final ImageSource source) {
        // Default 1 means no size is needed, so the task decodes the full bitmap without scaling.
        this.scaleType = 1;
        this.bitmapConfig = Bitmap.Config.ARGB_8888;
        // When true, the target receives a null bitmap before the task is queued.
        this.cacheEnabled = true;
        this.loader = loader;
        this.source = source;
    }
    
    public final void into(final ImageCallback target, final ImageTask.ImageTaskListener taskListener) {
        this.target = target;
        this.taskListener = taskListener;
        // Target and listener are stored even when the loader is closed, but nothing is loaded.
        if (this.loader.closed) {
            return;
        }
		
		boolean ready_to_load;
		if (this.scaleType == 1) {
			ready_to_load=true;
		} else {
			ready_to_load=false;
		}
		
        if (ready_to_load) {
            this.startLoad(-1, -1);
        }
        else {
            // Wait until the target knows its size
            target.setOnDetermineSizeListener(new SizeListener());
        }
    }
    
    public final void startLoad(final int n, final int n3) {
        final ImageTask imageTask = new ImageTask(this, this.source, n, n3);
        // Only a zero width is rejected, and a zero height passes through; the error path shows
        // the placeholder if one is configured.
        if (n == 0) {
            imageTask.notifyError(new RuntimeException("Incorrect view size [width=" + n + ", height=" + n3 + "]"));
            return;
        }
        final ImageManager loader = this.loader;
        final ImageCallback target = this.target;
        synchronized (loader) {
            if (loader.debug) {
                // Registering the newest task for the target lets older tasks' isSuperseded see
                // that they are stale.
                loader.targetRefs.put(target.hashCode(), new SoftReference<>(imageTask));
            }
        }
        final Bitmap fromMemoryCache = this.getFromMemoryCache(imageTask);
        // A hit skips the listener's onStart and the executor entirely.
        if (fromMemoryCache != null) {
            imageTask.source.toString();
            imageTask.hashCode();
            imageTask.deliverResult(fromMemoryCache);
			return;
        }
        final ImageTask.ImageTaskListener listener = this.taskListener;
        if (listener != null) {
            listener.onStart();
        }
        if (this.cacheEnabled) {
            imageTask.callback.onBitmapReady(this.source, null);
        }
		
		imageTask.source.toString();
		imageTask.hashCode();
	
        final ImageManager loader3 = this.loader;
        // Checked again because queuing on a closed loader's executor is skipped silently.
        if (!loader3.closed) {
            loader3.executor.execute(imageTask);
        }
    }
    
    /**
     * Consulted only while loader.useMemoryCache is set. Keyed by the task's hashCode, i.e. width, height
     * and source; a null or recycled entry is evicted and counts as a miss.
     */
    public final Bitmap getFromMemoryCache(final ImageTask imageTask) {
        Bitmap bitmap = null;
        if (this.loader.useMemoryCache) {
            final MemoryCache memoryCache = this.loader.memoryCache;
            synchronized (memoryCache) {
                final int key = imageTask.hashCode();
                try {
                    synchronized (memoryCache.lruCache) {
                        final MemoryCache.BitmapEntry bitmapEntry = memoryCache.lruCache.get(key);
                        if (bitmapEntry == null) {
                            return null;
                        }
                        // A stale entry is removed here, so later lookups miss without inspecting
                        // it.
                        if (bitmapEntry.bitmap == null || bitmapEntry.bitmap.isRecycled()) {
                            memoryCache.lruCache.remove(key);
                            imageTask.source.toString();
                            bitmap = null;
                        }
                        else {
                            bitmap = ((bitmapEntry.bitmap != null && !bitmapEntry.bitmap.isRecycled()) ? bitmapEntry.bitmap : null);
                        }
                    }
                    return bitmap;
                }
                catch (NullPointerException ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Bridges the target's size report to startLoad, so loading begins with the target's reported
     * dimensions.
     */
    public final class SizeListener implements ImageCallback.OnDetermineSizeListener
    {
        public SizeListener() {
        }
        
        @Override
        public final void onDetermineSize(final int n, final int n2) {
            ImageRequest.this.startLoad(n, n2);
        }
    }
}
