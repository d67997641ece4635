/*
 * Builds the tablet interstitial list with the same two sources, string keys and order as the
 * phone interstitial loader: SmartInterstitialManager first, then AdmobInterstitialModule.
 */
package com.drabedex.a6w.free.ads;

import app.res.StringResolver;

import androidx.fragment.app.FragmentActivity;

import app.ads.interstitial.AdmobInterstitialModule;
import app.ads.interstitial.SmartInterstitialManager;
import app.res.ids.StringKeys;

import com.drabedex.ads.interstitial.InterstitialAdsHandler;

public class TabletInterstitialAdsLoader extends InterstitialAdsHandler {
    public TabletInterstitialAdsLoader(FragmentActivity activity) {
        super(activity, activity.getLifecycle());
        // Both sources receive this handler as their callback target.
        ads.add(new SmartInterstitialManager(this.activity, this, StringResolver.resolve(StringKeys.CnshikSnaorAccLqwx, activity)));
        ads.add(new AdmobInterstitialModule(this.activity, this, StringResolver.resolve(StringKeys.j6q_iqrpbIlidbabrgcutIi, activity)));
    }
}
