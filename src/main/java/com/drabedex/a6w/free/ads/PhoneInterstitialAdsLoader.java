/*
 * Registers two interstitial sources in the inherited ads list, SmartInterstitialManager first and
 * AdmobInterstitialModule second, each built with an ad unit string resolved through
 * StringResolver against this activity.
 */
package com.drabedex.a6w.free.ads;

import app.res.StringResolver;

import androidx.fragment.app.FragmentActivity;

import app.ads.interstitial.AdmobInterstitialModule;
import app.ads.interstitial.SmartInterstitialManager;
import app.res.ids.StringKeys;

import com.drabedex.ads.interstitial.InterstitialAdsHandler;

public class PhoneInterstitialAdsLoader extends InterstitialAdsHandler {
    public PhoneInterstitialAdsLoader(FragmentActivity activity) {
        super(activity, activity.getLifecycle());
        // The first source uses the same string key as the first banner loader of the phone
        // handler.
        ads.add(new SmartInterstitialManager(this.activity, this, StringResolver.resolve(StringKeys.CnshikSnaorAccLqwx, activity)));
        ads.add(new AdmobInterstitialModule(this.activity, this, StringResolver.resolve(StringKeys.j6q_iqrpbIlidbabrgcutIi, activity)));
    }
}
