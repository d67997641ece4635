/*
 * Phone drawer activity that hosts banner and interstitial ads through an ads handler and an
 * interstitial loader, and builds the exercise timer with a flag taken from a stored preference
 * and the banner size.
 */
package com.drabedex.a6w.free;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import app.ads.AdsHost;
import app.base.BaseDrawerActivity;
import app.res.StringResolver;
import app.res.ids.StringKeys;
import timer.ExerciseTimer;

import com.drabedex.a6w.free.ads.PhoneActivityAdsHandler;
import com.drabedex.a6w.free.ads.PhoneInterstitialAdsLoader;
import com.google.android.gms.ads.AdSize;

import dialog.AdRequestHolder;

public class FreeAdsActivity extends BaseDrawerActivity implements AdsHost {
    public PhoneActivityAdsHandler adsHandler;
    public PhoneInterstitialAdsLoader interstitialLoader;

    @Override
    public final void reloadBanner() {
        // The refresh goes through runWhenResumed on the ads handler instead of running directly.
        adsHandler.runWhenResumed(adsHandler.refreshTask);
    }

    @Override
    public final ExerciseTimer createTracker() {
        // When the resolved preference is true the timer gets false and the banner size check is
        // skipped.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(StringResolver.resolve(StringKeys.erlmqbsCojnpqsaww_Onprw_Ceycfoa, this), false))
            return new ExerciseTimer(false);

        byte[] bytes = Base64.decode("Z29vZ2xlYWRzLmcuZG91YmxlY2xpY2submV0", 0);
        new String(bytes);
        
        // show becomes true only when the banner is narrower than 320 or shorter than 50; a 320 by
        // 50 banner leaves it false, while a 300 wide one would set it true.
        boolean show = false;
        if (AdSize.BANNER.getWidth()  < 320
                || AdSize.BANNER.getHeight() < 50
                || AdSize.BANNER.getWidth()  < 320
                || AdSize.BANNER.getHeight() < 50) {
            show = true;
        }
        return new ExerciseTimer(show);
    }

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        // The handler and loader are built before super.onCreate so they exist while the base
        // activity sets itself up; pendingAd is assigned afterwards.
        adsHandler = new PhoneActivityAdsHandler(this);
        interstitialLoader = new PhoneInterstitialAdsLoader(this);
		super.onCreate(savedInstanceState);
        adsHandler.pendingAd = new AdRequestHolder();
	}
    @Override
    public final boolean isInterstitialLoaded() {
        // True only when no interstitial is showing and the current ad exists, is loaded and
        // allows repeat; any failing check gives false.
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
