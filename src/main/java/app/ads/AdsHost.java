package app.ads;

/**
 * The activity that shows the banner and interstitial ads (FreeAdsActivity, TabletAdsActivity).
 * Purchase results and the workout screens reach the ads through it: a purchase found pauses the
 * ads, none found reloads the banner; a workout start loads an interstitial, its end shows it.
 */
public interface AdsHost {
    void reloadBanner();

    void pauseAds();

    /** Starts loading an interstitial if the pacing rules allow one. */
    void showInterstitial();

    /** Shows the loaded interstitial; false if none was shown. */
    boolean canShowInterstitial();

    boolean isInterstitialLoaded();
}
