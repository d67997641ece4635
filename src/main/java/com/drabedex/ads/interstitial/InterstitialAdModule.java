/*
 * Base for one interstitial source that InterstitialManager loads in turn. load() resets the
 * attempt count and start time, then calls the subclass's loadAd. The subclass reports back
 * through onLoaded or onLoadFailed, which count attempts, time the first one and pass the outcome
 * to the manager. Background and main-thread work go through the manager's executor and handler.
 */
package com.drabedex.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;

public abstract class InterstitialAdModule {
    Activity activity;
    private InterstitialManager manager;
    private long loadEndTime;
    private long loadStartTime;
    /**
     * Number of load callbacks since the last load(); SmartInterstitialModule reads it to spot the
     * first success.
     */
    int attemptCount = 0;

    public InterstitialAdModule(Activity activity, InterstitialManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    public abstract String getName();

    public abstract boolean isAvailable();

    protected abstract void loadAd();

    protected final void onLoaded() {
        attemptCount++;
        // The first callback after load() brings the count to 1 and is timed; a second brings it
        // to 2 and is logged as a refresh.
        boolean isRetry = isRetry();
        if (!isRetry) {
            loadEndTime = SystemClock.elapsedRealtime();
            log("interstitial loaded | time = " + (loadEndTime - loadStartTime));
        } else {
            log("interstitial refreshed");
        }

        manager.onAdModuleLoaded(this);
    }

    protected final void onLoadFailed() {
        attemptCount++;
        boolean isRetry = isRetry();
        if (!isRetry) {
            loadEndTime = SystemClock.elapsedRealtime();
            log("interstitial load failed | time = " + (loadEndTime - loadStartTime));
        } else {
            log("interstitial refreshed refresh");
        }
        manager.onAdModuleLoadFailed(this);
    }

    public abstract boolean show2();

    /**
     * The manager calls release when it is destroyed and destroy when it moves to another module,
     * so subclasses free the ad object in destroy and longer-lived parts in release.
     */
    public void release() {
        destroy();
    }

    public void destroy() {
    }

    public final void load() {
        log("load");
        attemptCount = 0;
        loadStartTime = SystemClock.elapsedRealtime();
        loadEndTime = 0;
        loadAd();
    }

    private boolean isRetry() {
        return attemptCount > 1;
    }

    protected final void log(String msg) {
        // Log output is disabled in this build.
    }

    protected final void runInBackground(Runnable runnable) {
        ExecutorService executor = manager.executor;
        // The runnable is dropped when the executor is missing or shut down.
        if (executor != null && !executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

    protected final void runOnMainThread(Runnable runnable) {
        Handler handler = manager.handler;
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
