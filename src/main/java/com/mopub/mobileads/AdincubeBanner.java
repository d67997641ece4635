/*
 * Adapts a third-party banner view to the mediation banner callbacks. loadBanner checks the
 * placement id from the server extras and passes it to the SDK as the app key. It then builds a
 * fixed 320x50 banner and starts loading it, with this object as its event listener. SDK events
 * are forwarded to the listener stored during loading: a successful load hands the view over,
 * clicks are passed on, and load errors and general errors report different error codes.
 * onInvalidate detaches and destroys the view.
 */
package com.mopub.mobileads;

import android.content.Context;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdincubeLog;
import com.adincube.sdk.BannerEventListener;
import com.adincube.sdk.BannerView;
import com.mopub.common.util.Views;

import java.util.Map;

public class AdincubeBanner extends CustomEventBanner implements BannerEventListener {

    public static final String PLACEMENT_ID_KEY = "placement_id";

    /**
     * Set at the start of every loadBanner call, even when the extras then fail, so each callback
     * below reports to the caller of the most recent load.
     */
    private CustomEventBannerListener mBannerListener;
    BannerView mBannerView;

    @Override
    protected void loadBanner(final Context context,
                              final CustomEventBannerListener customEventListener, Map<String, Object> localExtras,
                              final Map<String, String> serverExtras) {

        mBannerListener = customEventListener;

        // A missing or empty placement id ends the load at once with a configuration error, so no
        // view is created.
        if (!serverExtrasAreValid(serverExtras)) {
            mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        // Any Throwable from setting the app key is only logged, and loading goes on with whatever
        // key the SDK already holds.
        try {
            AdinCube.setAppKey(placementId);
        } catch (Throwable t) {
            AdincubeLog.error("AdinCube.setAppKey", t);
        }

        final AdinCube.Banner.Size size = AdinCube.Banner.Size.BANNER_320x50;

        mBannerView = new BannerView(context, size);
        // Registering before load() makes sure loaded, clicked and error events for this view
        // reach the callbacks in this class.
        mBannerView.setEventListener(this);
        mBannerView.load();
    }

    @Override
    protected void onInvalidate() {
        // The null check makes a repeat invalidate, or an invalidate after a failed load, do
        // nothing.
        if (mBannerView != null) {
            Views.removeFromParent(mBannerView);
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    /*
     * BannerEventListener methods
     */
    @Override
    public void onAdLoaded(final BannerView bannerView) {
        mBannerListener.onBannerLoaded(mBannerView);
    }

    @Override
    public void onAdShown(final BannerView bannerView) {
        // no op
    }

    @Override
    public void onAdClicked(final BannerView bannerView) {
        mBannerListener.onBannerClicked();
    }

    /**
     * Load failures map to INTERNAL_ERROR, while onError below maps to UNSPECIFIED, so the two
     * cases stay distinct for the mediation layer.
     */
    @Override
    public void onLoadError(final BannerView bannerView, final String error) {
        mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
    }

    @Override
    public void onError(final BannerView bannerView, final String error) {
        mBannerListener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
    }

    /**
     * Accepts only a non-null, non-empty value, so "" fails the same way as a missing key.
     */
    private boolean serverExtrasAreValid(final Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        return (placementId != null && placementId.length() > 0);
    }
}
