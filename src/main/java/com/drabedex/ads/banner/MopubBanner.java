/*
 * MoPub banner in the controller's chain. canLoad requires internet, API 16 or later and no more
 * than 30 seconds spent in the current load cycle. showIn creates one MoPubView with this object
 * as its listener. requestAd chooses the primary or the fallback ad unit from the controller's
 * last update time and then loads. Listener callbacks and request exceptions both feed the base
 * class outcome handlers.
 */
package com.drabedex.ads.banner;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.drabedex.ads.R;
import com.drabedex.utils.integrity.NetworkUtils;
import com.crashlytics.android.Crashlytics;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MopubBanner extends BaseAdBanner implements MoPubView.BannerAdListener {

    protected MoPubView mopubView;


    public MopubBanner(Context context, AdController controller) { super(context, controller);}


    @Override
    public String getName() {
        return "Mopub";
    }

    @Override
    public boolean canLoad(AdController.LoadState state) {
        NetworkUtils networkUtils = NetworkUtils.getInstance(context);
        if ( !networkUtils.hasInternet ) {
            logMessage("skip - no internet");
            return false;
        }
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
            logMessage("skip - android version below jelly bean (api 16)");
            return false;
        }

        // The clock covers the whole cycle. For example, if Admob failed after 31 s, elapsed is
        // 31000 > 30000, so MoPub is skipped and the chain falls to the fallback.
        if ( state.getElapsedMillis() > 30_000 ) {
            logMessage("skip - too long total loading time");
            return false;
        }

        return true;
    }

    @Override
    public final void showIn(ViewGroup viewGroup) {
        if(mopubView == null)
        {
            mopubView = new MoPubView(context, null);
            mopubView.setId(R.id.mopub_id4);
            mopubView.setBannerAdListener(this);
        }
        if(viewGroup.findViewById(R.id.mopub_id4) == null) {
            viewGroup.removeAllViews();
            viewGroup.addView(mopubView);
        }
    }

    @Override
    public final void destroyAd() {
        if ( mopubView != null ) {
            // The listener is detached before destroy so that callbacks arriving after replacement
            // do not reach this banner's outcome handlers.
            mopubView.setBannerAdListener(null);
            mopubView.destroy();
        }
        mopubView = null;
    }

    @Override
    public void requestAd() {
        try {
            long currentTime = System.currentTimeMillis();
            // Strict comparison: with lastUpdate at T, a request at T+11 h uses the primary unit,
            // while one at exactly T+12 h or later, or any request when lastUpdate is 0, uses the
            // fallback unit.
            long lastUpdate = controller.getLastAdUpdateTime();
            // Use the primary ad unit within 12 hours of the last update
            if ( currentTime < lastUpdate + 43_200_000L )
                mopubView.setAdUnitId(controller.getMopubAdUnitId());
            else
                mopubView.setAdUnitId(controller.getMopubFallbackAdUnitId());
            mopubView.loadAd();
        } catch ( Exception exception ) {
            exception.printStackTrace();
            Crashlytics.logException(exception);
            // Any exception during setup or loading counts as a failed load, so the controller
            // moves to the next banner instead of stalling.
            onBannerLoadFailed();
        }
    }

    /**
     * Every call, including later ones for the same view, goes through onBannerLoaded2, where
     * loadCount decides whether it counts as a refresh.
     */
    @Override
    public void onBannerLoaded(MoPubView view) {
        onBannerLoaded2();
    }

    @Override
    public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
        onBannerLoadFailed();
    }

    @Override
    public void onBannerClicked(MoPubView view) {}

    @Override
    public void onBannerExpanded(MoPubView view) {}

    @Override
    public void onBannerCollapsed(MoPubView view) {}

}
