/*
 * Last-resort banner that never fails. It shows a random drawable from a fixed set and opens the
 * matching store page on click. It reports success at once and sets a 30-second timer. On each
 * tick it either asks the controller to retry the ad networks or shows another promo. Its handler
 * timer and the controller's ConnectionChecker both call onNetworkRestored, which replaces this
 * banner whenever the chain restarts.
 */
package com.drabedex.ads.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabedex.ads.R;
import com.drabedex.utils.system.android.referrer.UtmReferrer;

import java.util.Random;

public final class PromoBanner extends BaseAdBanner {

	protected ImageView imageView;
	private Random random = new Random(System.currentTimeMillis());

    /**
     * Trace: the first requestAd makes loadCount 1, so at 30 s isRefresh is false and a second
     * promo loads (loadCount 2). At 60 s, if online, onNetworkRestored destroys this banner and
     * restarts the chain; if offline, another promo is shown.
     */
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {

            // A missing checker is treated as online.
            boolean connected = (controller.connectionChecker == null
                    || controller.connectionChecker.isConnected());

            if( connected && isRefresh() ) {
                controller.onNetworkRestored();
            }
            else {
                requestAd();
            }
            return true;
        }
    };

    /**
     * Bound to the Looper of the thread that constructs the banner; every tick uses what=0.
     */
    private Handler handler = new Handler(callback);

	public PromoBanner(Context context, AdController controller)
    {
        super(context, controller);
	}

	@Override
	public boolean canLoad(AdController.LoadState state) {
		// Always accepts, so the fallback can be shown whatever the LoadState.
		return true;
	}

	@Override
	public void showIn(ViewGroup viewGroup) {
        // Unlike the other banners, a new ImageView is created on every showIn.
        imageView = new ImageView(context);
        imageView.setId(R.id.mopub_id1);
        viewGroup.removeAllViews();
        viewGroup.addView(imageView);
	}

	@Override
	public void destroyAd() {
        // Cancelling the pending tick keeps a replaced promo from reloading or restarting the
        // chain; clearing the background releases the drawable.
        handler.removeMessages(0);

        if ( imageView != null )
        {
            ViewCompat.setBackground(imageView,null);
        }

	}

	@Override
	public void requestAd() {

        // Parallel to pakages: index i here must match index i there, so both arrays need the same
        // length and order.
        int[] ids = { R.drawable.ad_a6w
                , R.drawable.ad_absii
                , R.drawable.ad_hiit
                , R.drawable.ad_hourlychime
                , R.drawable.ad_alarmclock
                , R.drawable.ad_homeworkouts
                , R.drawable.ad_sportstracker };

        final String[] pakages = {
                "com.drabedex.a6w"
                , "com.drabedex.abs.ii"
                , "com.drabedex.hiit"
                , "com.drabedex.hourlychime"
                , "com.drabedex.alarmclock"
                , "com.drabedex.home.workouts"
                , "com.drabedex.sportstracker"
        };

        int index;
        int id;
        String pkg;
        do {
            // nextInt(n) already returns 0..n-1, so the modulo and abs leave it unchanged; for
            // example, 3 selects the fourth drawable and package. The loop rejects the running
            // app's own package, so at least one entry must differ from it or the loop never ends.
            index = Math.abs(random.nextInt(ids.length) % ids.length);
            id = ids[index];
            pkg = pakages[index];
        } while (pkg.equals(context.getPackageName()));

        // imageView comes from showIn, which must have run first.
        imageView.setBackgroundResource(id);
        // The anonymous listener needs an effectively final copy, because pkg is reassigned in the
        // loop.
        final String packageName = pkg;
        imageView.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    try
                    {
                        UtmReferrer referrer = new UtmReferrer(
                                controller.getHouseAdUnitId()
                                , controller.getAppKey());
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + referrer.getReferrer()));
                        context.startActivity(i);
                    }
                    catch ( Exception e )
                    {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        context.startActivity(i);
                    }
                }
            });

            // Clearing first keeps a single pending tick even when requestAd runs again before the
            // timer fires.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 30000); // Next load in 30 seconds

            // Success is reported synchronously on every call, so this banner never triggers
            // loadNextBanner; its first report starts connection polling.
            onBannerLoaded2();
	}

    @Override
    public String getName() {
        return "HomeAd";
    }
}
