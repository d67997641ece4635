/*
 * Tablet counterpart of the phone ad activity, built on TitledActivity: it hosts banner and
 * interstitial ads through tablet ads handler and loader classes and builds the exercise timer
 * from the same preference and banner size test.
 */
package com.drabedex.a6w.free;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import app.ads.AdsHost;
import app.base.TitledActivity;
import app.res.StringResolver;
import app.res.ids.StringKeys;
import timer.ExerciseTimer;

import com.drabedex.a6w.free.ads.TabletActivityAdsHandler;
import com.drabedex.a6w.free.ads.TabletInterstitialAdsLoader;
import com.google.android.gms.ads.AdSize;

import dialog.AdRequestHolder;

public class TabletAdsActivity extends TitledActivity implements AdsHost {
    public TabletActivityAdsHandler adsHandler;
    public TabletInterstitialAdsLoader interstitialLoader;

    @Override
    public final void reloadBanner() {
        // Banner refresh is handed to runWhenResumed on the tablet ads handler.
        adsHandler.runWhenResumed(adsHandler.refreshTask);
    }

    @Override
    public final ExerciseTimer createTracker() {
        // A true preference gives a timer with false, with no banner check.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(StringResolver.resolve(StringKeys.erlmqbsCojnpqsaww_Onprw_Ceycfoa, this), false))
            return new ExerciseTimer(false);
        byte[] bytes = Base64.decode("Z29vZ2xlYWRzLmcuZG91YmxlY2xpY2submV0", 0);

        new String(bytes);

        // show is set only if the banner width is under 320 or its height under 50; at 320 by 50
        // it stays false.
        boolean show = false;
        if (AdSize.BANNER.getWidth() < 320 || AdSize.BANNER.getHeight() < 50 || AdSize.BANNER.getWidth() < 320 || AdSize.BANNER.getHeight() < 50) {
            show = true;
        }
        return new ExerciseTimer(show);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both ad helpers exist before super.onCreate runs, and pendingAd is filled once it
        // returns.
        adsHandler = new TabletActivityAdsHandler(this);
        interstitialLoader = new TabletInterstitialAdsLoader(this);
        super.onCreate(savedInstanceState);
        adsHandler.pendingAd = new AdRequestHolder();
    }
    @Override
    public final boolean isInterstitialLoaded() {
        // Gives true only if nothing is showing and the current ad is present, loaded and
        // repeatable.
        return !interstitialLoader.showing && interstitialLoader.currentAd != null && interstitialLoader.currentAd.isLoaded() && interstitialLoader.currentAd.allowsRepeat();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void pauseAds() {
        adsHandler.hide();
    }

    @Override
    public final void showInterstitial() {
        interstitialLoader.maybeShow();
    }

    @Override
    public final boolean canShowInterstitial() {
        return interstitialLoader.tryShow();
    }
}
