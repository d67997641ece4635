/*
 * Keeps decoded bitmaps in a byte-bounded LRU cache keyed by the job's hashCode. Capacity is fixed
 * at construction to a quarter of the heap not yet used. Clearing, eviction and trimming null out
 * each entry's bitmap reference and ask the shared GcScheduler to schedule a collection. put and
 * clear hold both this object's monitor and the lruCache monitor.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import android.util.LruCache;

import java.util.Iterator;
import java.util.Map;

/**
 * In-memory LRU cache of decoded bitmaps.
 */
public final class MemoryCache {

	public final BitmapLruCache lruCache;

	public GcScheduler messages;

    public MemoryCache(ImageManager imageManager) {
		this.messages = imageManager.messages;
		ActivityManager am = (ActivityManager) (imageManager.context.getSystemService(Context.ACTIVITY_SERVICE));
		
		Runtime rt = Runtime.getRuntime();
		long usedMemInBytes = rt.totalMemory() - rt.freeMemory();

		long maxMemBytes = rt.maxMemory();
		// For example, a max of 256 MB with 64 MB in use gives (256 − 64) / 4 = 48 MB of capacity.
		int lruCacheCapacity = (int)((maxMemBytes - usedMemInBytes) / 4);

		MemoryFormat.formatMegabytes(lruCacheCapacity);
		
		// Create an LRU cache for use for decoded bitmaps
		lruCache = new BitmapLruCache(this, lruCacheCapacity);
	}
	
	public synchronized void clear() {
		synchronized (lruCache) {
			// Iterates a snapshot copy, so nulling the bitmaps does not touch the live map's
			// access order.
			Map<Integer, BitmapEntry> map = lruCache.snapshot();
			if (!map.isEmpty()) {
				Iterator<BitmapEntry> iter = map.values().iterator();
				while (iter.hasNext()) {
					iter.next().bitmap = null;
				}
				lruCache.evictAll();
				messages.scheduleGc();
			}
		}
	}
	
	/**
	 * Holds a decoded bitmap and its allocation size in bytes
	 */
	public final class BitmapEntry {
		public Bitmap bitmap;
		public int byteCount;
		
		@SuppressLint("NewApi")
		public BitmapEntry(Bitmap bitmap) {
			this.bitmap = bitmap;
			byteCount = bitmap.getAllocationByteCount();
		}
	}

	public synchronized void put(Bitmap bmp, ImageTask job) {
		synchronized (lruCache) {
			// A later put whose job has the same hash replaces the earlier entry, and entryRemoved
			// releases the old bitmap.
			int key = job.hashCode();
			BitmapEntry entry = new BitmapEntry(bmp);
			lruCache.put(key, entry);

			String src = job.source.toString();
			bmp.getWidth();
			bmp.getHeight();
			MemoryFormat.formatMegabytes(entry.byteCount);
		}
	}

	public static final class BitmapLruCache extends LruCache<Integer, BitmapEntry> {

		final MemoryCache memoryCache;

		public BitmapLruCache(MemoryCache memoryCache, int capacity) {
			super(capacity);
			this.memoryCache = memoryCache;
		}

		@Override
		protected int sizeOf(Integer key, BitmapEntry value) {
			// Uses the byte count captured at construction, so an entry's size stays the same
			// after its bitmap is nulled, and the capacity is measured in bytes.
			return value.byteCount;
		}

		@Override
		protected void entryRemoved(boolean evicted, Integer key,
				BitmapEntry oldValue, BitmapEntry newValue) {
			if (oldValue != null) {
				oldValue.bitmap = null;  // release memory
			}
		}

		@Override
		public void trimToSize(int maxSize) {
			int oldSize = size();
			super.trimToSize(maxSize);

			// Schedules a GC only when trimming actually dropped entries. LruCache also calls this
			// method after put and from evictAll.
			if (oldSize - size() > 0) {
				MemoryFormat.formatMegabytes(oldSize);
				MemoryFormat.formatMegabytes(size());
				memoryCache.messages.scheduleGc();
			}
		}

	}
}
