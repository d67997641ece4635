/*
 * Fills a banner by stepping through the ad units that a TelvoZo config yields, loading each one
 * into the single inherited MoPubView. requestAd clears the counters and asks TelvoZo for user
 * stats. onConfigLoaded then builds the AdUnitIterator and starts the first unit, and from then on
 * onBannerLoaded and onBannerFailed drive the rotation through loadNextAd. Per-kind success
 * counters in BannerStats decide whether a callback is the first result for that kind of unit, and
 * only then is it written to request history. A delayed task can move off a Facebook unit after
 * repeated loads, and destroy cancels it.
 */
package com.drabedex.ads.banner;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.drabedex.telvozo.AdUnit;
import com.drabedex.telvozo.AdUnitIterator;
import com.drabedex.telvozo.CountryUtils;
import com.drabedex.telvozo.TelvoZo;
import com.drabedex.telvozo.TelvoZoConfig;
import com.drabedex.telvozo.TelvoZoUserStats;
import com.drabedex.utils.integrity.NetworkUtils;
import com.crashlytics.android.Crashlytics;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Banner that rotates through the ad units of a TelvoZo config, reusing one MoPubView. The first
 * success or failure of each kind of unit is written to the request history.
 */
public final class SmartBannerAd extends MopubBanner implements TelvoZo.Callback {
    /**
     * Holds the pending refreshTask; destroy clears every message it holds.
     */
    private Handler handler = new Handler();
    private AdUnit currentAd;
    private BannerStats stats = new BannerStats();
    /**
     * The unit whose last load succeeded; refreshTask reads it to decide whether to rotate.
     */
    private AdUnit shownAd;
    private AdUnitIterator adRotation;
    private TelvoZo userStats;
    /**
     * Posted 30 seconds after a Facebook unit's fifth straight load, it rotates only if the shown
     * unit is still a Facebook one when it runs.
     */
    private Runnable refreshTask =  new Runnable() {
        @Override
        public void run() {
            if (shownAd != null && shownAd.isFacebook())
                loadNextAd();
        }
    };

    public SmartBannerAd(Context context, AdController adController, String moPubId) {
        super(context, adController);
        userStats = new TelvoZo(context, this, moPubId, "TelvoZoBanner", "TelvoZoBannerUserStats", adController.executor);
    }

    @Override
    public final String getName() {
        return "TelvoZoBanner";
    }

    @Override
    public boolean canLoad(AdController.LoadState loadState) {
        // Rejects every connection type declared at or before SLOW_CONNECTION in the enum, so both
        // no connection and a slow one skip this banner.
        if (NetworkUtils.getConnectionType(context).ordinal() <= NetworkUtils.ConnectionType.SLOW_CONNECTION.ordinal()) {
            logMessage("skip - no internet or slow");
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            logMessage("skip - android version below jelly bean (api 16)");
            return false;
        }
        return true;
    }

    @Override
    public final void requestAd() {
        // otherLoads and specialLoads are cleared only here, so they count successes by kind
        // across all units of one request; loadCount is cleared again each time loadNextAd picks a
        // unit.
        stats.otherLoads = 0;
        stats.specialLoads = 0;
        stats.loadCount = 0;
        // Loading continues once onConfigLoaded is called with the config and user stats.
        userStats.loadUserStats();
    }

    @Override
    public final void onBannerLoaded(MoPubView moPubView) {
        BannerStats stats = this.stats;
        if (currentAd.isFacebook())
            stats.specialLoads++;
        else
            stats.otherLoads++;
        stats.loadCount++;
        shownAd = currentAd;

        // Cancels any pending rotation, so each load either restarts the 30 second wait or drops
        // it.
        handler.removeCallbacks(refreshTask);

        // After the increment, a count of 1 marks the first success for this kind of unit in the
        // current request: the first Facebook load gives specialLoads 1 and is recorded, the
        // second gives 2 and is not.
        if (stats.getCountFor(currentAd) == 1)
        {
            logMessage(shownAd.toString() + " - shown");
            userStats.addToRequestHistory(shownAd, true);
            logMessage(currentAd.toString() + " - add success to request history");
        }

        // Example: rotation index is 0, more units remain and this unit has just loaded for the
        // fifth time since it was picked, so the task is scheduled; a sixth load cancels it above
        // and, with loadCount 6, posts no new one.
        if (shownAd.isFacebook() && adRotation.hasNext() && adRotation.index == 0 && this.stats.loadCount == 5)
            handler.postDelayed(refreshTask, 30 * 1000);

        onBannerLoaded2();
    }

    @Override
    public final void onBannerFailed(MoPubView bannerView, MoPubErrorCode moPubErrorCode) {
        // A count of 0 means no unit of this kind has loaded in this request, so this is a first
        // load failure and is recorded; otherwise it is only logged as a refresh failure.
        if (stats.getCountFor(currentAd) == 0) {
            logMessage(currentAd.toString() + " - loading failed");
            userStats.addToRequestHistory(currentAd, false);
            logMessage(currentAd.toString() + " - add fail to request history");
        } else
            logMessage(currentAd.toString() + " - refresh failed");

        // loadEndMillis and loadStartMillis come from MopubBanner; when no end time is set, the
        // time is measured up to now.
        long fullTime;
        if (loadEndMillis != 0)
            fullTime = loadEndMillis - loadStartMillis;
        else {
            long currentTime = SystemClock.elapsedRealtime();
            fullTime = currentTime - loadStartMillis;
        }
        // Gives up instead of rotating when the first load for this kind has taken over 30
        // seconds: start 0, no end time, failure at 31000 ms gives 31000 > 30000 and ends the
        // request.
        if (stats.getCountFor(currentAd) == 0 && fullTime > 30 * 1000) {
            logMessage("too long process");
            onBannerLoadFailed();
        } else if (!loadNextAd()) {
            logMessage("No next ads available");
            onBannerLoadFailed();
        }
    }

    @Override
    public final void onConfigLoaded(TelvoZoConfig telvoZoConfig, final TelvoZoUserStats telvoZoUserStats) {
        try {
            // Both config and user stats are required; either one null ends the request as failed.
            if (telvoZoConfig != null && telvoZoUserStats != null) {
                adRotation = new AdUnitIterator(context, telvoZoConfig,
                        telvoZoUserStats,
                        CountryUtils.getCountryCode(context));
                if (!loadNextAd()) {
                    logMessage("No next ads available");
                    onBannerLoadFailed();
                }
            } else {
                logMessage("No TelvoZo config");
                onBannerLoadFailed();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            logMessage(" Exception");
            onBannerLoadFailed();
        }
    }

    /**
     * Returns true only when a next unit was started; false when there is no MoPubView, the
     * rotation is exhausted, or picking or loading the unit throws.
     */
    private boolean loadNextAd() {
        if (mopubView != null) {
            if (adRotation.hasNext()) {
                try {
                    currentAd = adRotation.nextAdUnit();
                    stats.loadingAd = currentAd;
                    // Consecutive load count for the newly picked unit, used by the refresh rule
                    // in onBannerLoaded.
                    stats.loadCount = 0;
                    logMessage(currentAd.toString() + " - loading");
                    mopubView.setAdUnitId(currentAd.adId);
                    mopubView.loadAd();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final void destroy() {
        super.destroy();
        try {
            // A null token removes every callback and message, including a pending refreshTask, so
            // nothing rotates after destroy.
            handler.removeCallbacksAndMessages(null);

            if (userStats != null) {
                // Nulled after release so a repeated destroy skips it.
                userStats.release();
                userStats = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts successful loads per request: specialLoads for units whose isFacebook is true,
     * otherLoads for the rest, and loadCount for the unit now selected.
     */
    private static final class BannerStats {
        AdUnit loadingAd;
        int otherLoads = 0;
        int specialLoads = 0;
        int loadCount = 0;

        public final int getCountFor(AdUnit ad) {
            if (ad.isFacebook())
                return specialLoads;
            return otherLoads;
        }
    }
}
