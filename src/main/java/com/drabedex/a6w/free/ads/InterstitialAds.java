/*
 * Phone interstitial manager that registers two modules in order. The first is tagged with the
 * networkTag string; the second is a MoPub module keyed by the ad unit id that getName returns.
 */
package com.drabedex.a6w.free.ads;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.ads.interstitial.InterstitialManager;
import com.drabedex.ads.interstitial.MoPubInterstitialModule;
import com.drabedex.ads.interstitial.SmartInterstitialModule;

public final class InterstitialAds extends InterstitialManager
{
    public InterstitialAds(FragmentActivity activity)
    {
        super(activity);

        addModule(new SmartInterstitialModule(this.activity, this, SystemHelper.getText(AppResources.Strings.networkTag, activity)));
        // getName reads this.activity, which super(activity) has already set by this point.
        addModule(new MoPubInterstitialModule(this.activity, this, getName()));
    }

    @Override
    protected final String getName()
    {
        return SystemHelper.getText(AppResources.Strings.mopubInterstitialAdUnitId, this.activity);
    }

    /**
     * Keeps the base timing rule unchanged while making the method final here.
     */
    @Override
    protected final boolean isTimeToShow()
    {
        return super.isTimeToShow();
    }
}
