/*
 * Google Mobile Ads banner in the controller's chain. showIn creates one AdView, sized and keyed
 * by the controller, and reuses it until destroyAd. requestAd loads it as non-personalized unless
 * the "ads_personalization" preference is true. The listener sends success to onBannerLoaded2 and
 * failure to onBannerLoadFailed, which makes the controller try the next banner.
 */
package com.drabedex.ads.banner;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.drabedex.ads.R;
import com.drabedex.utils.integrity.NetworkUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class AdmobBanner extends BaseAdBanner {

	private AdView adView;

	public AdmobBanner(Context context, AdController controller) { super(context, controller);}

    @Override
    public String getName() {
        return "Admob";
    }

    /**
     * onAdLoaded may fire more than once for the same view; BaseAdBanner's loadCount marks the
     * later calls as refreshes.
     */
    private final class AdmobListener extends AdListener {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            onBannerLoadFailed();
        }

        @Override
        public void onAdLoaded() {
            onBannerLoaded2();
        }

        @Override
        public void onAdOpened() {}

        @Override
        public void onAdClosed() {}

        @Override
        public void onAdLeftApplication() {}
    }

    @Override
    public void showIn(ViewGroup viewGroup) {
        // Built once and reused across showIn calls until destroyAd nulls it.
        if(adView == null )
        {
            adView = new AdView(context);
            adView.setAdSize(controller.getAdmobAdSize());
            adView.setAdUnitId(controller.getAdmobAdUnitId());
            adView.setId(R.id.mopub_id2);
            adView.setAdListener(new AdmobListener());
        }
        // The view is added only when no view with this id is already in the group, so a repeated
        // showIn does not clear and re-add it.
        if(viewGroup.findViewById(R.id.mopub_id2) == null) {
            viewGroup.removeAllViews();
            viewGroup.addView(adView);
        }
    }

    @Override
    public boolean canLoad(AdController.LoadState state) {
        // The only condition is NetworkUtils' hasInternet flag; load time and API level are not
        // checked here.
        NetworkUtils networkUtils = NetworkUtils.getInstance(context);
        if ( !networkUtils.hasInternet ) {
            logMessage("skip - no internet");
            return false;
        }
        return true;
    }

    @Override
    public void destroyAd() {
        if(adView != null) {
            try{
                adView.destroy();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        // Nulled even if destroy threw, so the next showIn always builds a new AdView.
        adView = null;
    }

    @Override
    public void requestAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // A missing preference reads as false, so ads are non-personalized by default.
        boolean adsPersonalization = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("ads_personalization", false);

        if( !adsPersonalization ) {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        AdRequest adRequest = requestBuilder.build();
        // adView must be non-null, which holds because loadNextBanner calls showIn before
        // loadBanner.
        adView.loadAd(adRequest);
    }
}
