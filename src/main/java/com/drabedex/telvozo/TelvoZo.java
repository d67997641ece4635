/*
 * Loads the ad config and the saved per-network user stats on a background executor and hands both
 * to a Callback on the handler's thread. Handler message 0 delivers the loaded data and message 1
 * saves the stats to a file in the cache directory. recordResult adds results to the shared stats
 * under a lock on that object and schedules a save 10 seconds later, so loadUserStats must have
 * delivered before it is called. release stops delivery of message 0 and drops the listener.
 */
package com.drabedex.telvozo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drabedex.utils.cache.ContentHasher;
import com.drabedex.utils.cache.FileStorage;
import com.drabedex.utils.cache.JsonSerializer;
import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class TelvoZo
{
    Context       context;
    Callback      listener;
    Handler       handler;
    boolean       stopped = false;
    TelvoZoConfig     config;
    TelvoZoUserStats  userStats;
    final File cacheDir;
    private final String configKey;
    final String tag;
    final String fileName;

    public TelvoZo(Context context, Callback listener, String configKey, String tag, String fileName, ExecutorService executor) {
        this.context    = context;
        this.listener   = listener;
        this.cacheDir   = context.getCacheDir();
        this.configKey  = configKey;
        this.tag        = tag;
        this.fileName   = fileName;
        this.executor   = executor;
        // new Handler(callback) binds to the calling thread's Looper, so the constructor must run
        // on a thread that has one, and every message is handled there.
        this.handler    = new Handler(messageCallback);
    }

    public interface Callback
    {
        void onLoaded(TelvoZoConfig adsCpmConfig, TelvoZoUserStats adsUserStats);
    }

    private Handler.Callback messageCallback = new Handler.Callback()
    {
        @Override
        public final boolean handleMessage(Message message) {
            try {
                // The stopped check also covers a load that finishes and posts message 0 after
                // release.
                if(message.what == 0 && !stopped) {
                    listener.onLoaded(config, userStats);
                } else if(message.what == 1) {
                    // Saves still run after release, since release removes only message 0.
                    final TelvoZoUserStats statsToSave = userStats;
                    runInBackground(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                JSONObject jsonObject;
                                // Locks the same object as recordResult so serialization never
                                // sees a half-updated entries list.
                                synchronized (userStats) {
                                    jsonObject = JsonSerializer.toJson(statsToSave);
                                }
                                if(jsonObject != null) {
                                    // Same path that loadUserStats reads back.
                                    File file = new File(cacheDir, fileName + ".data");
                                    FileStorage.writeText(jsonObject.toString(), file, true);
                                }
                            } catch (Exception e) {
                                Crashlytics.logException(new RuntimeException("Exception in save TelvoZo user stats", e));
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            return true;
        }
    };

    /**
     * Prepends the new result, so entries stay newest-first as getLatestEntry and
     * countRecentIncreases expect, and drops entries a week old or older. adUnit.network must be
     * set, which Network.afterDeserialize does for config units.
     */
    public final void recordResult(AdUnit adUnit, boolean success) {
        synchronized (userStats) {
            TelvoZoUserStats.NetworkStats networkStats = userStats.getNetworkStats(adUnit.network.name);
            final TelvoZoUserStats.Entry newEntry = new TelvoZoUserStats.Entry(System.currentTimeMillis(), adUnit.cpm, success);
            List<TelvoZoUserStats.Entry> newList = new ArrayList<TelvoZoUserStats.Entry>();
            newList.add(newEntry);
            long weekMinTime = System.currentTimeMillis() - TelvoZoUserStats.WEEK;
            for (TelvoZoUserStats.Entry entry : networkStats.entries) {
                if(entry.date > weekMinTime) {
                    newList.add(entry);
                }
            }
            networkStats.entries = newList;
            if(newEntry.success) {
                networkStats.lastSuccess = newEntry;
            } else {
                networkStats.lastFailed = newEntry;
            }
            // Each call restarts the 10-second delay, so a burst of results leads to a single
            // save.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 10000);
        }
    }

    public final void loadUserStats() {
        boolean gotSavedData = userStats != null && config != null;
        // Already loaded: the callback runs at once on the calling thread instead of through the
        // handler.
        if(gotSavedData) {
            listener.onLoaded(config, userStats);
            return;
        } else {
            runInBackground(new Runnable() {
                @Override
                public final void run() {
                    // The config loads first, on the executor thread, and may leave config null;
                    // onLoaded still receives it.
                    loadConfig();
                    try {
                        File file = new File(context.getCacheDir(), fileName + ".data");
                        if(file.exists()) {
                            String txt = FileStorage.readText(file, true);
                            if(!TextUtils.isEmpty(txt)) {
                                JSONObject json = new JSONObject(txt);
                                userStats = JsonSerializer.fromJson(TelvoZoUserStats.class, json);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(new RuntimeException("Exception in load TelvoZo user stats", e));
                    }
                    // A missing, empty or unreadable stats file gives fresh empty stats.
                    if(userStats == null) {
                        userStats = new TelvoZoUserStats();
                    }
                    handler.sendEmptyMessage(0);
                }
            });
        }
    }

    private int retryCount = 0;

    final void loadConfig() {
        try {
            long startTime = System.currentTimeMillis();
            ContentHasher contentHasher = new ContentHasher(context,
                    ContentHasher.Source.HTTP, ContentHasher.Source.ASSETS);
            contentHasher.key              = configKey;
            contentHasher.timeout          = 3000;
            contentHasher.setCacheEnabled(true);
            contentHasher.retryOnFail      = true;
            contentHasher.useAssetFallback = true;
            contentHasher.cacheDurationMs  = 6 * 60 * 60 * 1000;
            this.config = contentHasher.load(TelvoZoConfig.class, tag);
            if(this.config == null) {
                Crashlytics.logException(new RuntimeException("TelvoZo config load failed"));
            }

            // Retries once for the object's lifetime, since retryCount is never reset; a second
            // invalid result is kept as is.
            if(retryCount == 0 && !isValidConfig(this.config)) {
                retryCount++;
                // drop the cached server copy before retrying
                if(contentHasher.cache != null) {
                    String cacheKey = contentHasher.getCacheKey(ContentHasher.Source.HTTP, tag);
                    contentHasher.cache.remove(cacheKey);
                }
                Crashlytics.logException(new RuntimeException("Incorrect server config"));
                loadConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(new RuntimeException("Exception in load TelvoZo config", e));
        }
    }

    /**
     * Valid means an admob network with at least one ad unit and a DEFAULT country entry; each
     * failed check logs the current country, and any exception also counts as invalid.
     */
    private boolean isValidConfig(TelvoZoConfig serverCpmConfig) {
        try {
            if (serverCpmConfig == null) {
                Crashlytics.log("serverCpmConfig is null | country = " + CountryUtils.getCountryCode(context));
                return false;
            } else {
                Network admobNetwork = serverCpmConfig.getNetwork("admob");
                if (admobNetwork == null) {
                    Crashlytics.log("serverCpmConfig has no admob | country = " + CountryUtils.getCountryCode(context));
                    return false;
                } else if (admobNetwork.adUnits == null || admobNetwork.adUnits.isEmpty()) {
                    Crashlytics.log("serverCpmConfig has no ad units | country = " + CountryUtils.getCountryCode(context));
                    return false;
                } else if (admobNetwork.getDefaultCountry() == null) {
                    Crashlytics.log("serverCpmConfig has no default cpm | country = " + CountryUtils.getCountryCode(context));
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private ExecutorService executor;

    /**
     * Once the executor is shut down the task is skipped, so neither a load nor a save runs.
     */
    final void runInBackground(Runnable runnable) {
        if(!executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

    public final void release() {
        this.stopped = true;
        this.handler.removeMessages(0);
        this.listener = null;
    }
}
