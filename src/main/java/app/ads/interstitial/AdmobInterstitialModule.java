/*
 * Loads and shows a single AdMob interstitial for a fixed ad unit id, as one InterstitialAd2
 * implementation driven by an InterstitialAdsHandler. load() routes a LoadRunnable through
 * runWhenResumed. On success, LoadCallback stores the ad and attaches FullScreenCallback, and once
 * the ad is on screen that callback releases it, so each loaded ad can be shown only once. show()
 * and allowsRepeat() both depend on interstitialAd being non-null, and destroy() releases the ad
 * and drops both runnables from the handler's pending tasks.
 */
package app.ads.interstitial;

import androidx.fragment.app.FragmentActivity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.drabedex.ads.interstitial.InterstitialAd2;
import com.drabedex.ads.interstitial.InterstitialAdsHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.drabedex.utils.integrity.NetworkUtils;

public final class AdmobInterstitialModule extends InterstitialAd2 {

  public AdmobInterstitialModule(final FragmentActivity activity, final InterstitialAdsHandler interstitialAdsHandler, final String adUnitId) {
    super(activity, interstitialAdsHandler);
    this.adUnitId = adUnitId;
  }

  /**
   * The runnables and callbacks are created once and kept in fields so destroy() can remove the
   * very same instances from handler.pendingTasks; these inner classes don't override equals, so
   * removal matches by identity.
   */
  public ShowRunnable                   showAction         = new ShowRunnable();
  public LoadRunnable                   loadAction         = new LoadRunnable();
  public LoadCallback                   loadCallback       = new LoadCallback();
  public FullScreenCallback             fullScreenCallback = new FullScreenCallback();
  public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
  public String                         adUnitId;

  @Override
  public boolean isLoaded() {
    // Only network connectivity is checked here; whether interstitialAd is present plays no part
    // in the result.
    int networkState = NetworkUtils.getNetworkType(activity);
    if (!NetworkUtils.isConnected(networkState)) {
      return false;
    }

    return true;
  }

  @Override
  public void load() {
    AppLovinPrivacySettings.setHasUserConsent(true, activity);
    runWhenResumed(loadAction);
  }

  @Override
  public void destroy() {
    this.release();
    handler.pendingTasks.remove(showAction);
    handler.pendingTasks.remove(loadAction);
  }

  @Override
  public void release() {
    // Detaching fullScreenCallback before dropping the reference keeps later SDK callbacks from
    // reaching this module.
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
  public boolean show() {
    // Returns true as soon as the show is queued; the actual show happens later in ShowRunnable,
    // which checks again because the ad may have been released in the meantime.
    if (allowsRepeat()) {
      runWhenResumed(showAction);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public String getPlacement() {
    return "AdmobInterstitialModule";
  }


  @Override
  public boolean allowsRepeat() {
    return interstitialAd != null;
  }

  final class ShowRunnable implements Runnable {

    @Override
    public void run() {
      if (allowsRepeat()) {
        interstitialAd.show(activity);
      } else
        AdmobInterstitialModule.this.getPlacement();
    }

  }

  final class LoadRunnable implements Runnable {

    @Override
    public void run() {
      AdRequest adRequest = new AdRequest.Builder().build();
      InterstitialAd.load(activity, adUnitId, adRequest, loadCallback);
    }

  }

  final class LoadCallback extends InterstitialAdLoadCallback {

    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
      AdmobInterstitialModule.this.interstitialAd = interstitialAd;
      AdmobInterstitialModule.this.interstitialAd.setFullScreenContentCallback(fullScreenCallback);
      onShown();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
      AdmobInterstitialModule.this.onClosed();
    }

  }

  final class FullScreenCallback extends FullScreenContentCallback {

    @Override
    public void onAdShowedFullScreenContent() {
      AdmobInterstitialModule.this.release();
    }

  }

}
