/*
 * Loads an AdMob banner that is first built with the smart banner size, then has adSize replaced
 * by an anchored adaptive size for the current orientation, spanning the display width.
 */
package ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.drabedex.ads.banner.AdMobBannerLoader;
import com.drabedex.ads.banner.BannerAdsHandler;
import com.google.android.gms.ads.AdSize;

public final class SmartBannerAd extends AdMobBannerLoader
{
   public SmartBannerAd(Activity activity, BannerAdsHandler handler, String adMobUnitId)
   {
      super(adMobUnitId, AdSize.SMART_BANNER, handler, activity);
      Display display = activity.getWindowManager().getDefaultDisplay();
      DisplayMetrics outMetrics = new DisplayMetrics();
      display.getMetrics(outMetrics);

      float density = outMetrics.density;
      float widthPixels = outMetrics.widthPixels;
      // Converts pixels to density-independent units, truncating; e.g. 1080 px at density 2.625
      // gives 411.
      int adWidth = (int) (widthPixels / density);
      this.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
   }
}
