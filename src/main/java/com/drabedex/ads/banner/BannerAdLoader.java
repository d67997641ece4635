/*
 * Base class for one banner source that BannerAdsHandler cycles through. Subclasses supply
 * canShow, load, attachTo and a provider name, and report outcomes through onLoadFailed,
 * onLoadError or recordLoadTime. The two failure callbacks count the failure and ask the handler
 * for the next loader. recordLoadTime marks the handler's shared AdLoadState as loaded. On the
 * first success for that state it computes the elapsed time, restarts connectivity polling when
 * the fallback loaded, and may send an analytics event.
 */
package com.drabedex.ads.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.android.play.core.appupdate.d_2;

import analytics.Analytics;
import tracking.AnalyticsTracker;

public abstract class BannerAdLoader {

    public Activity activity;
    public BannerAdsHandler handler;
    /**
     * Reset to 0 by BannerAdsHandler.loadNext before each load, and raised by both failure
     * callbacks and by recordLoadTime.
     */
    public int failCount = 0;
    /**
     * Set by loadNext from elapsedRealtime when this loader's load starts.
     */
    public long requestStartTime;
    /**
     * Zeroed by loadNext, then set to the elapsedRealtime of the first callback after that load
     * (failCount going from 0 to 1); later callbacks leave it as is.
     */
    public long loadDuration;

    public BannerAdLoader(Activity activity, BannerAdsHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public abstract boolean canShow(BannerAdsHandler.AdLoadState stateInfo);

    public abstract void load();

    public abstract void attachTo(LinearLayout layout);

    public abstract String getProviderName();

    /**
     * The default release just calls destroy; BannerAdsHandler calls release on every listed
     * loader on ON_DESTROY.
     */
    public void release() {
        destroy();
    }

    public void pause() {

    }

    public void resume() {

    }

    public void destroy() {

    }

    /**
     * Callback sukcesu w pobieraniu
     *
     * @param advertisementLabel label
     */
    public final void onLoaded(String advertisementLabel) {
        if (TextUtils.isEmpty(advertisementLabel)) {
            getProviderName();
            handler.getClass();
        } else {
            getProviderName();
            handler.getClass();
        }
    }

    public final void onLoadFailed() {
        // Pre-increment: the first failure after loadNext's reset makes failCount 1, so fail2 is
        // false and loadDuration is stamped; a second failure makes it 2 and skips the stamp.
        boolean fail2 = ++failCount > 1;
        if (!fail2) {
            loadDuration = SystemClock.elapsedRealtime();
            getProviderName();
        } else {
            getProviderName();

        }
        // Once the handler has seen ON_DESTROY no further loader is tried.
        if (!handler.destroyed) {
            handler.loadNext();
        }
    }

    /**
     * Obsługa błędu ładowania bannera
     */
    public final void onLoadError() {
        // Same counting and hand-off as onLoadFailed; AdMobBannerLoader sends error codes other
        // than 0 to 3 here.
        boolean fail2 = ++failCount > 1;
        if (!fail2) {
            loadDuration = SystemClock.elapsedRealtime();
            getProviderName();
        } else {
            getProviderName();

        }
        if (!handler.destroyed) {
            handler.loadNext();
        }

    }

    public final void recordLoadTime() {
        // A success also raises failCount, so a first success after loadNext stamps loadDuration
        // just as a first failure would.
        int newFailCount = failCount + 1;
        failCount = newFailCount;

        if (!(newFailCount > 1)) {
            loadDuration = SystemClock.elapsedRealtime();
            getProviderName();

        } else {
            getProviderName();
        }
        if (!handler.destroyed) {
            BannerAdsHandler.AdLoadState loadState = handler.loadState;
            // State 3 marks the shared record as loaded; a new AdLoadState starts at 2.
            loadState.state = 3;
            ++loadState.requestCount;

            long timeDiff = SystemClock.uptimeMillis();
            // Only the first success recorded in this AdLoadState sets firstRequestTime; resetLoad
            // makes a new state, which restarts the count.
            if (loadState.requestCount == 1) {
                loadState.firstRequestTime = timeDiff;
            }

            boolean fail4 = handler.loadState.requestCount > 1;
            if (!fail4) {
                long neoadTime2;
                long neoloadTime2;
                if (handler.loadState.state == 3) {
                    neoadTime2 = handler.loadState.firstRequestTime;
                    neoloadTime2 = handler.loadState.startTime;
                } else {
                    neoadTime2 = SystemClock.uptimeMillis();
                    neoloadTime2 = handler.loadState.startTime;
                }

                // With state set to 3 above, loadTime is firstRequestTime minus the state's
                // startTime. For example, a state created at uptime 50000 ms with its first
                // success at 53500 ms gives 3500.
                long loadTime = neoadTime2 - neoloadTime2;
                // When the fallback banner is the one that loaded, the current network status is
                // stored and a check is posted for 10 s later. NetworkCheckHandler then keeps
                // polling while offline and calls retryLoad once the network returns.
                if (this == this.handler.fallbackLoader) {
                    BannerAdsHandler.NetworkCheckHandler connectivityHandler = this.handler.connectivityHandler;
                    connectivityHandler.connected = connectivityHandler.isNetworkAvailable();
                    connectivityHandler.removeMessages(0);
                    connectivityHandler.sendEmptyMessageDelayed(0, 10000L);
                }

                if (handler.pendingAd != null) {
                    // The event is logged only while an AdRequestHolder is pending and loadTime is
                    // at most 120000 ms (two minutes), so 3500 is logged and 150000 is not.
                    if (loadTime <= 120000L) {

                        Context app = activity.getApplicationContext();

                        String event1 = Long.toString(loadTime);
                        Bundle eventBundle = android.support.v4.media.c_2.bundleOf("loadTime", event1);
                        Analytics.logEvent(app, AnalyticsTracker.prefixEventName("ads"), eventBundle);
                        d_2.O("ads: loadTime - " + event1);
                    }
                }
            }
        }
    }
}
