package app.image;

import android.content.Context;
import android.os.Handler;

import app.res.ids.DrawableIds;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Manager class which creates and handles other resources for an ImageLoader
 */
public class ImageManager {

	public Context context;
	public ImageDiskCache diskCache;
	public MemoryCache memoryCache;
	/**
	 * A Handler built with no arguments binds to the constructing thread's looper, so this manager
	 * must be created on the UI thread.
	 */
	public Handler mainHandler = new Handler();			// activities on UI thread
    public ExecutorService executor;                     // single thread for running image decoding tasks
    public boolean useMemoryCache = false;
    public boolean useDiskCache = false;
    /** No fade animation is drawn by this loader's targets; the flag is kept for its callers. */
    public boolean fadeIn = true;
    /** Set on a loader that a screen built for itself because its activity provides none. */
    public boolean fallback;
    /**
     * Keyed by an int hash. The map is synchronized for access from the decode thread and the UI
     * thread.
     */
    public Map<Integer, SoftReference<ImageTask>> targetRefs =
		Collections.synchronizedMap(new HashMap<Integer, SoftReference<ImageTask>>());
    public boolean debug = false;

    public int placeholderResId = DrawableIds.ic_imageloader_no_image;
    
    public GcScheduler messages;

	public ImageManager(Context context) {
    	// messages and context must be set before MemoryCache is built, because its constructor
    	// reads both.
    	messages = new GcScheduler();
        // One thread runs decoding tasks one at a time, in submission order.
        executor = Executors.newSingleThreadExecutor();
		this.context = context;
		diskCache = new ImageDiskCache(context);
		
		memoryCache = new MemoryCache(this);
	}
	
	public synchronized void clearTargets() {
		try {
			Iterator<SoftReference<ImageTask>> iter = targetRefs.values().iterator();
			while (iter.hasNext()) {
                SoftReference<ImageTask> cur = iter.next();
                // Each soft reference is cleared before the map is emptied, so any holder of the
                // same reference also sees null.
                cur.clear();
			}
			targetRefs.clear();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public synchronized void clearCaches() {
		clearTargets();
		if (memoryCache != null) {
			memoryCache.clear();
		}
	}
	
	// whether shutdown() has already run
	public boolean closed = false;

	public synchronized void shutdown() {
		// Repeated calls do nothing.
		if (!closed) {
			closed = true;

			messages.handler.removeMessages(1);
			messages.handler.removeMessages(2);
            // Tasks already queued may still run, but no new task is accepted.
            executor.shutdown();
            
            clearTargets();
            if (memoryCache != null) {
            	// Bitmaps are recycled 2000 ms later on the main thread, after the loader has
            	// closed.
            	mainHandler.postDelayed(new RecycleTask(this), 2000);
            }
		}
	}

    public static DefaultImageLoader instance;

    /**
     * Gets the default image loader associated with this context.
     */
    public static DefaultImageLoader getLoader(Context context) {
        // Returns null unless the context implements ImageLoaderProvider.
        if (context instanceof ImageLoaderProvider) {
            return ((ImageLoaderProvider)context).getImageLoader();
        }
        return null;
    }
	
    /**
     * Recycle expired bitmaps in memory.
     * Runs slightly after the ImageLoader is closed.
     */
    private static final class RecycleTask implements Runnable {
    	
    	private final ImageManager imageManager;
    	
    	public RecycleTask(ImageManager imageManager) {
    		this.imageManager = imageManager;
    	}
    	
		@Override
		public void run() {
			MemoryCache memCache = imageManager.memoryCache;
			if (memCache != null) {
				// Locks the MemoryCache first and then lruCache, the same order as clear() and
				// put(), so the two cannot deadlock.
				synchronized (memCache) {
					synchronized (memCache.lruCache) {
						try {
							Map<Integer, MemoryCache.BitmapEntry> map = memCache.lruCache.snapshot();
							if (!map.isEmpty()) {
								Iterator<MemoryCache.BitmapEntry> iter = map.values().iterator();
								while (iter.hasNext()) {
									MemoryCache.BitmapEntry entry = iter.next();
									try {
										// Only bitmaps that are not yet recycled are recycled. The
										// reference is dropped either way, and a failure on one
										// entry does not stop the rest.
										boolean isNotNull = (entry.bitmap != null && !entry.bitmap.isRecycled());
										if (isNotNull) {
											(entry.bitmap != null && !entry.bitmap.isRecycled() ? entry.bitmap : null).recycle();
										}
										entry.bitmap = null;
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								memCache.lruCache.evictAll();
								// One GC request is made after all entries are gone.
								memCache.messages.scheduleGc();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
    	
    }
	
}
