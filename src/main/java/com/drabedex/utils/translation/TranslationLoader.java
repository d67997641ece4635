/*
 * Keeps the app's translation catalog and the means to load it: a single worker thread, a handler
 * for results, cache settings and the app id. LoadTask subclasses run on the executor and fetch
 * the catalog through a ContentHasher given HTTP and asset sources in that order. The result, or
 * null on any exception, is handed to onLoaded.
 */
package com.drabedex.utils.translation;

import android.content.Context;
import android.os.Handler;

import com.drabedex.utils.cache.ContentHasher;
import com.drabedex.utils.integrity.NetworkUtils;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TranslationLoader {

    /**
     * TranslationFragment throws if this shared instance is null.
     */
    public static TranslationLoader instance;

    /**
     * Locale used to pick the current translation in the list.
     */
    public Locale locale;
    public TranslationCatalog translations;
    final Handler handler;
    /**
     * There is one thread, so queued loads run one after another.
     */
    Executor executor = Executors.newSingleThreadExecutor();
    boolean useCache;
    /**
     * Seven days in milliseconds is 604,800,000, which still fits in the int it is cast to in
     * LoadTask.
     */
    long cacheTimeout = 1000 * 60 * 60 * 24 * 7; // 1 week.
    String appId;

    public TranslationLoader(String appId, Locale locale) {
        this.appId = appId;
        this.locale = locale;

        useCache = true;
        // A Handler created with no arguments binds to the constructing thread's Looper. The
        // constructor must therefore run on a thread that has one, and posted results run there.
        handler = new Handler();
    }

    /**
     * Loads the translation list, over HTTP when the connection allows it, otherwise from assets.
     */
    abstract class LoadTask implements Runnable {
        private Context context;

        public LoadTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                long start = System.currentTimeMillis();
                ContentHasher loader = new ContentHasher(context, ContentHasher.Source.HTTP, ContentHasher.Source.ASSETS) {
                    @Override
                    protected final boolean isAllowed(Source source) {
                        if (source == Source.HTTP) {
                            NetworkUtils.ConnectionType connectionType = NetworkUtils.getConnectionType(LoadTask.this.context);
                            boolean isOnline = connectionType.connected;
                            // HTTP is refused offline or on a slow connection, leaving only the
                            // asset source allowed.
                            if (isOnline && connectionType == NetworkUtils.ConnectionType.SLOW_CONNECTION) {
                                return false;
                            }
                            return isOnline;
                        }

                        return true;
                    }
                };
                // The loader's settings are read on each run, so changes to them take effect on
                // the next load.
                loader.appId = appId;
                loader.offlineFallback = true;
                loader.cacheTimeout = (int) cacheTimeout;
                loader.setUseCache(useCache);

                TranslationCatalog result = loader.load(TranslationCatalog.class);

                if (result != null) {
                    long time = System.currentTimeMillis() - start;
                    new StringBuilder("DalmeLor load success [time = ").append(time).append(" ms]");
                }

                onLoaded(result);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception reaches the callback as a null catalog instead of escaping the
                // worker thread.
                onLoaded(null);
            }
        }

        protected abstract void onLoaded(TranslationCatalog catalog);
    }

    public interface LoadCallback {
        void onLoaded(TranslationCatalog catalog);
    }
}
