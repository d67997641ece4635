/*
 * Base type for one interstitial ad source in the chain run by InterstitialAdsHandler. Subclasses
 * supply load, isLoaded, show and getPlacement, and report back through onShown and onClosed. A
 * show marks the handler's attempt as loaded and may pop an info snackbar, while a close tells the
 * handler to move on to the next source. runWhenResumed lets callbacks defer work until the host
 * lifecycle is resumed.
 */
package com.drabedex.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.snackbar.Snackbar;

import app.ads.AdResourceIds;
import app.ads.AdStringIds;

public abstract class InterstitialAd2 {
    /**
     * Reset to 0 by the handler's showNext before each load; onShown and onClosed each add one.
     */
    public int showCount = 0;
    public Activity activity;
    public InterstitialAdsHandler handler;

    public abstract String getPlacement();

    public abstract boolean isLoaded();

    public abstract void load();

    public abstract boolean show();

    public InterstitialAd2(FragmentActivity activity, InterstitialAdsHandler interstitialAdsHandler) {
        this.activity = activity;
        this.handler = interstitialAdsHandler;
    }

    // Runs now if resumed, otherwise queues the task until the next resume
    public final void runWhenResumed(Runnable runnable) {
        InterstitialAdsHandler interstitialAdsHandler = this.handler;
        if (interstitialAdsHandler.lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            runnable.run();
            return;
        }
        // Removing and then adding moves an already queued task to the end of the LinkedHashSet.
        // Each task is therefore queued once and runs in the order of its latest request.
        interstitialAdsHandler.pendingTasks.remove(runnable);
        interstitialAdsHandler.pendingTasks.add(runnable);
    }

    public void release() {
    }

    public boolean allowsRepeat() {
        return false;
    }

    public void destroy() {
        // Default teardown is just release, which the handler also calls when it moves past this
        // ad.
        release();
    }

    public final void onClosed() {
        if (++this.showCount > 1) {
            getPlacement();
        } else {
            SystemClock.elapsedRealtime();
            getPlacement();
        }
        InterstitialAdsHandler interstitialAdsHandler = this.handler;
        if (interstitialAdsHandler.destroyed) {
            return;
        }
        // Advances the chain after a close, unless the handler has already been destroyed.
        interstitialAdsHandler.showNext();
    }

    public final void onShown() {
        int i = this.showCount + 1;
        this.showCount = i;
        if (i > 1) {
            getPlacement();
        } else {
            SystemClock.elapsedRealtime();
            getPlacement();
        }
        InterstitialAdsHandler interstitialAdsHandler = this.handler;
        if (interstitialAdsHandler.destroyed) {
            return;
        }
        // Requires maybeShow to have created counter first. Setting state 3 and loaded records
        // that the current attempt produced a shown ad.
        interstitialAdsHandler.counter.state = 3;
        interstitialAdsHandler.loaded = true;
        InterstitialAdsHandler.AdCounter adCounter = interstitialAdsHandler.counter;
        int i2 = adCounter.count + 1;
        adCounter.count = i2;
        if (i2 == 1) {
            SystemClock.uptimeMillis();
        }
        InterstitialAdsHandler.AdCounter adCounter2 = interstitialAdsHandler.counter;
        if ((adCounter2.count > 1) && adCounter2.state != 3) {
            SystemClock.uptimeMillis();
        }
        Context context = interstitialAdsHandler.activity;
        // The notice is skipped when there is no activity, when snackbarEnabled is off, or when
        // the coordinator layout is not in the view tree. Duration 0 is Snackbar.LENGTH_LONG.
        if (context == null || !interstitialAdsHandler.snackbarEnabled) {
            return;
        }
        String string = context.getString(AdStringIds.cxAds_fullscreenAdInfo);
        View coordinatorView = interstitialAdsHandler.activity.findViewById(AdResourceIds.cxMainCoordinatorLayout);
        if (coordinatorView != null) {
            Snackbar.make(coordinatorView, string, 0).show();
        }
    }
}
