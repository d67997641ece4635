/*
 * Starts the AppLovin SDK once and holds callers until it is ready or a timeout fires.
 * whenInitialized creates the shared instance on first use. It answers at once when the SDK
 * reports initialized and a configuration is stored; otherwise it queues the callback and, if no
 * start is running, begins initialization with a 15-second timeout. SdkInitListener then calls
 * onReady on every queued callback, or InitTimeoutTask calls onTimeout; each path empties the
 * queue under the pendingCallbacks lock.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.ArrayList;

public final class AppLovinInitializer
{
  // --- interfejs do dawania informacji z klasy
  public interface InitCallback
  {
    void onReady();
    void onTimeout();
  }

  public static void whenInitialized(Activity activity, InitCallback callback)
  {
    if (instance == null)
      instance = new AppLovinInitializer();
    AppLovinInitializer inst = instance;
    // Checking readiness and queuing under the lock the completion paths also take keeps a
    // callback from being added just after the queue was drained.
    synchronized (inst.pendingCallbacks) {
      if(AppLovinSdk.getInstance(activity).isInitialized()) {
        if (instance == null)
          instance = new AppLovinInitializer();
        if (instance.configuration != null) {
          callback.onReady();
          return;
        }
      }
      inst.pendingCallbacks.add(callback);
    }
    if (inst.initStarted) {
        return;
    }

    inst.initStarted = true;
    AppLovinSdk.getInstance(activity).setMediationProvider("max");
    AppLovinPrivacySettings.setHasUserConsent(true, activity);
    inst.handler.postDelayed(inst.timeoutTask, 15000L);

    // --- interfejs dający Sdk informacje o inicjalizacji ---
    AppLovinSdk.initializeSdk(activity,new SdkInitListener(inst));
  }

  public AppLovinInitializer() {

  }

  // --- zacznie inicjalizacji ---
  public boolean initStarted;

  public final class InitTimeoutTask implements Runnable
  {
    @Override
    public final void run()
    {
      AppLovinInitializer inst = AppLovinInitializer.this;
      inst.handler.removeCallbacks(inst.timeoutTask);
      synchronized (inst.pendingCallbacks)
      {
        // After success initStarted is false, so a timeout run that still happens does nothing.
        if (inst.initStarted)
        {
          inst.initStarted = false;
          for (InitCallback callback : inst.pendingCallbacks) {
            callback.onTimeout();
          }
          inst.pendingCallbacks.clear();
          inst.configuration=null;
        }
      }
    }
  }

  public static AppLovinInitializer instance;
  public final ArrayList<InitCallback> pendingCallbacks = new ArrayList<>();
  public AppLovinSdkConfiguration configuration;
  public Handler handler = new Handler();
  public InitTimeoutTask timeoutTask = new InitTimeoutTask();
}
