package app.ads2;

import android.util.DisplayMetrics;

import com.android.billingclient.api.d0_2;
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
public final class AdMobBannerAdapter extends d0_2
{
    public AdView adView;

    public AdMobBannerAdapter(TelvoZoBanner telvoZoBanner)
    {
        super(telvoZoBanner);
    }

    @Override
    public final void i()
    {
        d();
        if ( adView != null )
            adView.resume ();
    }

    @Override
    public final void h()
    {
        d();
        if ( adView != null )
            adView.pause ();
    }

    /**
     * The pending load is unscheduled before super.g() and destroy, so a queued run does not build
     * a new view after teardown.
     */
    @Override
    public final void g()
    {
        BannerAdLoader banner = (TelvoZoBanner) b;
        if ( banner != null )
            banner.handler.pendingActions.remove ( adLoadRunnable );

        super.g ();
        if ( adView != null )
            adView.destroy ();
    }

    @Override
    public final void k (AdUnit adUnit)
    {
        // The load is scheduled only after super.k(adUnit). The runnable reads the unit id from c.
        super.k(adUnit);
        BannerAdLoader banner = (TelvoZoBanner) b;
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
                    adView = new AdView ( b() );

                    // anchored adaptive banner as wide as the screen in dp
                    DisplayMetrics displayMetrics = new DisplayMetrics ();
                    b().getWindowManager ().getDefaultDisplay ().getMetrics ( displayMetrics );
                    // Converts screen width to dp, e.g. 1080 px at density 2.625 gives 411.4 dp,
                    // cast down to 411.
                    float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
                    adView.setAdSize ( AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize ( b(), (int) dpWidth ) );
                    adView.setId ( AdResourceIds.mopub_id2 );
                    adView.setAdListener ( new AdMobListener() );

                    ((TelvoZoBanner) b).handler.bannerLayout.removeAllViews ();
                    ((TelvoZoBanner) b).handler.bannerLayout.addView ( adView );
                }

                AdRequest adRequest = new AdRequest.Builder ().build ();
                // Size and unit id are both set before loadAd, as AdView requires.
                adView.setAdUnitId ( ((AdUnit) c).getId ());
                adView.loadAd ( adRequest );
            }
            catch (Exception ex)
            {
                e ();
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
            AdMobBannerAdapter.this.e ();
        }

        @Override
        public final void onAdLoaded ()
        {
            // A successful load is reported through f().
            AdMobBannerAdapter.this.f();
        }

        @Override
        public final void onAdOpened ()
        {
        }
    }
}
