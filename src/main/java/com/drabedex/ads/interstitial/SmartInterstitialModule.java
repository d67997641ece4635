/*
 * Interstitial module whose ad units come from a TelvoZo config rather than one fixed id. loadAd
 * asks TelvoZo for user stats; onConfigLoaded builds an AdUnitIterator, and loadNextAd creates a
 * fresh MoPubInterstitial for the next unit and loads it on the manager's executor. Failure
 * callbacks record the unit and advance the rotation, and a success is recorded only when no load
 * callback has been counted since load(), before the manager hears of it. destroy frees the
 * current interstitial, while release also frees the TelvoZo controller; the listener callbacks
 * ignore events once the controller is gone.
 */
package com.drabedex.ads.interstitial;

import android.app.Activity;
import android.os.Build;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;

import com.drabedex.ads.R;
import com.drabedex.telvozo.AdUnit;
import com.drabedex.telvozo.AdUnitIterator;
import com.drabedex.telvozo.CountryUtils;
import com.drabedex.telvozo.TelvoZo;
import com.drabedex.telvozo.TelvoZoConfig;
import com.drabedex.telvozo.TelvoZoUserStats;
import com.drabedex.utils.integrity.NetworkUtils;
import com.crashlytics.android.Crashlytics;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Rotates through TelvoZo units. Each failure is recorded and the next unit is tried. The module
 * reports failure only when the rotation runs out.
 */
public final class SmartInterstitialModule extends InterstitialAdModule implements TelvoZo.Callback, MoPubInterstitial.InterstitialAdListener {
    /**
     * Created once per module and kept across load() calls; only release frees it.
     */
    private TelvoZo controller;
    private MoPubInterstitial interstitial;
    private AdUnit currentAd;
    /**
     * Set on success and read by onInterstitialShown for its log line.
     */
    private AdUnit shownAd;
    private AdUnitIterator adRotation;

    public SmartInterstitialModule(Activity activity, InterstitialManager manager, String mopubId) {
        super(activity, manager);
        // TelvoZo uses the manager's executor.
        controller = new TelvoZo(activity, this, mopubId, "TelvoZoInterstitial", "TelvoZoInterstitialUserStats", manager.executor);
    }

    @Override
    public final String getName() {
        return "TelvoZoInterstitial";
    }

    @Override
    public final boolean isAvailable() {
        if (!NetworkUtils.getConnectionType(activity).connected) {
            log("skip - no internet");
            return false;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            log("skip - android version below jelly bean (api 16)");
            return false;
        }
        return true;
    }

    @Override
    public final void destroy() {
        super.destroy();
        try {
            if (interstitial != null) {
                interstitial.destroy();
                interstitial = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void release() {
        super.release();
        try {
            if(controller != null)
            {
                controller.release();
                controller = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void loadAd() {
        // Starts the chain, which onConfigLoaded continues.
        controller.loadUserStats();
    }

    @Override
    public final boolean show2() {
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            return true;
        } else {
            log("Interstitial ad is not ready");
            return false;
        }
    }

    @Override
    public final void onConfigLoaded(TelvoZoConfig telvoZoConfig, TelvoZoUserStats telvoZoUserStats) {
        try {
            // Unlike the banner, only the config is required here. telvoZoUserStats may be null
            // and is passed on as it is.
            if (telvoZoConfig != null) {
                this.adRotation = new AdUnitIterator(activity, telvoZoConfig,
                        telvoZoUserStats,
                        CountryUtils.getCountryCode(activity));
                if (!loadNextAd()) {
                    log("No next ads available");
                    onLoadFailed();
                }
            } else {
                log("No TelvoZo config");
                onLoadFailed();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            log(" Exception");
            onLoadFailed();
        }
    }

    private boolean loadNextAd() {
        // Returns true once a unit has been picked and its load scheduled; false when the rotation
        // is exhausted or picking or creating the ad throws.
        if (adRotation.hasNext()) {
            try {
                currentAd = adRotation.nextAdUnit();
                log(currentAd.toString() + " - loading");

                // Each unit gets its own MoPubInterstitial; the previous one is destroyed first,
                // and an error there is only printed.
                if (interstitial != null) {
                    try {
                        interstitial.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                interstitial = new MoPubInterstitial(activity, currentAd.adId);
                interstitial.setInterstitialAdListener(this);
                runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The field is read at run time, so a later unit or a destroy changes
                            // what gets loaded.
                            if (interstitial != null)
                                interstitial.load();
                        } catch (final Exception e) {
                            Crashlytics.logException(e);
                            e.printStackTrace();
                            // One retry on the main thread through the manager's handler; an
                            // exception there is only logged, and the rotation does not advance.
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (interstitial != null)
                                            interstitial.load();
                                    } catch (Exception mainThEx) {
                                        Crashlytics.logException(mainThEx);
                                        mainThEx.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                return false;
            }
        }
        return false;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        // A null controller means release has run, so late callbacks after the manager's destroy
        // change nothing.
        if (activity != null && controller != null) {
            String cxAds_fullscreenAdInfo = activity.getString(R.string.cxAds_fullscreenAdInfo);
            View v = activity.findViewById(R.id.cxMainCoordinatorLayout);
            if(v!=null)
                Snackbar.make(v, cxAds_fullscreenAdInfo, Snackbar.LENGTH_LONG).show();
            shownAd = currentAd;

            // attemptCount is still 0 here because onLoaded has not yet counted this callback and
            // failures that move on to another unit do not call onLoadFailed; so a success is
            // added to history only when no load callback has been counted since load().
            if (attemptCount == 0) {
                log(shownAd.toString() + " - loaded");
                controller.addToRequestHistory(shownAd, true);
            }

            onLoaded();
        }
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        if (activity != null && controller != null) {
            log(currentAd.toString() + " - loading failed");
            // Every failed unit is recorded and the next one is tried; onLoadFailed reaches the
            // manager only when no unit is left or starting one throws.
            controller.addToRequestHistory(currentAd, false);

            if (!loadNextAd()) {
                log("No next ads available");
                onLoadFailed();
            }
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        // shownAd is set in onInterstitialLoaded before onLoaded lets the manager show the ad.
        log(shownAd.toString() + " - shown");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
    }
}
