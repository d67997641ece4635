/*
 * Coordinates image loading: requests run one at a time on a single background thread, decoded
 * bitmaps go into a memory cache built from this loader, and a disk cache is created from the
 * context. When debugEnabled is set, a map keyed by target hash code remembers each target's
 * latest request, so isStale can tell an outdated result from the current one. Once shutdown has
 * run, addRequest and retryRequest queue nothing more.
 */
package com.drabedex.view.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drabedex.view.R;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2
{
  /**
   * A Handler made without a looper binds to the constructing thread's looper, so runOnMainThread
   * only reaches the main thread when the loader is built there.
   */
  private Handler   mainHandler = new Handler();

  ExecutorService executor;
  DiskImageCache diskCache;
  public Context context;

  public boolean loadingEnabled;
  public boolean cacheEnabled;

  MemoryCache memoryCache;
  /**
   * Maps a target's hash code to its last request; the soft references let the collector drop
   * entries, and lookup then returns null.
   */
  private Map<Integer, SoftReference<ImageRequest>> softReferences;
  public boolean debugEnabled = false;

  public static ImageLoader instance;

  int               noImageResource;

  GcScheduler messageHandler = new GcScheduler();
  boolean destroyed = false;

  public ImageLoader2(Context ctx)
  {
    noImageResource = R.drawable.ic_imageloader_no_image;
    softReferences = Collections.synchronizedMap(new HashMap<Integer, SoftReference<ImageRequest>>());
    // With a single thread, requests run in submission order, and a retry's 500 ms sleep also
    // holds up every request queued behind it.
    executor = Executors.newSingleThreadExecutor();


    loadingEnabled = cacheEnabled = false;

    context = ctx;
    diskCache = new DiskImageCache(ctx);
    // Built last because MemoryCache reads context and messageHandler from this loader, and both
    // must already be set.
    memoryCache = new MemoryCache(this);
  }

  public static ImageLoader fromContext(Context context)
  {
    if (context instanceof ImageLoaderProvider)
    {
      ImageLoaderProvider provider = (ImageLoaderProvider) context;
      return provider.getImageLoader();
    }

    return null;
  }

  public static ImageLoader create(Context context)
  {
    return new ImageLoader(context.getApplicationContext());
  }

  final synchronized boolean isStale(ImageTarget target, ImageRequest param)
  {
    if (debugEnabled)
    {
      ImageRequest cached = lookup(target);
      // With no remembered request the result counts as fresh; otherwise it is stale whenever the
      // remembered request differs from this one.
      return cached == null ? false : param.equals(cached) == false;
    }
    return false;
  }

  final synchronized void storeResult(ImageTarget target, ImageRequest request)
  {
    if (debugEnabled)
    {
      softReferences.put(target.hashCode(), new SoftReference<ImageRequest>(request));
    }
  }

  private synchronized ImageRequest lookup(ImageTarget target)
  {
    // Keys are hash codes, so two targets with equal hash codes share one entry.
    SoftReference<ImageRequest> ref = softReferences.get(target.hashCode());
    return ref != null ? ref.get() : null;
  }

  public final synchronized void clearCache()
  {
    clearSoftReferences();
    if (memoryCache != null)
      memoryCache.clear();
  }

  final void runOnMainThread(Runnable runnable)
  {
    // On the main thread the runnable runs inline before this method returns; elsewhere it runs
    // later from the handler.
    if (Looper.getMainLooper().getThread() != Thread.currentThread())
    {
      mainHandler.post(runnable);
    }
    else
    {
      runnable.run();
    }
  }

  final synchronized void addRequest(ImageRequest request)
  {
    if (!destroyed) executor.execute(request);
  }

  /**
   * Queues the request again after DelayedTask's pause.
   */
  final synchronized void retryRequest(ImageRequest request)
  {
    if (!destroyed) executor.execute(new DelayedTask(this, request));
  }

  public final ImageLoadBuilder createTask(ImageSource imageSource)
  {
    return new ImageLoadBuilder(context, this, imageSource);
  }

  public final ImageLoadBuilder loadResource(int resource)
  {
    return createTask(new ResourceImageSource(context, resource));
  }

  public final synchronized void shutdown()
  {
    if (!destroyed)
    {
      destroyed = true;
      // Drops the GC scheduler's pending messages so none fire after shutdown.
      messageHandler.handler.removeMessages(1);
      messageHandler.handler.removeMessages(2);
      // Requests already queued may still run, but addRequest no longer reaches the executor
      // because destroyed is already set.
      executor.shutdown();
      clearSoftReferences();
      // Bitmaps are recycled 2 seconds later on the handler's thread, after the soft references
      // have already been cleared.
      if (memoryCache != null)
        mainHandler.postDelayed(new Runnable()
        {
          @Override
          public final void run()
          {
            if (memoryCache != null)
              memoryCache.clearAndRecycle();
          }
        }, 2000);
    }
  }

  private synchronized void clearSoftReferences()
  {
    try
    {
      for (SoftReference<ImageRequest> ref : softReferences.values())
      {
        ref.clear();
      }
      softReferences.clear();
    }
    catch (Exception e)
    {
      // Any failure while clearing is printed and swallowed, so shutdown and clearCache carry on.
      e.printStackTrace();
    }
  }
}
