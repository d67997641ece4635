/*
 * Bridges a shared, singleton interstitial manager to the mediation interstitial callbacks.
 * loadInterstitial stores the listener and the context as an Activity, checks the placement id,
 * and registers this object in a process-wide event holder. It then asks the manager to load, and
 * SDK events arriving through that holder are forwarded to the stored listener. showInterstitial
 * shows the ad only if the manager reports it ready, and otherwise reports a failure. onInvalidate
 * unregisters this object and drops its Activity reference.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;

import com.adincube.sdk.InterstitialEventListener;
import com.adincube.sdk.InterstitialManager;
import com.adincube.sdk.InterstitialEventHolder;
import com.adincube.sdk.AdincubeLog;
import com.drabedex.a6w.R;

import java.util.Map;

public class AdincubeInterstitial extends CustomEventInterstitial implements InterstitialEventListener {

    public static final String PLACEMENT_ID_KEY = "placement_id";

    private CustomEventInterstitialListener mInterstitialListener;
    /**
     * Used for the ready check and show call, and for finding the snackbar's view when an ad is
     * cached; null after onInvalidate.
     */
    private Activity mContext;

    @Override
    protected void loadInterstitial(final Context context,
                                    final CustomEventInterstitialListener customEventListener, Map<String, Object> localExtras,
                                    final Map<String, String> serverExtras) {

        mInterstitialListener = customEventListener;
        // The context must be an Activity, or this cast throws ClassCastException before any
        // callback fires.
        mContext = (Activity) context;

        if (!extrasAreValid(serverExtras)) {
            mInterstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        try {
            // The holder keeps a single listener, so the newest loading instance takes over all
            // events from earlier ones.
            InterstitialEventHolder.getInstance().listener = this;
        } catch (Throwable t) {
            AdincubeLog.error("AdinCube.Interstitial.setEventListener", t);
        }
        InterstitialManager.getInstance().load((Activity) context);
    }

    @Override
    protected void showInterstitial() {
        Activity context = mContext;
        // If no ad is cached, the failure is reported only when a listener exists, so a show
        // without a prior load does not throw.
        if (InterstitialManager.getInstance().isReady(context)) {
            InterstitialManager.getInstance().show(mContext);
        } else {
            if (mInterstitialListener != null) {
                mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
            }
        }
    }

    @Override
    protected void onInvalidate() {
        try {
            // Clears the holder only if it still points here, so invalidating an older instance
            // leaves a newer instance's registration in place.
            if (InterstitialEventHolder.getInstance().listener == this) {
                InterstitialEventHolder.getInstance().listener = null;
            }
        } catch (Throwable t) {
            AdincubeLog.error("AdinCube.Interstitial.setEventListener", t);
        }
        if (mContext != null) {
            mContext = null;
        }
    }

    /*
     * InterstitialEventListener methods
     */
    @Override
    public void onAdCached() {
        // After invalidation mContext is null and the snackbar is skipped, but the loaded callback
        // below still fires.
        if (mContext != null) {
            String toastMessage = mContext.getString(R.string.cxAds_fullscreenAdInfo);
            View mainCoordinatorLayout = mContext.findViewById(R.id.cxMainCoordinatorLayout);
            // Screens without that coordinator layout get no snackbar, and no error.
            if (mainCoordinatorLayout != null) {
                Snackbar.make(mainCoordinatorLayout, toastMessage, Snackbar.LENGTH_LONG).show();
            }
        }
        mInterstitialListener.onInterstitialLoaded();
    }

    @Override
    public void onAdShown() {
        mInterstitialListener.onInterstitialShown();
    }


    @Override
    public void onAdClicked() {
        mInterstitialListener.onInterstitialClicked();
    }

    @Override
    public void onAdHidden() {
        mInterstitialListener.onInterstitialDismissed();
    }

    @Override
    public void onError(final String error) {
        mInterstitialListener.onInterstitialFailed(MoPubErrorCode.UNSPECIFIED);
    }

    private boolean extrasAreValid(final Map<String, String> serverExtras) {
        final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        return (placementId != null && placementId.length() > 0);
    }

}
