/*
 * Picks and loads interstitial modules in the order they were added, and shows whichever module is
 * current. start runs only for a live activity inside the allowed time window; it initializes the
 * MoPub SDK first when needed, then creates a ModuleState and loads the first available module. A
 * module's failure callback makes loadNextModule destroy it and try the next available one, and
 * its success callback updates the ModuleState. A successful show stores the time in default
 * shared preferences, and isTimeToShow reads it to space out interstitials. destroy releases all
 * modules and turns later callbacks and show into no-ops.
 */
package com.drabedex.ads.interstitial;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class InterstitialManager {
    private List<InterstitialAdModule> modules = new ArrayList<>();
    protected FragmentActivity activity;
    private InterstitialAdModule currentModule;
    /**
     * Static, so every manager reads and writes the same preference key and they share one show
     * interval.
     */
    private static String lastShownKey = "inters_a";


    /**
     * Modules run background work here through runInBackground, and SmartInterstitialModule passes
     * it on to TelvoZo.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler();
    ModuleState state;

    boolean destroyed = false;

    public InterstitialManager(FragmentActivity activity){
        this.activity = activity;
    }

    public abstract String getName();

    /**
     * The order in which modules are added is the order loadNextModule tries them.
     */
    public final boolean addModule(InterstitialAdModule module) {
        return modules.add(module);
    }

    public final void start() {
        if (!destroyed && isActive()) {
            if (isTimeToShow()) {
                // When the SDK is not initialized, the chain starts only after init finishes,
                // with a fresh ModuleState. The callback checks isActive and destroyed again
                // because it can arrive much later.
                if(!MoPub.isSdkInitialized()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            final String adUnitId = InterstitialManager.this.getName();
                            final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId).build();
                            MoPub.initializeSdk(activity, sdkConfiguration, new SdkInitializationListener() {
                                @Override
                                public void onInitializationFinished() {
                                    if (!isActive() || destroyed)
                                        return;
                                    final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
                                    if (personalInfoManager != null) {
                                        // Consent is granted whenever a personal info manager
                                        // exists.
                                        personalInfoManager.grantConsent();
                                    }
                                    state = new ModuleState();
                                    loadNextModule();
                                }
                            });
                        }
                    });
                } else {
                    state = new ModuleState();
                    loadNextModule();
                }

            }
        }
    }

    /**
     * Returns false when destroyed, when there is no current module, or when the module's show2
     * reports the ad is not ready.
     */
    public final boolean show() {
        if (destroyed)
            return false;

        if (currentModule != null) {
            boolean b = currentModule.show2();
            if (b)
            {
                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
                // Only an ad that was actually shown updates the timestamp, so a failed show does
                // not start the 18 hour wait.
                p.edit().putLong(lastShownKey, System.currentTimeMillis()).apply();
            }
            return b;
        }
        return false;
    }

    public final void onAdModuleLoadFailed(InterstitialAdModule module) {
        if (destroyed) {
            return;
        }

        // The module argument is not consulted; the scan continues after currentModule.
        loadNextModule();
    }

    /**
     * Destroys the current module, then scans forward from its index for the first module whose
     * isAvailable is true; if none is found, currentModule becomes null and nothing loads.
     * Example: with modules A, B and C, A current, B unavailable and C available, i starts at 0, B
     * is skipped, i becomes 1 and C is loaded.
     */
    final void loadNextModule() {
        int i;

        if (currentModule != null) {
            currentModule.destroy();
            i = modules.indexOf(currentModule);
        } else {
            // With no current module the scan starts at index 0; a module missing from the list
            // also gets -1 from indexOf, so the scan restarts from the first module.
            i = -1;
        }

        InterstitialAdModule nextModule = null;
        while (i+1 < modules.size()) {
            nextModule = modules.get(i+1);

            if(nextModule.isAvailable())
                break;
            else
                nextModule = null;
            i++;
        }
        currentModule = nextModule;
        if (currentModule != null)
            currentModule.load();
    }

    public final void onAdModuleLoaded(InterstitialAdModule module) {
        if (destroyed)
            return;

        // state is the one created in start or in the init callback; the first load records its
        // time, and later loads only raise loadCount.
        state.state = AdState.BANNER_LOADED;
        state.loadCount++;
        if (state.loadCount == 1)
            state.loadedTime = SystemClock.uptimeMillis();
        boolean  moduleFiredEarlier = state.loadCount > 1;
        if (!moduleFiredEarlier) {
            long loadingMethod;
            ModuleState state2 = state;
            if (state2.state == AdState.BANNER_LOADED) {
                loadingMethod = state2.loadedTime - state2.startTime;
            } else {
                loadingMethod = SystemClock.uptimeMillis() - state2.startTime;
            }
        }
    }

    public final void destroy() {
        // Set first so that callbacks still in flight return early.
        destroyed = true;
        for (InterstitialAdModule m : modules) {
            m.release();
        }
        modules.clear();
        currentModule = null;
    }

    public boolean isTimeToShow() {

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean boo;
        // With no stored show time, only the hour of day matters.
        if(!p.contains(lastShownKey)) {
            boo = isDaytime();
        } else {
            long last = p.getLong(lastShownKey, System.currentTimeMillis());
            // at least 18 hours since the last shown interstitial
            if(System.currentTimeMillis() > last + 64800000)
                boo = isDaytime();
            else boo = false;
        }
        return boo;
    }

    /**
     * True for hours 8 through 21 in the device's time zone; both 7:59 and 22:00 give false.
     */
    private static boolean isDaytime() {
        Calendar cal = Calendar.getInstance();

        return cal.get(Calendar.HOUR_OF_DAY) < 22 && cal.get(Calendar.HOUR_OF_DAY) > 7;
    }

    public final boolean isActive() {
        // Activity.isDestroyed exists from API 17, so older versions check only isFinishing.
        if (Build.VERSION.SDK_INT >= 17)
            return activity != null && !activity.isFinishing() && !activity.isDestroyed();
        else
            return activity != null && !activity.isFinishing();
    }

    public static final class ModuleState {
        int loadCount = 0;
        long loadedTime;
        /**
         * Taken when the state is created, that is, when the loading chain begins.
         */
        long startTime = SystemClock.uptimeMillis();
        AdState state = AdState.BANNER_REQUEST;
    }

    private enum AdState {
        BANNER_HIDDEN,
        BANNER_REQUEST,
        BANNER_LOADED,
        BANNER_FAILED
    }
}
