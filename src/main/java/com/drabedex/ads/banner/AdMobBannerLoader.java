/*
 * Wraps an AdMob AdView in the banner loader contract. attachTo builds the view on first use with
 * the configured size, unit id and view id, then places it in the handler's layout. load sends a
 * fresh AdRequest, and the inner listener turns AdMob callbacks into the base class's success and
 * failure paths. pause, resume and destroy pass through to the view while it exists; destroy drops
 * it so the next attachTo builds a new one.
 */
package com.drabedex.ads.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.AdResourceIds;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.drabedex.utils.integrity.NetworkUtils;

public class AdMobBannerLoader extends BannerAdLoader {
    public String adUnitId;

    public AdMobBannerLoader(String adUnitId, AdSize baseSize, BannerAdsHandler handler, Activity activity) {
        super(activity, handler);
        this.adSize = baseSize;
        this.adUnitId = adUnitId;
    }

    @Override
    public final boolean canShow(BannerAdsHandler.AdLoadState state) {
        // The result depends only on the connectivity check passed through NetworkUtils.isConnected; the load state
        // is ignored.
        return NetworkUtils.isConnected(NetworkUtils.getNetworkType(activity));
    }

    @Override
    public final void load() {
        // Uses adView without a null check, so attachTo must run first; BannerAdsHandler.loadNext
        // always calls attachTo just before load.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public final void attachTo(LinearLayout layout) {
        // The view is created once and reused across attachTo calls until destroy clears it.
        if (adView == null) {
            adView = new AdView(activity);
            adView.setAdSize(adSize);
            adView.setAdUnitId(adUnitId);
            // The fixed id lets the check below see whether this view is already inside the
            // layout.
            adView.setId(AdResourceIds.mopub_id2);

            adView.setAdListener(new AdMobListener());
        }

        // If the layout already holds a view with this id it is left alone; otherwise the layout
        // is emptied and the view added, so it is never added twice.
        if (layout.findViewById(AdResourceIds.mopub_id2) == null) {
            layout.removeAllViews();
            layout.addView(adView);
        }
    }

    @Override
    public final void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void destroy() {
        if (adView != null) {
            try {
                // Exceptions from the SDK's destroy are swallowed, so cleanup always reaches the
                // null assignment.
                adView.destroy();
            } catch (Exception ignored) {

            }
        }
        // Cleared even when destroy threw, which forces a new AdView on the next attachTo.
        adView = null;
    }

    public AdView adView;
    public AdSize adSize;

    @Override
    public final String getProviderName() {
        return "AdMob";
    }

    public final class AdMobListener extends AdListener {
        @Override
        public final void onAdClosed() {
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError error) {
            error.getMessage();
            // Codes 0 to 3 go to onLoadFailed and any other code to onLoadError. Both count the
            // failure and move the handler to its next loader, so code 3 and code 9 end the same
            // way.
            switch (error.getCode()) {
                case 0:
                    AdMobBannerLoader.this.onLoadFailed();
                    break;
                case 1:
                    AdMobBannerLoader.this.onLoadFailed();
                    break;
                case 2:
                    AdMobBannerLoader.this.onLoadFailed();
                    break;
                case 3:
                    AdMobBannerLoader.this.onLoadFailed();
                    break;
                default:
                    AdMobBannerLoader.this.onLoadError();
                    break;
            }
        }

        @Override
        public final void onAdOpened() {
        }

        @Override
        public final void onAdLoaded() {
            // Reports success with a null label; recordLoadTime then marks the handler's load
            // state as loaded and may log the load time.
            AdMobBannerLoader.this.onLoaded(null);
            AdMobBannerLoader.this.recordLoadTime();
        }
    }
}
