/*
 * Tablet interstitial manager with a single MoPub module whose ad unit id comes from the
 * tabletInterstitialAdUnitId string. Unlike the phone manager, it adds no smart module and does
 * not override isTimeToShow.
 */
package com.drabedex.a6w.free.ads;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.ads.interstitial.InterstitialManager;
import com.drabedex.ads.interstitial.MoPubInterstitialModule;

public final class TabletInterstitialAds extends InterstitialManager
{
    public TabletInterstitialAds(FragmentActivity activity)
    {
        super(activity);
        // getName is safe to call here because super(activity) has set this.activity.
        addModule(new MoPubInterstitialModule(this.activity, this, getName()));
    }

    @Override
    protected final String getName()
    {
        return SystemHelper.getText(AppResources.Strings.tabletInterstitialAdUnitId, this.activity);
    }
}
