/*
 * Wraps one AdMob interstitial as a WorkoutFactory module for a single waterfall step run by
 * SmartInterstitialManager. setConfig posts LoadRunnable, which loads using the owner's activity
 * and the AdUnit id. LoadCallback keeps the ad, attaches FullScreenCallback and calls show(), or
 * calls pause() on failure. stop() is the show request: it posts ShowRunnable only while an ad is
 * held, and FullScreenCallback drops the ad once it is displayed.
 */
package app.ads.interstitial;

import app.tts.WorkoutFactory;
import telvozo.AdUnit;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdmobSmartInterstitialModule extends WorkoutFactory {

  public ShowRunnable                   showAction         = new ShowRunnable();
  public LoadRunnable                   loadAction         = new LoadRunnable();
  public LoadCallback                   loadCallback       = new LoadCallback();
  public FullScreenCallback             fullScreenCallback = new FullScreenCallback();
  public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

  public AdmobSmartInterstitialModule(final SmartInterstitialManager interstitialAdsHandler) {
    super(interstitialAdsHandler);
  }

  @Override
  public void setConfig(final AdUnit adItem) {
    super.setConfig(adItem);
    postAction(loadAction);
  }

  @Override
  public void destroy() {
    // Passes the exact runnable instances that were posted, since these classes compare by
    // identity.
    this.removeListener(showAction);
    this.removeListener(loadAction);
    super.destroy();
    if (interstitialAd != null) {
      try {
        interstitialAd.setFullScreenContentCallback(null);
        interstitialAd = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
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
  public boolean isReady() {
    return interstitialAd != null;
  }

  final class ShowRunnable implements Runnable {

    @Override
    public void run() {
      if (isReady()) {
        interstitialAd.show(((SmartInterstitialManager) AdmobSmartInterstitialModule.this.owner).activity);
      } else {
        logState();
      }
    }

  }

  final class LoadRunnable implements Runnable {

    @Override
    public void run() {
      AdRequest adRequest = new AdRequest.Builder().build();
      // Both casts require owner to be a SmartInterstitialManager, as the constructor takes, and
      // state to hold an AdUnit by the time this runs, so setConfig must come first.
      InterstitialAd.load(((SmartInterstitialManager) owner).activity, ((AdUnit) state).getId(), adRequest, loadCallback);
    }

  }

  final class LoadCallback extends InterstitialAdLoadCallback {

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
      AdmobSmartInterstitialModule.this.interstitialAd = interstitialAd;
      AdmobSmartInterstitialModule.this.interstitialAd.setFullScreenContentCallback(fullScreenCallback);
      show();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
      pause();
    }

  }

  final class FullScreenCallback extends FullScreenContentCallback {

    @Override
    public void onAdShowedFullScreenContent() {
      // Clears the callback and the ad as soon as it is displayed, so isReady() turns false and a
      // second stop() posts nothing until another load.
      if (interstitialAd != null) {
        try {
          interstitialAd.setFullScreenContentCallback(null);
          interstitialAd = null;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

  }

}
