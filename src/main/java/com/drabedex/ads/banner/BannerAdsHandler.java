/*
 * Runs one banner slot in an activity. It holds an ordered list of BannerAdLoader sources plus a
 * HomeBannerAd fallback, and shows the slot when refreshTask runs. It walks the list through
 * loadNext; each loader's failure callback moves on and its success callback stops the walk. It
 * watches the activity lifecycle to pause and resume loaders, reload after REFRESH_INTERVAL, run
 * deferred actions on resume and tear down on destroy. A NetworkCheckHandler polls connectivity
 * every 10 seconds and calls retryLoad when the network returns.
 */
package com.drabedex.ads.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.AdStringIds;

import dialog.AdRequestHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Obsługa reklam banerowych
 */
public abstract class BannerAdsHandler implements LifecycleEventObserver {
    /**
     * Czas po którym można odświeżyć baner
     */
    public static final long REFRESH_INTERVAL = 1000L * 60 * 15;

    /**
     * Polls connectivity with message 0 on the looper of the thread that builds it; connected
     * holds the last seen state and is null before the first check.
     */
    public final class NetworkCheckHandler extends Handler {
        public Boolean connected;
        public final Context context;
        public ConnectivityManager connectivityManager;

        public NetworkCheckHandler(Activity activity) {
            context = activity;
        }

        @SuppressLint("MissingPermission")
        public final boolean isNetworkAvailable() {
            // Starts as true, so an exception while querying is treated as being online.
            boolean isOnline = true;
            try {
                // The ConnectivityManager is looked up once and then cached.
                if (connectivityManager == null)
                    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                isOnline = networkInfo != null && networkInfo.isConnectedOrConnecting();
            } catch (Exception e) {
            }
            return isOnline;
        }

        @Override
        public final void handleMessage(Message msg) {
            boolean isNowAvailable = isNetworkAvailable();
            // retryLoad runs only on a change to connected, or when a first check finds the
            // network up; an unchanged connected state does nothing.
            if (connected == null || connected != isNowAvailable) {
                connected = isNowAvailable;
                if (connected)
                    BannerAdsHandler.this.retryLoad();
            }
            // A new check is posted only while offline, so once connected the polling stops until
            // recordLoadTime or another caller posts message 0 again.
            if (!connected)
                sendEmptyMessageDelayed(0, 10000L);
        }
    }

    public BannerAdsHandler(Activity activityContext, Lifecycle lifecycle) {
        new Handler();
        activity = activityContext;
        this.lifecycle = lifecycle;
        // Lifecycle.addObserver on an AndroidX LifecycleRegistry must be called on the main
        // thread, so the handler has to be built there.
        this.lifecycle.addObserver(this);
        // The fallback is not in loaders, so loadNext reaches it only after every listed loader
        // has been skipped or used up.
        fallbackLoader = new HomeBannerAd(activityContext, this);
        connectivityHandler = new NetworkCheckHandler(activityContext);
    }

    /**
     * Obsługa cyklu życia aktywności
     */
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                try {
                    // An exception from one loader's resume ends the loop for the rest but is not
                    // passed on, so the remaining resume steps still run.
                    for (BannerAdLoader item : loaders) {
                        item.resume();
                    }
                } catch (Exception e) {
                }

                // If more than 15 minutes have passed since the last resume or pause while the
                // banner is visible, the current ad is dropped and loading restarts from the first
                // loader with a new AdLoadState. For example, paused at 1000000 ms and resumed at
                // 1950000 ms gives 950000, which exceeds 900000.
                if (SystemClock.uptimeMillis() - lastResumeTime > REFRESH_INTERVAL
                        && bannerContainer != null
                        && bannerContainer.getVisibility() == View.VISIBLE) {
                    if (currentLoader != null) {
                        currentLoader.destroy();
                        currentLoader = null;
                        loadState = null;
                        resetLoad();
                    }
                }
                // Updated on both resume and pause, so the interval counts from whichever came
                // last.
                lastResumeTime = SystemClock.uptimeMillis();

                if (!pendingActions.isEmpty()
                    && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Iterates over a copy because entries are removed from pendingActions inside
                    // the loop.
                    ArrayList<Runnable> activieList = new ArrayList<>(pendingActions);
                    for (Runnable action : activieList) {
                        action.run();
                        // Each action is removed after it runs; if one throws, the exception
                        // leaves the loop and that action and the ones after it stay queued.
                        pendingActions.remove(action);
                    }
                }
                break;

            case ON_PAUSE:
                try {
                    for (BannerAdLoader item : loaders) {
                        item.pause();
                    }
                } catch (Exception e) {
                }

                lastResumeTime = SystemClock.uptimeMillis();
                break;

            case ON_DESTROY:
                // The observer is removed and destroyed is set first, so the loader callbacks and
                // refreshTask stop; polling messages are dropped before the loaders are released.
                lifecycle.removeObserver(this);
                destroyed = true;
                if (bannerLayout != null) {
                    bannerLayout.removeAllViews();
                }
                if (connectivityHandler != null) {
                    connectivityHandler.removeMessages(0);
                }

                // Every listed loader is released, then the list is cleared so a later loadNext
                // finds none.
                for (BannerAdLoader item : loaders) {
                    item.release();
                }
                loaders.clear();
                pendingActions.clear();
                currentLoader = null;
                fallbackLoader = null;
                pendingAd = null;
                break;

            default:
                break;
        }
    }

    public LinearLayout bannerLayout;

    public BannerAdLoader currentLoader;

    /**
     * Layout do umieszczenia bannera
     */
    public ViewGroup bannerContainer;

    /**
     * Label reklamy
     */
    public TextView advertisementLabel;
    /**
     * Priority order: subclass constructors append to this list and loadNext tries entries by
     * index.
     */
    public final ArrayList<BannerAdLoader> loaders = new ArrayList<>();
    /**
     * Taken when no listed loader can show; recordLoadTime compares against it to decide whether
     * to restart connectivity polling.
     */
    public HomeBannerAd fallbackLoader;
    public Lifecycle lifecycle;
    public Activity activity;

    public final NetworkCheckHandler connectivityHandler;

    /**
     * Load record for one cycle, created by resetLoad and passed to each canShow. startTime is its
     * creation uptime, and state is 2 until a success sets it to 3. requestCount counts successes,
     * and firstRequestTime is the uptime of the first one.
     */
    public static final class AdLoadState {
        public final long startTime = SystemClock.uptimeMillis();
        public long firstRequestTime;
        public int state = 2;
        public int requestCount = 0;
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public AdLoadState loadState;
    public boolean destroyed = false;

    /**
     * Ładowanie reklamy
     */
    public final void loadNext() {
        // Starts at -1 so the walk begins at index 0 when nothing is loaded; otherwise it
        // continues after the current loader, which is destroyed first.
        int nextLoaderPos = -1;
        if (currentLoader != null) {
            nextLoaderPos = loaders.indexOf(currentLoader);
            currentLoader.destroy();
        }

        // Each candidate is tested with canShow against loadState, while the fallback past the end
        // is taken without a check. With two loaders, a failure from index 1 moves to index 2 and
        // goes straight to the fallback. If the current loader was the fallback, indexOf gives -1
        // and the walk starts again at index 0.
        do {
            nextLoaderPos++;
            if (nextLoaderPos >= loaders.size()) {
                currentLoader = fallbackLoader;
                break;
            }

            currentLoader = loaders.get(nextLoaderPos);
        } while (!currentLoader.canShow(loadState));

        // This is null only after ON_DESTROY has cleared fallbackLoader. Otherwise the chosen
        // loader is attached to an emptied bannerLayout, which refreshTask must have created, and
        // its counters are reset before load starts.
        if (currentLoader != null) {
            currentLoader.getProviderName();
            bannerLayout.removeAllViews();
            currentLoader.attachTo(bannerLayout);
            currentLoader.getProviderName();
            currentLoader.failCount = 0;
            currentLoader.requestStartTime = SystemClock.elapsedRealtime();
            currentLoader.loadDuration = 0L;
            currentLoader.load();
        }
    }

    public final void resetLoad() {
        // Also restarts the refresh timer, and the new AdLoadState starts a new first-success
        // measurement.
        lastResumeTime = SystemClock.uptimeMillis();
        loadState = new AdLoadState();
        loadNext();
    }

    public abstract void onRefresh();

    public long lastResumeTime = SystemClock.uptimeMillis();
    public abstract int getLabelViewId();
    public abstract int getContainerViewId();
    public abstract String getPlacementName();

    public LinkedHashSet<Runnable> pendingActions = new LinkedHashSet<>();

    /**
     * When not resumed, the task waits for the next ON_RESUME; remove then add moves a repeated
     * task to the end of the insertion order instead of leaving it in its old place.
     */
    public final void runWhenResumed(final Runnable task) {
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            task.run();
        } else {
            pendingActions.remove(task);
            pendingActions.add(task);
        }
    }

    /**
     * Chowanie bannera
     */
    public final void hide() {
        // Does nothing after ON_DESTROY.
        if (destroyed)
            return;
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
        if (advertisementLabel != null) {
            advertisementLabel.setVisibility(View.GONE);
        }
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
        }
        if (currentLoader != null) {
            currentLoader.destroy();
            currentLoader = null;
        }
        // Stops connectivity polling, so retryLoad cannot reload a banner that has just been
        // hidden.
        if (connectivityHandler != null) {
            connectivityHandler.removeMessages(0);
        }
        pendingAd = null;
    }

    /**
     * Load-time analytics in recordLoadTime are sent only while this is non-null; hide and
     * ON_DESTROY clear it.
     */
    public AdRequestHolder pendingAd;

    /**
     * Shows the banner slot and starts loading only when the container is not yet visible, so
     * running it again while shown only makes the label visible again.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            if (destroyed) {
                return;
            }
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                ViewGroup container = activity.findViewById(getContainerViewId());
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);

                    container.removeAllViews();
                    advertisementLabel = activity.findViewById(getLabelViewId());
                    advertisementLabel.setText(activity.getString(AdStringIds.Mopub_Advertisement));
                    advertisementLabel.setVisibility(View.VISIBLE);
                    if (bannerLayout != null) {
                        bannerLayout.removeAllViews();
                    }
                    // The container is looked up again, and a new centered LinearLayout becomes
                    // bannerLayout, the parent that loaders attach their views to.
                    bannerContainer = activity.findViewById(getContainerViewId());
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerContainer.removeAllViews();
                    LinearLayout container1 = new LinearLayout(activity);
                    bannerLayout = container1;
                    container1.setGravity(Gravity.CENTER);
                    container1.setVisibility(View.VISIBLE);
                    bannerContainer.addView(container1);

                    // Loading starts only after bannerLayout exists, because loadNext writes to it
                    // without a check.
                    resetLoad();
                }

                if (advertisementLabel != null) {
                    advertisementLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Called when connectivity returns. A listed loader that is current is left alone, while a
     * current HomeBannerAd, or no current loader at all, leads to a full reload from the first
     * loader.
     */
    public final void retryLoad() {
        if (destroyed) {
            return;
        }

        if (currentLoader != null) {
            currentLoader.getProviderName();

            if (currentLoader instanceof HomeBannerAd) {
                currentLoader.destroy();
                currentLoader = null;
            } else {
                return;
            }
        }

        connectivityHandler.removeMessages(0);
        resetLoad();
    }
}
