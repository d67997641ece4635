/*
 * Base for each banner the controller can try. loadBanner resets this banner's counters and calls
 * the subclass's requestAd. Subclasses report the outcome through onBannerLoaded2 or
 * onBannerLoadFailed, which update the controller's shared LoadState. A first success is reported
 * to loadListener and, for the fallback, starts connection polling; a failure asks the controller
 * for the next banner. Subclasses supply canLoad, showIn, requestAd and getName, and may override
 * destroyAd.
 */
package com.drabedex.ads.banner;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

public abstract class BaseAdBanner {

    private final String logTag = "cx_smart_ads";
    /**
     * Counts both successes and failures since the last loadBanner; a value above 1 marks a
     * refresh.
     */
    private int loadCount = 0;
    long loadStartMillis;
    long loadEndMillis;
    Context context;
    AdController controller;

    public BaseAdBanner(Context context, AdController controller) {
        this.context = context;
        this.controller = controller;
    }

    /**
     * Handles banner loading finished successfully
	 */
    protected final void onBannerLoaded2() {
        // The first callback after loadBanner makes this 1 and logs the load time; a second
        // callback makes it 2 and is logged as a refresh.
        loadCount++;
        if(!isRefresh()){
            loadEndMillis = SystemClock.elapsedRealtime();
            logMessage("banner loaded | time = "+(loadEndMillis - loadStartMillis));
        }
        else
            logMessage("banner refreshed");

        if( !controller.destroyed){
            // Non-null here because initAndLoad creates a LoadState before any banner is loaded.
            AdController.LoadState loadState = controller.loadState;
            loadState.state = AdController.BannerState.BANNER_LOADED;
            loadState.loadCount++;
            // Only the first success fixes loadedAt. For example, if Admob fails at 4 s and Mopub
            // loads at 6 s, the reported time is about 6000 ms, failed attempt included.
            if( loadState.loadCount == 1 )
                loadState.loadedAt = SystemClock.uptimeMillis();

            // Only the first load is reported
            if( controller.loadState.loadCount <= 1 ) {
                long elapsedMillis = controller.loadState.getElapsedMillis();
                if( this == controller.fallbackBanner ) {
                    // Watch the connection to retry the ad networks
                    AdController.ConnectionChecker connectionChecker = controller.connectionChecker;
                    // Seeds the checker with the current state, so the first poll calls
                    // onNetworkRestored only on a real change. If the network is already up now,
                    // that poll sees no change and polling stops.
                    connectionChecker.connected = connectionChecker.isConnected();
                    connectionChecker.removeMessages(0);
                    connectionChecker.sendEmptyMessageDelayed(0, 10000);
                }
                if( controller.loadListener != null )
                    controller.loadListener.onLoadTime(elapsedMillis);
            }
        }
    }

    /**
	 * Handles banner loading failed status
	 */
    protected final void onBannerLoadFailed() {
        // Failures raise loadCount too, so a failure after a success is logged as a refresh
        // failure.
        loadCount++;
        if(!isRefresh()) {
            loadEndMillis = SystemClock.elapsedRealtime();
            logMessage("banner load failed | time = " + (loadEndMillis - loadStartMillis));
        }
        else
            logMessage("banner load failed on refresh");

        // loadNextBanner destroys this banner and moves on to the next candidate, or to the
        // fallback.
        if( !controller.destroyed) controller.loadNextBanner();
	}

    /**
     * Destroys banner
     */
    public void destroy()
    {
        destroyAd();
    }

    /**
     * Loads banner
     */
    public final void loadBanner()
    {
        logMessage("load banner");
        // Resets per-banner timing; it uses elapsedRealtime, which counts deep sleep, unlike
        // LoadState's uptimeMillis.
        loadCount = 0;
        loadStartMillis = SystemClock.elapsedRealtime();
        loadEndMillis = 0;
        requestAd();
    }

    /**
     * Whether banner is in refresh mode
     */
    public final boolean isRefresh(){
        // The check is > 1 rather than >= 1, so the first callback after loadBanner is never
        // treated as a refresh.
        return loadCount > 1;
    }

    /**
	 * Checks whether we can load the banner
	 *
	 * @return <b>true</b> if we can load the banner and <b>false</b> otherwise
	 */
	public abstract boolean canLoad(AdController.LoadState state);


    public abstract void showIn(ViewGroup viewGroup);


    /**
	 * Requests banner ad
	 */
	protected abstract void requestAd();

    /**
     * The name of the ads network
     */
    public abstract String getName();

    /**
     * Destroys banner
     */
    public void destroyAd() {}

    protected final void logMessage(String msg)
    {
        msg = getName() + " - " + msg;
    }
}
