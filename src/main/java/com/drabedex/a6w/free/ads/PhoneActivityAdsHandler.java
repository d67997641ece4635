/*
 * Sets up the phone banner slot by queuing two loaders on the inherited list: a TelvoZoBanner,
 * then a SmartBannerAd. Each gets an ad unit string resolved from the activity. The base handler
 * tries them in list order before it falls back to its HomeBannerAd.
 */
package com.drabedex.a6w.free.ads;

import app.res.StringResolver;

import androidx.fragment.app.FragmentActivity;

import app.ads2.TelvoZoBanner;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;

import com.drabedex.ads.banner.BannerAdsHandler;

import ads.SmartBannerAd;

public class PhoneActivityAdsHandler extends BannerAdsHandler {

    public PhoneActivityAdsHandler(FragmentActivity activity) {
        super(activity, activity.getLifecycle());
        // Order matters: loadNext walks this list from index 0, so this loader is tried first on
        // every fresh load.
        loaders.add(new TelvoZoBanner(activity, this, StringResolver.resolve(StringKeys.CnshikSnaorAccLqwx, this.activity)));
        loaders.add(new SmartBannerAd(activity, this, StringResolver.resolve(StringKeys.j6q_iqrpbBycmozIm, this.activity)));
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final int getLabelViewId() {
        // The label and container ids are the same as in the tablet handler, so both layouts must
        // define these views.
        return ResourceIds.vnch_yfzSigshxoSnculigts;
    }

    @Override
    public final int getContainerViewId() {
        return ResourceIds.vnch_yfzSigshxoMnao;
    }

    @Override
    public final String getPlacementName() {
        return "phonebanner";
    }
}
