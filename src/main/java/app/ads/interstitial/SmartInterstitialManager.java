/*
 * Runs an interstitial waterfall: a TelvoZoLoader fetches config and user stats, and onLoaded
 * builds an AdUnitIterator that yields ad units in turn. loadNextModule destroys the current
 * module and creates an AdMob or AppLovin module for the next unit by network name.
 * moveOnAfterFailure records a failed unit with the loader before advancing. show() delegates to
 * the current module's stop() when that module is ready, and onClosed() is reported when no unit
 * is left or config loading fails.
 */
package app.ads.interstitial;

import androidx.fragment.app.FragmentActivity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.drabedex.ads.interstitial.InterstitialAd2;
import com.drabedex.ads.interstitial.InterstitialAdsHandler;

import app.tts.WorkoutFactory;
import telvozo.AdUnit;
import telvozo.AdUnitIterator;
import telvozo.TelvoZoConfig;
import telvozo.TelvoZoLoader;
import telvozo.TelvoZoUserStats;
import com.drabedex.utils.integrity.NetworkUtils;

public final class SmartInterstitialManager extends InterstitialAd2 implements TelvoZoLoader.ConfigListener {

  public WorkoutFactory currentModule;
  public AdUnit               currentAdItem;
  public AdUnit               lastAdItem;
  public AdUnitIterator adIterator;
  public TelvoZoLoader       waterfall;

  public SmartInterstitialManager(FragmentActivity activity, final InterstitialAdsHandler interstitialAdsHandler, final String configUrl) {
    super(activity, interstitialAdsHandler);
    // The loader gets the application context rather than the activity, plus this manager as its
    // listener and the handler's executor.
    waterfall = new TelvoZoLoader(activity.getApplicationContext(), this, configUrl, "TelvoZoInterstitial", "TelvoZoInterstitialUserStats", interstitialAdsHandler.executor);
  }

  @Override
  public boolean isLoaded() {
    int networkState = NetworkUtils.getNetworkType(activity);
    if (!NetworkUtils.isConnected(networkState)) {
      return false;
    }
    // Besides having no connection, network type 2 also makes this return false.
    if (networkState == 2) {
      return false;
    }
    return true;
  }

  @Override
  public void load() {
    AppLovinPrivacySettings.setHasUserConsent(true, activity);
    if (waterfall != null) {
      waterfall.loadStatsAndNotify();
    }
  }

  @Override
  public void destroy() {
    this.release();
    try {
      if (waterfall != null) {
        // Marks the loader ready, removes its queued messages with what 0 and detaches this
        // listener before dropping it; with waterfall null, moveOnAfterFailure does nothing
        // afterwards.
        waterfall.ready = true;
        waterfall.handler.removeMessages(0);
        waterfall.listener = null;
        waterfall = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void release() {
    try {
      if (currentModule != null) {
        currentModule.destroy();
        currentModule = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean show() {
    if (allowsRepeat()) {
      currentModule.stop();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public String getPlacement() {
    return "TelvoZoInterstitial";
  }

  @Override
  public boolean allowsRepeat() {
    // Ready means a module exists and reports its own ad as ready, so show() returns false while a
    // load is still in flight.
    return currentModule != null && currentModule.isReady();
  }

  @Override
  public void onLoaded(final TelvoZoConfig telvoZoConfig, final TelvoZoUserStats adsStats) {
    try {
      if (telvoZoConfig != null) {
        adIterator = new AdUnitIterator(activity, telvoZoConfig, adsStats, com.google.android.play.core.appupdate.d_2.A(activity));
        if (!loadNextModule()) {
          onClosed();
        }
      } else {
        onClosed();
      }
    } catch (Exception e) {
      onClosed();
    }
  }

  // Replaces the current module with one for the next ad unit of the waterfall
  public boolean loadNextModule() {
    if (adIterator.hasNext()) {
      try {
        if (currentModule != null) {
          try {
            currentModule.destroy();
          } catch (Exception ignore) {
          }
          currentModule = null;
        }

        currentAdItem = adIterator.next();

        currentAdItem.toString();
        String network = currentAdItem.getNetwork().getName();
        if ("admob".equals(network)) {
          currentModule = new AdmobSmartInterstitialModule(this);
        } else if ("applovin".equals(network)) {
          currentModule = new AppLovinInterstitialModule(this);
        } else {
          // For an unknown network name no module is built, and moveOnAfterFailure records the
          // failure and calls back into this method. For units [unknown, admob] the first call
          // falls through to the admob module. For [unknown] alone it ends in onClosed(), while
          // this call still returns true.
          currentModule = null;
        }
        if (currentModule != null) {
          currentModule.setConfig(currentAdItem);
        } else {
          moveOnAfterFailure();
        }
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
      return true;
    } else {
      return false;
    }
  }

  public void moveOnAfterFailure() {
    if (activity != null && waterfall != null) {
      if (currentAdItem != null) {
        currentAdItem.toString();
        waterfall.recordResult(currentAdItem, false);
      }
      if (!loadNextModule()) {
        onClosed();
      }
    }
  }

}
