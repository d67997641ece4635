/*
 * Keeps decoded bitmaps in an LRU cache keyed by request hash code and bounded in bytes, sized
 * from the heap still free when it is built. Each entry records its bitmap's byte size; removal
 * nulls the entry's bitmap, and any trim that evicts something asks the shared GC scheduler for a
 * quick collection. Reads and writes lock both this object and the LRU cache; clear drops entries,
 * while clearAndRecycle also recycles their bitmaps.
 */
package com.drabedex.view.image;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.collection.LruCache;

import java.util.Map;

public final class MemoryCache
{
  public MemoryCache(ImageLoader2 loader)
  {
    imageLoader = loader;
    messageHandler = loader.messageHandler;
    activityManager = (ActivityManager) loader.context.getSystemService(Context.ACTIVITY_SERVICE);
    Runtime runtime = Runtime.getRuntime();
    // Heap bytes currently in use: memory allocated minus its free part.
    long usedMemInMB = (runtime.totalMemory() - runtime.freeMemory());

    // A quarter of the memory still available to the VM
    int cacheSize = (int) ((runtime.maxMemory() - usedMemInMB) / 4);

    new StringBuilder("MemoryCache - create (size = ").append(ImageUtils.formatMegabytes(cacheSize)).append(")");
    cache = new LruCache(cacheSize)
    {
      @Override
      protected final void entryRemoved(boolean evicted, Object key, Object oldVal, Object newVal)
      {
        BitmapEntry info = (BitmapEntry) oldVal;
        if (info != null)
        {
          // Runs on eviction, removal and replacement; nulling makes isValid false for anyone
          // still holding the entry, without recycling the bitmap.
          info.bitmap = null;
        }
      }

      @Override
      protected final int sizeOf(Object key, Object value)
      {
        // Entry sizes are in bytes, the same unit as the cache size passed to the constructor.
        return ((BitmapEntry) value).size;
      }

      @Override
      public final void trimToSize(int maxSize)
      {
        int oldSize = size();
        super.trimToSize(maxSize);
        // Asks for a collection only when the trim actually evicted something.
        if (oldSize - size() > 0)
        {
          new StringBuilder("MemoryCache - trim size from ").append(ImageUtils.formatMegabytes(oldSize)).append(" to ")
                  .append(ImageUtils.formatMegabytes(size()));
          messageHandler.scheduleQuickGc();
        }
      }
    };
  }

  private final LruCache<Integer, BitmapEntry> cache;

  private ActivityManager activityManager;
  GcScheduler messageHandler;
  private ImageLoader2 imageLoader;

  public synchronized final void clear()
  {
    synchronized (cache)
    {
      // A snapshot is a copy, so the loop below does not iterate the live LRU map while evictAll
      // changes it.
      Map<Integer, BitmapEntry> map = cache.snapshot();
      if (!map.isEmpty())
      {
        for (BitmapEntry info : map.values())
        {
          info.bitmap = null;
        }
        cache.evictAll();
        messageHandler.scheduleQuickGc();
      }
    }
  }

  public synchronized final void clearAndRecycle()
  {
    synchronized (cache)
    {
      try
      {
        Map<Integer, BitmapEntry> map = cache.snapshot();
        if (!map.isEmpty())
        {
          for (BitmapEntry bitmapEntry : map.values())
          {
            try
            {
              // Only bitmaps that are still present and not yet recycled are recycled.
              if (bitmapEntry.isValid())
                bitmapEntry.getBitmap().recycle();

              bitmapEntry.bitmap = null;
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          cache.evictAll();
          messageHandler.scheduleQuickGc();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public synchronized final Bitmap get(ImageRequest param)
  {
    // Keys are request hash codes, so two requests with equal hash codes share a slot.
    int key = param.hashCode();
    try
    {
      synchronized (cache)
      {
        BitmapEntry info = cache.get(key);
        if (info == null)
          return null;

        // An entry whose bitmap was nulled or recycled is dropped, so the caller gets null and
        // loads the image again.
        if (!info.isValid())
        {
          cache.remove(key);
          new StringBuilder("MemoryCache - remove old bitmap ").append(param.source.toString());
          return null;
        }
        else
        {
          return info.getBitmap();
        }
      }
    }
    catch (NullPointerException e)
    {
      e.printStackTrace();
    }

    return null;
  }

  public synchronized final void put(ImageRequest param, Bitmap bitmap)
  {
    synchronized (cache)
    {
      int key = param.hashCode();
      BitmapEntry info = new BitmapEntry(bitmap);
      // Replacing an existing key fires entryRemoved on the old entry, nulling its bitmap without
      // recycling it.
      cache.put(key, info);
      new StringBuilder("MemoryCache - add bitmap ").append(param.source.toString()).append(" Width = ")
              .append(bitmap.getWidth()).append(" Height = ").append(bitmap.getHeight()).append(" (size = ")
              .append(ImageUtils.formatMegabytes(info.size)).append(")");
    }
  }

  private final class BitmapEntry
  {
    Bitmap bitmap;
    int    size;

    @SuppressLint("NewApi")
    public BitmapEntry(Bitmap bitmap)
    {
      this.bitmap = bitmap;
      // Byte size is measured per API level; for example, a 100x100 ARGB_8888 bitmap has 400 row
      // bytes × 100 rows = 40000 bytes. On KitKat and later the allocation size can exceed this
      // when a bitmap reuses a larger buffer.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1)
      {
        this.size = bitmap.getRowBytes() * bitmap.getHeight();
      }
      else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
      {
        this.size = bitmap.getByteCount();
      }
      else
      {
        this.size = bitmap.getAllocationByteCount();
      }
    }

    public final boolean isValid()
    {
      return bitmap != null && !bitmap.isRecycled();
    }

    public final Bitmap getBitmap()
    {
      return isValid() ? bitmap : null;
    }
  }
}
