/*
 * Tablet variant of the banner slot. The TelvoZoBanner comes first as on phones, but the second
 * entry is an AdMobBannerLoader with a fixed size instead of a SmartBannerAd. The view ids match
 * the phone handler; only the placement name differs.
 */
package com.drabedex.a6w.free.ads;

import app.res.StringResolver;

import androidx.fragment.app.FragmentActivity;

import app.ads2.TelvoZoBanner;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;

import com.drabedex.ads.banner.AdMobBannerLoader;
import com.drabedex.ads.banner.BannerAdsHandler;
import com.google.android.gms.ads.AdSize;

public class TabletActivityAdsHandler extends BannerAdsHandler {
    public TabletActivityAdsHandler(FragmentActivity activity) {
        super(activity, activity.getLifecycle());

        loaders.add(new TelvoZoBanner(activity, this, StringResolver.resolve(StringKeys.CnshikSnaorAccLqwx, this.activity)));
        // AdSize(-1, 90) asks for full width (-1 is the AdMob FULL_WIDTH value) at 90 dp high;
        // AdMobBannerLoader applies it when attachTo first builds its AdView.
        loaders.add(new AdMobBannerLoader(StringResolver.resolve(StringKeys.j6q_iqrpbBycmozIm, this.activity),
                new AdSize(-1, 90), this, activity));
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final int getLabelViewId() {
        return ResourceIds.vnch_yfzSigshxoSnculigts;
    }

    @Override
    public final int getContainerViewId() {
        return ResourceIds.vnch_yfzSigshxoMnao;
    }

    @Override
    public final String getPlacementName() {
        return "tabletbanner";
    }
}
