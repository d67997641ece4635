/*
 * Wraps one AppLovin MAX interstitial as a WorkoutFactory waterfall step. setConfig registers
 * AdListenerAdapter with AppLovinInitializer. onReady posts LoadRunnable, which creates a
 * MaxInterstitialAd for the AdUnit id with this class as its listener, while onTimeout or a load
 * failure calls pause(). A successful load calls show(), and stop() posts ShowRunnable only while
 * isReady() holds.
 */
package app.ads.interstitial;

import app.ads.AppLovinInitializer;
import app.tts.WorkoutFactory;
import telvozo.AdUnit;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public final class AppLovinInterstitialModule extends WorkoutFactory implements MaxAdListener {


  public AdListenerAdapter adListener   = new AdListenerAdapter();
  public LoadRunnable      loadAction   = new LoadRunnable();
  public ShowRunnable      showAction   = new ShowRunnable();
  public MaxInterstitialAd maxAd;

  public AppLovinInterstitialModule(final SmartInterstitialManager interstitialAdsHandler) {
    super(interstitialAdsHandler);
  }

  @Override
  public void setConfig(final AdUnit adItem) {
    super.setConfig(adItem);
    AppLovinInitializer.whenInitialized(((SmartInterstitialManager) owner).activity, adListener);
  }

  @Override
  public void destroy() {
    this.removeListener(showAction);
    this.removeListener(loadAction);
    super.destroy();
    // Creates the initializer singleton if absent so the removal of adListener below always has an
    // instance to act on; the lock on pendingCallbacks keeps this removal from interleaving with
    // other code that synchronizes on that list.
    if (AppLovinInitializer.instance == null) {
      AppLovinInitializer.instance = new AppLovinInitializer();
    }
    AppLovinInitializer initializer = AppLovinInitializer.instance;
    synchronized (initializer.pendingCallbacks) {
      initializer.pendingCallbacks.remove(adListener);
    }
    if (maxAd != null) {
      maxAd.destroy();
      maxAd = null;
    }
  }

  @Override
  public void stop() {
    logState();
    if (isReady()) {
      postAction(showAction);
    } else {
      logState();
    }
  }

  @Override
  public void onAdLoaded(final MaxAd maxAd) {
    show();
  }

  /**
   * Display, hide, click and display-failure events are ignored; maxAd stays set after showing, so
   * readiness depends only on maxAd.isReady().
   */
  @Override
  public void onAdDisplayed(final MaxAd maxAd) {

  }

  @Override
  public void onAdHidden(final MaxAd maxAd) {

  }

  @Override
  public void onAdClicked(final MaxAd maxAd) {

  }

  @Override
  public void onAdLoadFailed(final String s, final MaxError maxError) {
    pause();
  }

  @Override
  public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {

  }

  @Override
  public boolean isReady() {
    return maxAd != null && maxAd.isReady();
  }

  final class AdListenerAdapter implements AppLovinInitializer.InitCallback {

    @Override
    public void onReady() {
      postAction(loadAction);
    }

    @Override
    public void onTimeout() {
      pause();
    }

  }

  final class LoadRunnable implements Runnable {

    @Override
    public void run() {
      try {
        // Each run builds a new MaxInterstitialAd; any exception here, such as a failed cast of
        // state to AdUnit, ends in pause() instead of propagating.
        maxAd = new MaxInterstitialAd(((AdUnit) state).getId(), ((SmartInterstitialManager) owner).activity);
        maxAd.setListener(AppLovinInterstitialModule.this);
        maxAd.loadAd();
      } catch (Exception e) {
        e.printStackTrace();
        pause();
      }
    }

  }

  final class ShowRunnable implements Runnable {

    @Override
    public void run() {
      if (isReady()) {
        maxAd.showAd();
      } else {
        logState();
      }
    }

  }

}
