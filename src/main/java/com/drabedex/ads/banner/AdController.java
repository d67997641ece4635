/*
 * Runs one banner slot in a FragmentActivity. showAds builds the container views and makes sure
 * the MoPub SDK is initialized, then walks the registered banners in order and loads the first
 * whose canLoad accepts the shared LoadState, falling back to PromoBanner when none does. A banner
 * that fails calls back into loadNextBanner, so each failure moves on to the next candidate after
 * it. While the fallback is shown, ConnectionChecker polls connectivity every 10 seconds and calls
 * onNetworkRestored to restart the chain. hideAds and destroy tear the slot down, and the
 * destroyed flag turns later calls into no-ops.
 */
package com.drabedex.ads.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabedex.ads.R;
import com.drabedex.ads.timing.LoadTimer;
import com.google.android.gms.ads.AdSize;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AdController {

    /**
     * Phase of the current load cycle, kept in LoadState.state; getElapsedMillis stops its clock
     * once the phase is BANNER_LOADED.
     */
    enum BannerState {
        /** Banner is hidden */
        BANNER_HIDDEN,
        /** Banner started to load */
        BANNER_REQUEST,
        /** Banner loaded */
        BANNER_LOADED,
        /** Loading failed */
        BANNER_FAILED
    }

    /**
     * One instance per load cycle, created fresh by initAndLoad and shared by every banner tried
     * in that cycle, so startedAt marks the start of the whole chain rather than of each banner.
     */
    public static final class LoadState{

        /**
         * Raised by BaseAdBanner on each successful load; loadedAt is written only when it first
         * reaches 1.
         */
        int loadCount = 0;
        long loadedAt;
        private long startedAt = SystemClock.uptimeMillis();

        BannerState state = BannerState.BANNER_REQUEST;

        /**
         * Before any success the value keeps growing, and afterwards it is frozen; for example,
         * with startedAt 1000 and loadedAt 3500 it returns 2500 no matter when it is asked.
         * uptimeMillis does not advance during deep sleep.
         */
        public long getElapsedMillis() {
            if( state == BannerState.BANNER_LOADED ) {
                return loadedAt - startedAt;
            }
            return SystemClock.uptimeMillis() - startedAt;
        }

    }

    /**
     * LinearLayout placed inside bannerContainer by showAds; each banner's showIn puts its view
     * into it.
     */
    protected LinearLayout      container;
    private BaseAdBanner      currentBanner;
    private List<BaseAdBanner> banners = new ArrayList<BaseAdBanner>();
    private TextView          titleView;
    private ViewGroup          bannerContainer;
    /**
     * Null until initAndLoad first runs, and replaced on every restart, which resets the 30-second
     * budget MopubBanner checks.
     */
    LoadState loadState;
    /**
     * Handler() binds to the Looper of the thread that constructs the controller; MoPub
     * initialization is posted through it.
     */
    private Handler handler = new Handler();

    protected FragmentActivity activity;
    ExecutorService executor = Executors.newSingleThreadExecutor();

    PromoBanner        fallbackBanner;
    ConnectionChecker connectionChecker;
    /**
     * Set only by destroy and never cleared, so destruction is permanent.
     */
    boolean           destroyed = false;

    /**
     * The fallback and the connection checker exist from construction, so loadNextBanner always
     * has a last resort until destroy clears it.
     */
    public AdController(FragmentActivity fragmentActivity){
        this.activity = fragmentActivity;
        fallbackBanner = new PromoBanner(activity, this);
        connectionChecker = new ConnectionChecker(activity);
    }

    public abstract int getContainerId();
    public abstract int getTitleId();
    public abstract String getAppKey();
    public abstract String getHouseAdUnitId();
    public abstract String getAdmobAdUnitId();
    public abstract String getMopubAdUnitId();
    public abstract String getMopubFallbackAdUnitId();
    public abstract AdSize getAdmobAdSize();
    public abstract long getLastAdUpdateTime();
    public abstract String getNetworkTag();

    /**
     * Registration order is priority order: loadNextBanner scans the list from the front.
     */
    public final boolean addBanner(BaseAdBanner banner){
        return this.banners.add(banner);
    }

    public final void showAds() {
        if (destroyed || !isActivityAlive()) return;

        // The activity's layout must contain a view with getContainerId(); otherwise the lookup is
        // null and getVisibility throws.
        ViewGroup containerView = (ViewGroup) activity.findViewById(getContainerId());
        // Setup and loading run only while the container is not visible, so calling showAds again
        // while ads are showing does not reload; it only re-shows the title below.
        if(containerView.getVisibility() != View.VISIBLE) {

            containerView.setVisibility(View.VISIBLE);
            containerView.removeAllViews();

            titleView = (TextView)activity.findViewById(getTitleId());
            titleView.setText(activity.getString(R.string.Mopub_Advertisement));
            titleView.setVisibility(View.VISIBLE);

            if(container != null)
                container.removeAllViews();

            // Same id as containerView, so both refer to one view; hideAds later sets it to GONE,
            // which lets the visibility check above rebuild and reload on the next showAds.
            bannerContainer = (ViewGroup) activity.findViewById(getContainerId());
            bannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.removeAllViews();

            // A fresh LinearLayout on every rebuild; the old one was emptied above so the previous
            // banner's view is detached.
            container = new LinearLayout(activity);
            container.setGravity(Gravity.CENTER);
            container.setVisibility(View.VISIBLE);


            bannerContainer.addView(container);

            initAndLoad();

        }

        if( titleView != null )
            titleView.setVisibility(View.VISIBLE);
    }

    /**
     * When the SDK is not initialized yet, loading starts only inside the initialization callback,
     * and it is skipped entirely if the activity died or destroy ran meanwhile. Both paths start a
     * new LoadState before loading.
     */
    private void initAndLoad(){
        if( !MoPub.isSdkInitialized() ) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The SDK is initialized with the fallback MoPub ad unit id.
                    SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(getMopubFallbackAdUnitId())
                            .build();
                    MoPub.initializeSdk(activity, sdkConfiguration, new SdkInitializationListener() {
                        @Override
                        public void onInitializationFinished() {
                            if (!isActivityAlive() || destroyed) return;

                            PersonalInfoManager manager = MoPub.getPersonalInformationManager();
                            if (manager != null) {
                                manager.grantConsent();
                            }

                            loadState = new LoadState();
                            loadNextBanner();
                        }
                    });
                }
            });

        }
        else {
            loadState = new LoadState();
            loadNextBanner();
        }
    }

    public final boolean isActivityAlive() {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // isFinishing alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return activity != null && !activity.isFinishing() && !activity.isDestroyed();
        else
            return activity != null && !activity.isFinishing();
    }

    /**
     * Continues after the current banner's index. For example, with banners [Admob, Mopub], an
     * Admob failure gives start 0 and the scan begins at Mopub; a Mopub failure gives start 1, the
     * loop does not run, and the fallback is used. A current banner missing from the list gives
     * indexOf -1, so the scan starts at 0.
     */
    final void loadNextBanner()
    {
        int start = -1;
        if ( currentBanner != null )
        {
            start = banners.indexOf(currentBanner);
            // The previous banner is torn down before the next one is picked, so only one banner
            // holds a view and listeners at a time.
            currentBanner.destroyAd();
            currentBanner = null;
        }

        BaseAdBanner adBanner;
        for( int i= start + 1; i < banners.size(); i++ ) {
            adBanner = banners.get(i);
            if ( adBanner.canLoad(loadState) ) {
                currentBanner = adBanner;
                break;
            }
        }

        // After destroy() fallbackBanner is null; the null check below covers that case.
        if (currentBanner == null) {
            currentBanner = this.fallbackBanner;
        }

        if (currentBanner != null)
        {
            String title = currentBanner.getName()+" - onCreateView";

            // container must already exist, which showAds guarantees before any load starts.
            container.removeAllViews();
            // showIn must come before loadBanner because each requestAd uses the view that showIn
            // creates.
            currentBanner.showIn(this.container);
            currentBanner.loadBanner();
        }
    }

    /**
     * Event for network connection change
     */
    public final void onNetworkRestored(){
        // Restarts the chain only when nothing is showing or the fallback is showing; a network
        // banner that is currently displayed is left alone.
        if (destroyed) {
            return;
        }

        if ( currentBanner != null ) {
            String title = currentBanner.getName()+" - onRestoreNetworkConnection";

            if ( !(currentBanner instanceof PromoBanner) ) {
                return;
            }

            currentBanner.destroyAd();
            currentBanner = null;
        }

        // Pending polls are cancelled because the chain restarts; reaching the fallback again
        // schedules new ones.
        connectionChecker.removeMessages(0);
        initAndLoad();
    }

    /**
     * Reversible, unlike destroy: destroyed stays false, so a later showAds finds the container
     * GONE and rebuilds it.
     */
    public final void hideAds() {
        if (destroyed) return;
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }

        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }

        if (container != null) {
            container.removeAllViews();
        }

        if (currentBanner != null) {
            currentBanner.destroyAd();
            currentBanner = null;
        }

        if ( connectionChecker != null ) {
            connectionChecker.removeMessages(0);
        }

        // showAds does not restore the listener, so the owner must assign loadListener again to
        // get load times after hiding.
        loadListener = null;

    }

    /**
     * Permanent: it sets destroyed, and every public entry point and banner callback checks that
     * flag before doing anything.
     */
    public final void destroy()
    {
        destroyed = true;

        if (container != null) {
            container.removeAllViews();
        }

        if ( connectionChecker != null ) {
            connectionChecker.removeMessages(0);
        }

        // Each registered banner gets destroy(), which by default releases its ad view through
        // destroyAd.
        for (BaseAdBanner banner : banners) {
            banner.destroy();
        }
        banners.clear();
        currentBanner = null;
        fallbackBanner = null;
        loadListener = null;
    }
    
    /**
     * Receives the time to the first successful load of each cycle through onLoadTime, called from
     * BaseAdBanner.
     */
    public LoadTimer.Listener loadListener;

    /**
     * Message what=0 is the only message used for polling, so removeMessages(0) anywhere stops it.
     */
    final class ConnectionChecker extends Handler {

        /**
         * Null means no reading yet, so the first reading always counts as a change.
         */
        Boolean connected;

        private Context context;
        private ConnectivityManager connectivityManager;

        public ConnectionChecker(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            final boolean nowConnected = isConnected();

            // From false or null to true calls onNetworkRestored. If BaseAdBanner seeded true and
            // the network is still up, there is no change, nothing restarts and polling stops
            // below.
            if ( connected == null || connected != nowConnected ) {
                connected = nowConnected;

                if ( connected ) {
                    AdController.this.onNetworkRestored();
                }
            }

            // Reschedules only while offline; once online, polling ends until the fallback loads
            // again and sends a new message.
            if ( !connected ) {
                this.sendEmptyMessageDelayed(0, 10000);
            }
        }

        /**
         * The ConnectivityManager is looked up lazily and cached. Any exception, such as a
         * SecurityException when the network-state permission is missing, reports connected.
         */
        @SuppressLint("MissingPermission")
        public final boolean isConnected() {
            try     {
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
            }
            catch ( Exception e ) {
                return true;
            }
        }
    }
}
