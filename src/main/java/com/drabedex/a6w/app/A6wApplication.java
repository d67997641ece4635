/*
 * Application subclass that, on creation, stores itself as the process-wide instance, builds an
 * AppCore from the application context, hands it to ServiceLocator and then calls the
 * onAppCoreReady hook. getInstance returns null until onCreate runs.
 */
package com.drabedex.a6w.app;

import android.app.Application;

import com.drabedex.utils.system.android.service.ServiceLocator;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class A6wApplication extends Application {

    public AppCore appCore;
    HashMap<TrackerId, Tracker> trackers = new HashMap<>();
    private static A6wApplication instance;

    public static A6wApplication getInstance(){
        return instance;
    }

    /**
     * Empty hook run at the end of onCreate, after ServiceLocator already holds the core.
     */
    public void onAppCoreReady(AppCore appCore){
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        appCore = new AppCore(getApplicationContext());
        ServiceLocator.appCore = appCore;
        onAppCoreReady(appCore);
    }

    // One analytics tracker is created lazily per tracker id and cached.
    public final synchronized Tracker getTracker(TrackerId trackerId) {
        if (!trackers.containsKey(trackerId)) {
            // The tracker id only keys the cache; every tracker is built with the AppCore tracking
            // id.
            Tracker t = GoogleAnalytics.getInstance(this).newTracker(appCore.getTrackingId());
            trackers.put(trackerId, t);
        }
        return trackers.get(trackerId);
    }
}
