/*
 * Wraps a single fixed MoPub interstitial unit as a module. loadAd replaces any previous
 * MoPubInterstitial, registers this module as its listener and starts the load on the manager's
 * executor. If that load throws, it falls back to one retry on the main thread. The listener
 * callbacks turn MoPub's loaded and failed events into onLoaded and onLoadFailed, and show2 shows
 * the ad only once it is ready.
 */
package com.drabedex.ads.interstitial;

import android.app.Activity;
import android.os.Build;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;

import com.drabedex.ads.R;
import com.drabedex.utils.integrity.NetworkUtils;
import com.crashlytics.android.Crashlytics;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public final class MoPubInterstitialModule extends InterstitialAdModule implements MoPubInterstitial.InterstitialAdListener {
    private MoPubInterstitial interstitial;
    private String adUnitId;

    public MoPubInterstitialModule(Activity activity, InterstitialManager manager, String adUnitId) {
        super(activity, manager);
        this.adUnitId = adUnitId;
    }

    @Override
    public final String getName() {
        return "MopubInterstitial";
    }

    @Override
    public final boolean isAvailable() {
        // Requires a connection and API 16 or higher; when this returns false, the manager skips
        // to the next module.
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
            // Nulled so that show2 and the load runnables see no ad after destroy.
            if (interstitial != null) {
                interstitial.destroy();
                interstitial = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void loadAd() {
        try {

            // Each load uses a new MoPubInterstitial; the previous one is destroyed first, and an
            // error there is only printed, so the new load still starts.
            if (interstitial != null) {
                try {
                    interstitial.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            interstitial = new MoPubInterstitial(activity, adUnitId);
            interstitial.setInterstitialAdListener(this);
            runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The runnable reads the field when it runs, so it loads whichever
                        // interstitial is current then, and nothing if destroy has nulled it.
                        if (interstitial != null)
                            interstitial.load();
                    } catch (final Exception e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                        // If loading on the executor throws, one retry is posted to the manager's
                        // handler; an exception there is only logged.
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
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            onLoadFailed();
        }
    }

    @Override
    public final boolean show2() {
        // True only when an ad exists and MoPub reports it ready; the manager stores the show time
        // only in that case.
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            return true;
        } else {
            log("Interstitial ad is not ready");
            return false;
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        if(activity != null) {
            // Before success is reported, a long Snackbar with the full-screen ad notice is shown
            // on the main coordinator layout, if the activity has one.
            String cxAds_fullscreenAdInfo = activity.getString(R.string.cxAds_fullscreenAdInfo);
            View v = activity.findViewById(R.id.cxMainCoordinatorLayout);
            if(v!=null)
                Snackbar.make(v, cxAds_fullscreenAdInfo, Snackbar.LENGTH_LONG).show();
        }
        onLoaded();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        onLoadFailed();
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
    }
}
