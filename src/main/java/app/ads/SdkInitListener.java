/*
 * Receives the AppLovin SDK's initialization result for the AppLovinInitializer that started it.
 * It stores the configuration and wakes every queued caller.
 */
package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

  public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener
  {
    public SdkInitListener(AppLovinInitializer owner)
    {
      this.owner = owner;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration)
    {
      // Cancelling the pending timeout first keeps InitTimeoutTask from running later and
      // reporting onTimeout.
      owner.handler.removeCallbacks(owner.timeoutTask);
      synchronized (owner.pendingCallbacks)
      {
        owner.initStarted = false;
        owner.configuration = appLovinSdkConfiguration;
        for (AppLovinInitializer.InitCallback callback : owner.pendingCallbacks)
          callback.onReady();
        owner.pendingCallbacks.clear();
      }
    }

    public final AppLovinInitializer owner;
  }
