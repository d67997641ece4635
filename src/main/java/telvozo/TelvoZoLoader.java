/*
 * Loads the server config and the saved user stats on a background executor, then hands both to a
 * ConfigListener on the Handler's thread through message 0. recordResult appends a result under
 * the userStats lock and restarts a 10-second delay on message 1, which schedules a StatsSaver, so
 * a burst of results ends in a single write. The config comes from HTTP with bundled assets as the
 * second source. It is reloaded once, with the cached copy removed, when validation fails.
 */
package telvozo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drabedex.utils.cache.ContentHasher;
import com.drabedex.utils.cache.FileStorage;
import com.drabedex.utils.cache.JsonSerializer;

import java.io.File;

import org.json.JSONObject;
import java.util.concurrent.ExecutorService;

public final class TelvoZoLoader {
    public ConfigListener listener;
    public TelvoZoConfig config;
    public TelvoZoUserStats userStats;
    public Context context;
    public Handler handler;

    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Message 0 reaches the listener only while ready is false. Otherwise the message
                // is consumed without a call.
                if (msg.what == 0 && !ready) {
                    listener.onLoaded(config, userStats);
                    return true;
                }

                if (msg.what == 1) {
                    StatsSaver statsSaver = new StatsSaver(TelvoZoLoader.this, userStats);
                    // Once the executor is shut down, saves are dropped without notice.
                    if (!executor.isShutdown())
                        executor.execute(statsSaver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };
    /**
     * Allows one reload that skips the cache per loader instance, since nothing in this class
     * resets it.
     */
    public int retryCount = 0;

    public final File cacheDir;
    public final String serverUrl;
    public final String configName;
    public final String fileName;

    public ExecutorService executor;
    public boolean ready = false;

    public TelvoZoLoader(Context context, ConfigListener listener,
                          String serverUrl, String configName, String fileName,
                          ExecutorService executor) {
        this.context = context;
        this.listener = listener;
        this.cacheDir = context.getCacheDir();
        this.serverUrl = serverUrl;
        this.configName = configName;
        this.fileName = fileName;
        this.executor = executor;
        this.handler = new Handler(messageCallback);
    }
    
    /**
     * If both config and stats are already loaded, the listener is called at once on the caller's
     * thread. Otherwise the load runs on the executor and the listener is called later through
     * message 0. Calls made before loading finishes each start their own task.
     */
    public void loadStatsAndNotify() {
        if (userStats != null && config != null) {
            listener.onLoaded(config, userStats);
            return;
        }

        Runnable task = () -> {
            loadConfig();
            try {
                File dir = context.getCacheDir();
                File dataFile = new File(dir, fileName + ".data");
                if (dataFile.exists()) {
                    String userStatsData = FileStorage.readText(dataFile, true);
                    if (!TextUtils.isEmpty(userStatsData)) {
                        // A missing, empty or unreadable stats file leaves userStats null, and the
                        // line below then replaces it with empty stats, so message 0 always
                        // carries non-null stats.
                        userStats = JsonSerializer.deserialize(TelvoZoUserStats.class, new JSONObject(userStatsData));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                new RuntimeException("Exception in load TelvoZo user stats", e);
            }

            if (userStats == null)
                userStats = new TelvoZoUserStats();

            // Posting to the handler moves the listener call off the executor thread and onto the
            // handler's thread.
            handler.sendEmptyMessage(0);
        };

        if (!executor.isShutdown())
            executor.execute(task);
    }

    /**
     * Sources are given as HTTP then ASSETS, with a 3000 ms timeout, Deflate-compressed files and hash checks. The
     * offline cache timeout is 60 * 60_000 * 6 ms, which is 6 hours.
     */
    public final void loadConfig() {
        try {
            long timeStart = System.currentTimeMillis();
            ContentHasher jsonLoader = new ContentHasher(context, ContentHasher.Source.HTTP, ContentHasher.Source.ASSETS);
            jsonLoader.httpBase = serverUrl;
            jsonLoader.timeout = 3000;
            jsonLoader.setCacheEnabled(true);
            jsonLoader.compressed = true;
            jsonLoader.checkHash = true;
            jsonLoader.maxAge = 60 * 60_000 * 6;

            config = jsonLoader.load(TelvoZoConfig.class, configName);
            if (config != null) {
                long timeEnd = System.currentTimeMillis();
            } else {
                new RuntimeException("TelvoZo config load failed");
            }
            //Если конфиг реально загружен, но из него не получаем нужную инфу - попробуем еще раз, но уже без кеша
            if (retryCount == 0 && !isConfigValid(config)) {
                retryCount += 1;
                jsonLoader.cache.remove(jsonLoader.buildFileName(ContentHasher.Source.HTTP, configName));
                new RuntimeException("Incorrect server config");
                loadConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            new RuntimeException("Exception in load TelvoZo config", e);
        }
    }

    /**
     * Valid means that admob is present with at least one ad unit and a DEFAULT country row. Other
     * networks are not checked, and any exception counts as invalid.
     */
    public final boolean isConfigValid(TelvoZoConfig config) {
        try {
            if (config == null) {
                com.google.android.play.core.appupdate.d_2.O("serverCpmConfig is null | country = "
                        + com.google.android.play.core.appupdate.d_2.A(context));
                return false;
            }

            Network network = config.getNetwork(Network.ADMOB);
            if (network == null) {
                com.google.android.play.core.appupdate.d_2.O("serverCpmConfig has no admob | country = "
                        + com.google.android.play.core.appupdate.d_2.A(context));
                return false;
            } else if (network.getAdUnits() == null || network.getAdUnits().isEmpty()) {
                com.google.android.play.core.appupdate.d_2.O("serverCpmConfig has no ad units | country = "
                        + com.google.android.play.core.appupdate.d_2.A(context));
                return false;
            } else if (network.getDefaultCountry() == null) {
                com.google.android.play.core.appupdate.d_2.O("serverCpmConfig has no default cpm | country = "
                        + com.google.android.play.core.appupdate.d_2.A(context));
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Needs userStats to be loaded already, because it is the lock, and needs adUnit to have its
     * network set.
     */
    public final void recordResult(AdUnit adUnit, boolean success) {
        synchronized(userStats) {
            String networkName = adUnit.getNetwork().getName();
            userStats.getOrCreateNetwork(networkName).addResult(adUnit, success);

            // Removing the pending message 1 before posting it again means only the last result in
            // a 10,000 ms quiet period triggers a save.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 10000L);
        }
    }

    public interface ConfigListener {
        void onLoaded(TelvoZoConfig config, TelvoZoUserStats userStats);
    }
}
