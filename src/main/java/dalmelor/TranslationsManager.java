/*
 * Holds the process-wide translation state: one shared instance made by init, a single-thread
 * executor for loads, and the last loaded result. A loader runs on the executor and fetches
 * AppTranslations through a ContentHasher with HTTP and assets sources. It stores the result, or
 * null on failure, in translations, then posts it to the callback through the handler.
 */
package dalmelor;

import android.content.Context;
import android.os.Handler;

import com.drabedex.utils.cache.ContentHasher;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.drabedex.utils.integrity.NetworkUtils;

public final class TranslationsManager
{
	public       Locale                           locale;
	public       ExecutorService                  executor        = Executors.newSingleThreadExecutor();
	public boolean useCache;
	/**
	 * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which fits in an int.
	 */
	public long cacheTimeout = 7 * 24 * 60 * 60 * 1000;
	public static TranslationsManager             instance;
	public       AppTranslations                  translations;
	public final Handler                          handler;
	public String rootUrl;

	public TranslationsManager(String rootUrl, Locale locale)
	{
		this.rootUrl = rootUrl;
		this.locale = locale;
		useCache = true;
		// A Handler made without a looper binds to the looper of the constructing thread, so init
		// must run on a looper thread, normally the main one, for results to be posted there.
		handler = new Handler();
	}

	/**
	 * Later calls keep the first instance and ignore their arguments.
	 */
	public static void init(String rootUrl, Locale locale)
	{
		if (instance == null)
		{
			instance = new TranslationsManager(rootUrl, locale);
		}
	}

	public abstract class BaseLoader implements Runnable
	{
		public Context context;

		public BaseLoader( Context pContext )
		{
			context = pContext;
		}

		public final void run()
		{
			try
			{
				long time = System.currentTimeMillis();
				ContentHasher loader = new ContentHasher(context, ContentHasher.Source.HTTP, ContentHasher.Source.ASSETS)
				{
					@Override
					public final boolean isAvailable(ContentHasher.Source source)
					{
						// only the HTTP source depends on the current network state
						if (source == ContentHasher.Source.HTTP)
						{
							int networkType = NetworkUtils.getNetworkType(BaseLoader.this.context);
							boolean hasInternet = NetworkUtils.isConnected(networkType);
							// HTTP is reported unavailable when there is no connection or the
							// network type is 2.
							if (!hasInternet || networkType == 2)
							{
								return false;
							}
						}
						return true;
					}
				};

				loader.httpBase = rootUrl;
				loader.compressed = true;
				loader.maxAge = (int) cacheTimeout;
				loader.setCacheEnabled(useCache);

				AppTranslations result = loader.load(AppTranslations.class);
				if (result != null)
				{
					time = System.currentTimeMillis() - time;
				}
				// The loader reaches its manager and callback by casting itself to FetchTask.
				FetchTask task = (FetchTask) this;
				TranslationsManager owner = task.owner;
				owner.translations = result;
				if (task.callback != null)
					owner.handler.post(new ResultDeliverer(task, result));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				FetchTask task = (FetchTask) this;
				TranslationsManager owner = task.owner;
				owner.translations = null;
				if (task.callback != null)
					owner.handler.post(new ResultDeliverer(task, null));
			}
		}
	}

	public interface TranslationsCallback
	{
		void onTranslationsLoaded(AppTranslations result);
	}
}
