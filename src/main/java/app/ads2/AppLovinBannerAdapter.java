package app.ads2;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.drabedex.ads.banner.BannerAdLoader;

import app.ads.AdResourceIds;
import app.ads.AppLovinInitializer;
import app.ads.ConfigIds;
import resources.DimenIds;
import telvozo.AdUnit;

/**
 * AppLovin MAX banner adapter. Loading waits for AppLovinInitializer, then each refresh builds a
 * new MaxAdView.
 */
public final class AppLovinBannerAdapter
		extends BannerNetworkAdapter
{
	public MaxAdView adView;
	public AppLovinSdk sdk;

	public AppLovinBannerAdapter ( TelvoZoBanner telvoZoBanner, AppLovinSdk sdk )
	{
		super ( telvoZoBanner );
		this.sdk = sdk;
	}

	@Override
	public final void destroy()
	{
		// Teardown order: unschedule the refresh, drop the init callback so a late onReady cannot
		// schedule again, call super.destroy(), then stop auto-refresh and destroy the view.
		BannerAdLoader banner = (TelvoZoBanner) owner;
		if ( banner != null )
			banner.handler.pendingActions.remove ( refreshRunnable );

		AppLovinInitializer.InitCallback callback = this.bannerAdapterListener;
		// The initializer is created here if absent, so the removal below always has an instance.
		if ( AppLovinInitializer.instance == null )
			AppLovinInitializer.instance = new AppLovinInitializer ();
		AppLovinInitializer initializer = AppLovinInitializer.instance;
		// Removal synchronises on the callbacks list itself.
		synchronized ( initializer.pendingCallbacks )
		{
			initializer.pendingCallbacks.remove ( callback );
		}

		super.destroy();

		if ( adView != null )
			adView.stopAutoRefresh ();
		if ( adView != null )
			adView.destroy ();
	}

	@Override
	public final void load ( AdUnit adUnit )
	{
		super.load ( adUnit );
		// bannerAdapterListener goes to whenInitialized. Its onReady schedules refreshRunnable,
		// and onTimeout calls logAdUnit() then reportFailure().
		AppLovinInitializer.whenInitialized ( getActivity(), this.bannerAdapterListener );
	}

	public final MaxAdViewAdListener adListener = new MaxAdViewAdListener ()
	{
		@Override
		public final void onAdLoaded ( MaxAd ad )
		{
			reportLoaded();
		}

		@Override
		public final void onAdLoadFailed ( String adUnitId, MaxError error )
		{
			// With owner null there is nothing to report to, so the adapter only calls logAdUnit() and stops
			// the view refreshing. Otherwise the failure goes to reportFailure().
			if ( owner == null )
			{
				logAdUnit();
				if ( adView != null )
					adView.stopAutoRefresh ();
			}
			else
			{
				if ( error != null )
					error.toString ();
				reportFailure();
			}
		}

		@Override
		public final void onAdDisplayed ( MaxAd ad )
		{
		}

		@Override
		public final void onAdHidden ( MaxAd ad )
		{
		}

		@Override
		public final void onAdClicked ( MaxAd ad )
		{
		}

		@Override
		public final void onAdCollapsed ( MaxAd ad )
		{
		}

		@Override
		public final void onAdExpanded ( MaxAd ad )
		{
		}

		@Override
		public final void onAdDisplayFailed ( MaxAd ad, MaxError error )
		{
		}

	};

	public final AppLovinInitializer.InitCallback bannerAdapterListener = new AppLovinInitializer.InitCallback ()
	{
		@Override
		public void onReady ()
		{
			AppLovinBannerAdapter.this.logAdUnit();
			BannerAdLoader banner = (TelvoZoBanner) AppLovinBannerAdapter.this.owner;
			if ( banner != null )
				banner.handler.runWhenResumed ( refreshRunnable );
		}

		@Override
		public void onTimeout ()
		{
			AppLovinBannerAdapter.this.logAdUnit();
			AppLovinBannerAdapter.this.reportFailure();
		}
	};

	public final Runnable refreshRunnable = new Runnable ()
	{
		@Override
		public void run ()
		{
			try
			{
				// The old view is stopped and destroyed before a new one replaces it in adView.
				if ( adView != null )
				{
					adView.stopAutoRefresh ();
					adView.destroy ();
				}
				adView = new MaxAdView ( ((AdUnit) adUnit).getId(), sdk, getActivity() );
				adView.setExtraParameter ( "allow_pause_auto_refresh_immediately", "true" );

				// Tablets take a fixed pixel height from resources. Phones use MAX's adaptive
				// height in dp, converted to px, e.g. 50 dp at density 2.0 gives 100 px.
				if ( getActivity().getResources ()
						.getBoolean ( ConfigIds.cx_isTablet ) )
				{
					int height = getActivity().getResources ()
							.getDimensionPixelSize (
									DimenIds.cx_tabletBannerHeight );

					FrameLayout.LayoutParams layoutParams;
					layoutParams = new FrameLayout.LayoutParams (
							FrameLayout.LayoutParams.MATCH_PARENT,
							height );
					adView.setLayoutParams ( layoutParams );
				}
				else
				{
					MaxAdFormat adFormat = MaxAdFormat.BANNER;
					int height = adFormat.getAdaptiveSize ( getActivity() )
							.getHeight ();
					int heightPx = AppLovinSdkUtils.dpToPx ( getActivity(), height );
					logAdUnit();

					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams (
							FrameLayout.LayoutParams.MATCH_PARENT,
							heightPx );
					adView.setLayoutParams ( layoutParams );

					// "adaptive_banner" is set only on the phone path, which is the one using the
					// adaptive height.
					adView.setExtraParameter ( "adaptive_banner", "true" );
				}

				adView.setId ( AdResourceIds.mopub_id4 );
				adView.setListener ( adListener );

				((TelvoZoBanner) owner).handler.bannerLayout.removeAllViews ();
				((TelvoZoBanner) owner).handler.bannerLayout.addView ( adView );

				// loadAd comes last, after the listener is set and the view is attached to the
				// container.
				adView.loadAd ();
			}
			catch ( Exception ex )
			{
				// Any exception while building or loading the view leads to reportFailure(), as a failed load
				// does.
				reportFailure();
			}
		}
	};
}
