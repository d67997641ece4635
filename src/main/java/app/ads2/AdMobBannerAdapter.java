package app.ads2;

import android.util.DisplayMetrics;

import com.drabedex.ads.banner.BannerAdLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdResourceIds;
import telvozo.AdUnit;

/**
 * Banner adapter that builds a fresh AdMob AdView each time adLoadRunnable runs.
 */
public final class AdMobBannerAdapter extends BannerNetworkAdapter
{
    public AdView adView;

    public AdMobBannerAdapter(TelvoZoBanner telvoZoBanner)
    {
        super(telvoZoBanner);
    }

    @Override
    public final void resume()
    {
        logAdUnit();
        if ( adView != null )
            adView.resume ();
    }

    @Override
    public final void pause()
    {
        logAdUnit();
        if ( adView != null )
            adView.pause ();
    }

    /**
     * The pending load is unscheduled before super.destroy() and the view is destroyed, so a queued run does not build
     * a new view after teardown.
     */
    @Override
    public final void destroy()
    {
        BannerAdLoader banner = (TelvoZoBanner) owner;
        if ( banner != null )
            banner.handler.pendingActions.remove ( adLoadRunnable );

        super.destroy();
        if ( adView != null )
            adView.destroy ();
    }

    @Override
    public final void load(AdUnit adUnit)
    {
        // The load is scheduled only after super.load(adUnit). The runnable reads the unit id from adUnit.
        super.load(adUnit);
        BannerAdLoader banner = (TelvoZoBanner) owner;
        if ( banner != null )
            banner.handler.runWhenResumed( adLoadRunnable );
    }

    public Runnable adLoadRunnable = new Runnable ()
    {
        @Override
        public void run ()
        {
            try
            {
                // An AdView accepts its size and unit id only once, so each run destroys the old
                // view and builds a new one. That also means the null check below always passes.
                if ( adView != null )
                {
                    adView.destroy ();
                    adView = null;
                }
                if ( adView == null )
                {
                    adView = new AdView ( getActivity() );

                    // anchored adaptive banner as wide as the screen in dp
                    DisplayMetrics displayMetrics = new DisplayMetrics ();
                    getActivity().getWindowManager ().getDefaultDisplay ().getMetrics ( displayMetrics );
                    // Converts screen width to dp, e.g. 1080 px at density 2.625 gives 411.4 dp,
                    // cast down to 411.
                    float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
                    adView.setAdSize ( AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize ( getActivity(), (int) dpWidth ) );
                    adView.setId ( AdResourceIds.mopub_id2 );
                    adView.setAdListener ( new AdMobListener() );

                    ((TelvoZoBanner) owner).handler.bannerLayout.removeAllViews ();
                    ((TelvoZoBanner) owner).handler.bannerLayout.addView ( adView );
                }

                AdRequest adRequest = new AdRequest.Builder ().build ();
                // Size and unit id are both set before loadAd, as AdView requires.
                adView.setAdUnitId ( ((AdUnit) adUnit).getId ());
                adView.loadAd ( adRequest );
            }
            catch (Exception ex)
            {
                reportFailure();
            }

        }
    };


    public final class AdMobListener extends AdListener
    {
        @Override
        public final void onAdClosed ()
        {
        }

        @Override
        public final void onAdFailedToLoad ( LoadAdError errorCode )
        {
            errorCode.toString ();
            AdMobBannerAdapter.this.reportFailure();
        }

        @Override
        public final void onAdLoaded ()
        {
            // A successful load is reported through reportLoaded().
            AdMobBannerAdapter.this.reportLoaded();
        }

        @Override
        public final void onAdOpened ()
        {
        }
    }
}
