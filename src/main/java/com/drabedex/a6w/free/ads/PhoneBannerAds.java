/*
 * Phone banner controller that adds three banners in a fixed order: the smart banner, then MoPub,
 * then AdMob. Each override hands the base controller one value: ad unit ids and the network tag
 * from string resources, the container and title view ids, and the last update time from
 * subscription preferences. It also supplies a SMART_BANNER size for AdMob and fixed house ad and
 * app keys.
 */
package com.drabedex.a6w.free.ads;

import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.a6w.prefs2.SubscriptionPrefs;
import com.drabedex.ads.banner.AdController;
import com.drabedex.ads.banner.AdmobBanner;
import com.drabedex.ads.banner.MopubBanner;
import com.drabedex.ads.banner.SmartBannerAd;
import com.google.android.gms.ads.AdSize;

public final class PhoneBannerAds extends AdController
{
    public PhoneBannerAds(FragmentActivity activity)
    {
        super(activity);

        // getNetworkTag runs inside the constructor, so it depends on super(activity) having set
        // this.activity.
        addBanner(new SmartBannerAd(activity, this, getNetworkTag()));
        addBanner(new MopubBanner  (activity, this));
        addBanner(new AdmobBanner  (activity, this));
    }

    @Override
    protected final String getAdmobAdUnitId()
    {
        return SystemHelper.getText(AppResources.Strings.admobPublisherId, this.activity);
    }

    @Override
    protected final long getLastAdUpdateTime()
    {
        // The stored subscription time serves as the last ad update time.
        return SubscriptionPrefs.getSubscriptionTime(this.activity);
    }

    @Override
    protected final String getMopubAdUnitId()
    {
        return SystemHelper.getText(AppResources.Strings.mopubAdUnitId, this.activity);
    }

    @Override
    protected final String getMopubFallbackAdUnitId()
    {
        return SystemHelper.getText(AppResources.Strings.mopubFallbackAdUnitId, this.activity);
    }

    @Override
    protected final AdSize getAdmobAdSize()
    {
        // SMART_BANNER sizes to the screen width; the tablet controller uses the fixed BANNER size
        // instead.
        return AdSize.SMART_BANNER;
    }

    @Override
    protected final String getNetworkTag()
    {
        return SystemHelper.getText(AppResources.Strings.networkTag, this.activity);
    }

    @Override
    protected final int getContainerId()
    {
        return AppResources.Ids.adContainer;
    }

    @Override
    protected final int getTitleId()
    {
        return AppResources.Ids.adTitle;
    }

    @Override
    protected final String getHouseAdUnitId()
    {
        return "a6winappad";
    }

    /**
     * Apart from the AdMob size, this key is the only value that differs from TabletBannerAds.
     */
    @Override
    protected final String getAppKey()
    {
        return "phonebanner";
    }
}
