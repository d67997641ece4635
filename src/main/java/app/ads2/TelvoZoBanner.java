/*
 * Runs a banner waterfall. The constructor creates a TelvoZoLoader with this object as its
 * listener, and onLoaded turns the returned config and user stats into an AdUnitIterator, then
 * starts loadNextAd. loadNextAd skips any network whose recorded elapsed time is over 15000 ms,
 * gets an adapter from adFactory and loads the chosen ad unit into it. onAdFailed adds the failed
 * attempt's time to that network's entry, then moves on to the next unit or gives up through
 * onLoadError. The AdStats map, keyed by network name, is shared by these methods and cleared on
 * each load(), so time budgets last one load cycle.
 */
package app.ads2;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.drabedex.ads.banner.BannerAdLoader;
import com.drabedex.ads.banner.BannerAdsHandler;

import app.viewmodel.ObjectHolder;
import telvozo.AdUnit;
import telvozo.AdUnitIterator;
import telvozo.Network;
import telvozo.TelvoZoConfig;
import telvozo.TelvoZoLoader;
import telvozo.TelvoZoUserStats;
import com.drabedex.utils.integrity.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class TelvoZoBanner extends BannerAdLoader implements TelvoZoLoader.ConfigListener {
    /**
     * Set in the constructor and cleared by release(); once it is null, load() does nothing.
     */
    public TelvoZoLoader loader;
    public Handler handler5 = new Handler();
    /**
     * Built in onLoaded; loadNextAd reads it without a check, so it must not run before onLoaded
     * has built the iterator.
     */
    public AdUnitIterator adQueue;
    public AdUnit nextAd;
    /**
     * Adapter for currentAd's network; loadNextAd destroys the previous one before creating the
     * next, so at most one is held at a time.
     */
    public BannerNetworkAdapter adView;
    public AdUnit currentAd;
    public AdStats stats = new AdStats();
    public ObjectHolder adFactory = new ObjectHolder();

    public TelvoZoBanner(Activity activity, BannerAdsHandler bannerAdsHandler, String configUrl) {
        super(activity, bannerAdsHandler);
        // The loader reports back through onLoaded and uses the banner handler's executor.
        this.loader = new TelvoZoLoader(
                activity.getApplicationContext(), this, configUrl,
                "TelvoZoBanner", "TelvoZoBannerUserStats",
                bannerAdsHandler.executor);
    }

    @Override
    public void onLoaded(TelvoZoConfig config, TelvoZoUserStats userStats) {
        try {
            // Missing config or stats, any exception, and a queue with no eligible unit all end in
            // onLoadError.
            if (config == null || userStats == null) {
                onLoadError();
            } else {
                this.adQueue = new AdUnitIterator(this.activity, config, userStats, com.google.android.play.core.appupdate.d_2.A(this.activity));
                ArrayList<AdUnit> available = this.adQueue.available;
                if (available != null) {
                    for (AdUnit adUnit : available) {
                        adUnit.toString();
                    }
                }
                // False means the iterator ran out without a unit whose network was within its
                // time budget.
                if (!loadNextAd()) {
                    onLoadError();
                }
            }
        } catch (Exception e) {
            onLoadError();
        }
    }

    /**
     * Refuses when the connectivity check fails, when the network type is 2, or once 30000 ms have
     * passed since the load state started. For example, a start at 1000 checked at 32000 gives
     * 31000, so false. In state 3 the time of the first success is used instead of now, so a load
     * that succeeded within 30000 ms of its start keeps this banner.
     */
    @Override
    public boolean canShow(BannerAdsHandler.AdLoadState adLoadState) {
        int networkType = NetworkUtils.getNetworkType(this.activity);
        if (!NetworkUtils.isConnected(networkType)) {
            return false;
        }
        if (networkType == 2) {
            return false;
        }
        long endTime;
        if (adLoadState.state == 3) {
            endTime = adLoadState.firstRequestTime;
        } else {
            endTime = SystemClock.uptimeMillis();
        }
        return endTime - adLoadState.startTime <= 30000L;
    }

    @Override
    public void load() {
        /* consent for applovin */
        AppLovinPrivacySettings.setHasUserConsent(true, this.activity);
        if (this.loader != null) {
            // Entries are cleared before the new config request, so time spent in the previous
            // cycle doesn't cause networks to be skipped in this one.
            this.stats.entries.clear();
            this.loader.loadStatsAndNotify();
        }
    }


    @Override
    public void release() {
        // The adapter is destroyed first, then pending callbacks are dropped; exceptions are
        // swallowed so release never throws.
        destroy();
        try {
            this.handler5.removeCallbacksAndMessages(null);
            if (this.loader != null) {
                // Dropping the listener and the loader's pending message 0 detaches this banner
                // from the loader before the reference is cleared.
                this.loader.ready = true;
                this.loader.handler.removeMessages(0);
                this.loader.listener = null;
                this.loader = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void pause() {
        // pause() and resume() only forward to the current adapter when one exists.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Failures from destroy() are swallowed so teardown always ends with adView cleared.
     */
    @Override
    public void destroy() {
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Exception e) {
            }
            this.adView = null;
        }
    }


    @Override
    public void attachTo(LinearLayout linearLayout) {
    }

    @Override
    public String getProviderName() {
        return "TelvoZoBanner";
    }




    /**
     * Load next ad
     */
    public boolean loadNextAd() {
        AdUnit adUnit = null;

        // Takes units in iterator order until one passes; a network with no entry counts as 0 ms.
        // Example: an entry with elapsedTime 16000 fails the test, so every later unit of that
        // network is also passed over this cycle.
        while (this.adQueue.hasNext() && adUnit == null) {
            AdUnit next = this.adQueue.next();
            AdStats.Entry stats2 = this.stats.getStats(next.getNetwork());

            if ((stats2 != null ? stats2.elapsedTime : 0) <= 15000) {
                adUnit = next;
            } else {
                next.toString();
            }
        }
        if (adUnit != null) {
            try {
                // The old adapter is destroyed before currentAd changes, so no two adapters load
                // at once.
                if (this.adView != null) {
                    try {
                        this.adView.destroy();
                    } catch (Exception e) {
                    }
                    this.adView = null;
                }
                this.currentAd = adUnit;

                this.stats.getClass();

                this.currentAd.toString();
                this.currentAd.getId();

                Network adNetwork = this.currentAd.getNetwork();
                // A null adapter is handled at once through onAdFailed. If the network has no
                // entry yet, onAdFailed creates one with startTime 0, so the whole uptime is added
                // and the network is over budget for the rest of the cycle.
                this.adView = this.adFactory.createAdNetwork(this, adNetwork);

                if (this.adView != null) {
                    AdStats adStats = this.stats;
                    AdUnit adUnit2 = this.currentAd;
                    adStats.getClass();
                    AdStats.Entry stats3 = adStats.getStats(adUnit2.getNetwork());
                    if (stats3 == null) {
                        stats3 = adStats.new Entry();
                        adStats.entries.put(adUnit2.getNetwork().getName(), stats3);
                    }
                    // startTime is reset just before the load so onAdFailed measures only this
                    // attempt; pausedAt 0 marks the timer as running.
                    stats3.startTime = SystemClock.uptimeMillis();
                    stats3.pausedAt = 0;
                    this.adView.load(this.currentAd);
                } else {
                    adNetwork.getName();
                    onAdFailed();
                }
                // Returns true once a unit was chosen, even if the adapter was null or an
                // exception occurred, because those failures are already handled through
                // onAdFailed or onLoadError.
                return true;
            } catch (Exception e2) {
                onLoadError();
                return true;
            }
        }

        return false;
    }

    /**
     * On ad failed
     */
    public void onAdFailed() {
        this.currentAd.getId();
        AdStats adStats = this.stats;
        AdUnit adUnit = this.currentAd;
        adStats.getClass();
        AdStats.Entry stats = adStats.getStats(adUnit.getNetwork());
        if (stats == null) {
            stats = adStats.new Entry();
            adStats.entries.put(adUnit.getNetwork().getName(), stats);
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        // Time is added only while pausedAt is 0. Example: startTime 10000, failure at 14000 and a
        // prior elapsedTime of 3000 give 7000.
        if (stats.pausedAt == 0) {
            stats.elapsedTime = (uptimeMillis - stats.startTime) + stats.elapsedTime;
        }
        AdStats adStats2 = this.stats;
        AdUnit adUnit2 = this.currentAd;
        adStats2.getClass();
        AdStats.Entry stats2 = adStats2.getStats(adUnit2.getNetwork());
        // The loader records a failed result only when this network has no impressions in the
        // current cycle.
        if ((stats2 != null ? stats2.impressions : 0) == 0) {
            this.currentAd.toString();
            this.loader.recordResult(this.currentAd, false);
            this.currentAd.toString();
        } else {
            this.currentAd.toString();
        }
        AdStats adStats3 = this.stats;
        AdUnit adUnit3 = this.currentAd;
        adStats3.getClass();
        AdStats.Entry stats3 = adStats3.getStats(adUnit3.getNetwork());
        // Gives up when there are no impressions and more than 30000 ms have passed since
        // requestStartTime, measured to loadDuration if it is set and otherwise to now. Example:
        // requestStartTime 5000, loadDuration 0 and now 40000 give 35000, so onLoadError runs.
        if ((stats3 != null ? stats3.impressions : 0) == 0 && (this.loadDuration != 0 ? this.loadDuration - this.requestStartTime : SystemClock.elapsedRealtime() - this.requestStartTime) > 30000) {
            onLoadError();
        } else if (!loadNextAd()) {
            onLoadError();
        }
    }


    /**
     * Keyed by network name, so all ad units of one network share one entry and one time budget.
     */
    public final class AdStats {
        public HashMap<String, Entry> entries = new HashMap<>();

        public final class Entry {
            public int impressions;
            public long startTime;
            /**
             * A non-zero value stops onAdFailed from adding time to elapsedTime.
             */
            public long pausedAt;
            /**
             * Accumulated milliseconds of failed attempts; above 15000, loadNextAd skips the
             * network.
             */
            public long elapsedTime;
        }

        /**
         * A null network gives null, which callers treat as zero time and zero impressions.
         */
        public Entry getStats(Network network) {
            return network != null ? entries.get(network.getName()) : null;
        }
    }

}
