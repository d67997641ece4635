/*
 * Tablet main screen of the free build, adding the tablet banner and tablet interstitial
 * controllers to StandardActivity. The Lifecycle hooks show banners in onStart2 and hide them in
 * onStop2. The Resettable hooks restart the interstitial cycle, and isReady passes back the result
 * of trying to show one. The ad objects must exist before super.onCreate and are released before
 * super.onDestroy.
 */
package com.drabedex.a6w.free;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.drabedex.a6w.StandardActivity;
import com.drabedex.a6w.free.ads.AdTimingReporter;
import com.drabedex.a6w.free.ads.TabletBannerAds;
import com.drabedex.a6w.free.ads.TabletInterstitialAds;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.ads.banner.AdController;
import com.drabedex.ads.checks.AdSizeCheck;
import com.drabedex.ads.interstitial.InterstitialManager;
import com.drabedex.utils.integrity.RootDetector;
import com.drabedex.utils.lifecycle.Lifecycle;
import com.drabedex.utils.lifecycle.Resettable;

public class TabletActivity extends StandardActivity implements Lifecycle, Resettable
{
    private AdController bannerAds;
    private InterstitialManager interstitialAds;

    @Override public final void onStart2(){this.bannerAds.showAds();}
    @Override public final void onStop2(){this.bannerAds.hideAds();}
    @Override public final void reset(){this.interstitialAds.start();}
    @Override public final boolean isReady(){return this.interstitialAds.show();}

    @Override
    public void onDestroy()
    {
        this.bannerAds.destroy();
        this.interstitialAds.destroy();
        super.onDestroy();
    }

    @Override
    public final RootDetector getDetector()
    {
        // When the detector-disabled preference is set, this returns a detector built with false.
        // Otherwise the banner-too-small check from AdSizeCheck supplies the flag. An absent
        // preference defaults to false.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SystemHelper.getText(AppResources.Strings.detectorDisabledKey, this), false) ? new RootDetector(false) : new RootDetector(new AdSizeCheck().isBannerTooSmall());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        this.bannerAds = new TabletBannerAds(this);
        this.interstitialAds = new TabletInterstitialAds(this);

        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so banner load timings go to AdTimingReporter only from then
        // on.
        this.bannerAds.loadListener = new AdTimingReporter();
    }
}
