/*
 * Coordinates a list of interstitial ad sources for one activity and ties them to that activity's
 * lifecycle. maybeShow decides whether an attempt may start and begins walking the sources through
 * showNext, which loads the next source that reports isLoaded. Sources call back into showNext
 * when they are closed. tryShow shows the current source and stamps the time that gates the next
 * attempt. Tasks deferred by InterstitialAd2.runWhenResumed run on resume, and destroy tears
 * everything down and sets the destroyed flag that stops further work.
 */
package com.drabedex.ads.interstitial;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class InterstitialAdsHandler implements LifecycleEventObserver {
    public InterstitialAd2 currentAd;
    public AdCounter counter;
    public FragmentActivity activity;
    /**
     * Sources in the order showNext tries them.
     */
    public ArrayList ads = new ArrayList();
    public Lifecycle lifecycle;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean destroyed = false;
    public boolean showing = false;
    /** Set once an ad of the current attempt has loaded (its counter reached state 3). */
    public boolean loaded = false;
    public boolean snackbarEnabled = true;
    public LinkedHashSet<Runnable> pendingTasks = new LinkedHashSet<>();

    /**
     * Per-attempt tracker: state starts at 2 and onShown sets it to 3, while count counts the
     * shows within the attempt.
     */
    public static final class AdCounter {
        public int count = 0;
        public int state;

        public AdCounter() {
            SystemClock.uptimeMillis();
            this.state = 2;
        }
    }

    public InterstitialAdsHandler(FragmentActivity activity, Lifecycle lifecycle) {
        new Handler();
        this.activity = activity;
        this.lifecycle = lifecycle;
        // Registering here means onStateChanged receives the resume and destroy events without
        // further setup.
        lifecycle.addObserver(this);
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (this.pendingTasks.isEmpty()) {
                return;
            }
            FragmentActivity activity = this.activity;
            if (!(activity == null || activity.isFinishing() || this.activity.isDestroyed())) {
                // Iterates a copy, so removing each finished task does not disturb the loop. If
                // the activity is finishing or destroyed, the tasks stay queued for a later
                // resume.
                for (Runnable runnable : new ArrayList<>(this.pendingTasks)) {
                    runnable.run();
                    this.pendingTasks.remove(runnable);
                }
            }
            return;
        }
        if (event != Lifecycle.Event.ON_DESTROY) {
            return;
        }
        // After this, destroyed makes maybeShow, tryShow and the ad callbacks return early. Each
        // source is destroyed once, and all references are dropped.
        this.lifecycle.removeObserver(this);
        this.destroyed = true;
        for (InterstitialAd2 interstitialAd2 : (ArrayList<InterstitialAd2>) this.ads) {
            interstitialAd2.destroy();
        }
        this.ads.clear();
        this.pendingTasks.clear();
        this.currentAd = null;
    }

    // Starts loading ads only outside silent/vibrate mode, between 8:00 and 21:59, and at most every 12 hours
    public final void maybeShow() {
        boolean adAllowed;
        if (this.destroyed) {
            return;
        }
        FragmentActivity activity = this.activity;
        if (activity == null || activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        AudioManager audioManager = (AudioManager) this.activity.getSystemService("audio");
        if (audioManager.getRingerMode() == 0 || audioManager.getRingerMode() == 1) {
            adAllowed = false;
        } else if (defaultSharedPreferences.contains("inters_a")) {
            // Compares now with the time saved by tryShow plus 43,200,000 ms. For example, a last
            // show at 09:00 allows a new attempt only after 21:00 that day, and the hour check
            // below still demands a time before 22:00.
            adAllowed = System.currentTimeMillis() > defaultSharedPreferences.getLong("inters_a", System.currentTimeMillis()) + 43200000L;
            if (adAllowed) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance uses the default time zone, so the window follows the
                // device's local clock.
                adAllowed = calendar.get(Calendar.HOUR_OF_DAY) < 22 && calendar.get(Calendar.HOUR_OF_DAY) > 7;
            }
        } else {
            Calendar calendar2 = Calendar.getInstance();
            adAllowed = calendar2.get(Calendar.HOUR_OF_DAY) < 22 && calendar2.get(Calendar.HOUR_OF_DAY) > 7;
        }
        if (adAllowed) {
            // A fresh counter and a cleared loaded flag start a new attempt. currentAd is not
            // reset, so showNext continues after whichever source was current.
            this.showing = true;
            this.counter = new AdCounter();
            this.loaded = false;
            showNext();
        }
    }

    public final void showNext() {
        InterstitialAd2 current = this.currentAd;
        int index;
        if (current != null) {
            current.release();
            // indexOf gives -1 for an ad not in the list, so the search then starts at the first
            // entry, just as when nothing is current.
            index = this.ads.indexOf(this.currentAd);
        } else {
            index = -1;
        }
        InterstitialAd2 next = null;
        while (true) {
            index++;
            if (index >= this.ads.size()) {
                break;
            }
            InterstitialAd2 candidate = (InterstitialAd2) this.ads.get(index);
            // Only sources reporting isLoaded are taken. For example, with ads [A,B,C], A current
            // and B not loaded, the loop skips B and picks C; with no match left, currentAd
            // becomes null.
            if (candidate.isLoaded()) {
                next = candidate;
                break;
            }
        }
        this.currentAd = next;
        if (next != null) {
            next.getPlacement();
            next.showCount = 0;
            SystemClock.elapsedRealtime();
            next.load();
        }
    }

    public final boolean tryShow() {
        if (this.destroyed) {
            return false;
        }
        InterstitialAd2 interstitialAd2 = this.currentAd;
        if (interstitialAd2 != null) {
            boolean shown = interstitialAd2.show();
            if (shown) {
                // The stamp is written only on a successful show. apply saves asynchronously, and
                // this value is what maybeShow's 12-hour wait reads.
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putLong("inters_a", System.currentTimeMillis()).apply();
            }
            return shown;
        }
        return false;
    }
}
