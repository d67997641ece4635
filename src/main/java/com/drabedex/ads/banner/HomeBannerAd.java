/*
 * Shows a house banner that promotes one of several hard-coded apps as a plain image and rotates
 * it every 30 seconds. attachTo puts a new ImageView into the banner layout. load then picks a
 * package through pickPackage, which also sets the image, and wires a click that opens that app's
 * store page. A delayed Handler message queued by load reaches MessageCallback, which either loads
 * again or hands a retry to the owning BannerAdsHandler. The last promoted packages are kept in
 * memory and in default shared preferences, so repeats are avoided across launches.
 */
package com.drabedex.ads.banner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import adresources.AdDrawableIds;
import app.ads.AdResourceIds;

import com.google.android.play.core.appupdate.d_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import com.drabedex.utils.system.android.referrer.UtmReferrer;

public final class HomeBannerAd extends BannerAdLoader {
    /**
     * Created by attachTo. load and pickPackage use it without a null check, so attachTo has to
     * run before the first load.
     */
    public ImageView imageView;
    /**
     * Recently promoted packages, oldest first. It is filled lazily from preferences on the first
     * pick and trimmed to three as new picks are appended.
     */
    public ArrayList lastPackages;
    public Random random = new Random(System.currentTimeMillis());
    public MessageCallback callback = new MessageCallback();
    /**
     * Carries message 0, the delayed reload that load schedules and destroy cancels.
     */
    public Handler reloadHandler = new Handler(this.callback);

    // Reloads the home ad, or lets the banner handler retry once loading failed more than once while online
    private final class MessageCallback implements Handler.Callback {
        @Override // android.os.Handler.Callback
        public final boolean handleMessage(Message message) {
            BannerAdsHandler.NetworkCheckHandler networkCheckHandler = HomeBannerAd.this.handler.connectivityHandler;
            boolean retry = true;
            // A missing connectivity checker counts as online, so with failCount above 1 the retry
            // path is taken.
            boolean networkAvailable = networkCheckHandler == null ? true : networkCheckHandler.isNetworkAvailable();
            HomeBannerAd homeBannerAd = HomeBannerAd.this;
            if (!networkAvailable || homeBannerAd.failCount <= 1) {
                retry = false;
            }
            if (!retry) {
                HomeBannerAd.this.load();
                return true;
            }
            HomeBannerAd.this.handler.retryLoad();
            return true;
        }
    }

    public HomeBannerAd(Activity activity, BannerAdsHandler bannerAdsHandler) {
        super(activity, bannerAdsHandler);
        int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
    }

    @Override // com.drabedex.ads.banner.BannerAdLoader
    public final void load() {
        // Chosen before the listener is built, so the click opens the same app whose image
        // pickPackage has just set.
        final String targetPackage = pickPackage();
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                try {
                    HomeBannerAd.this.handler.onRefresh();
                    String placementName = HomeBannerAd.this.handler.getPlacementName();
                    UtmReferrer urlSuffix = new UtmReferrer("a6winappad", placementName);
                    // Tries the store app first, with a UTM referrer carrying the placement name
                    // appended. If building or starting this intent throws, for example when no
                    // activity handles market: links, the catch opens the web store page for the
                    // same package without the referrer.
                    Uri uri = Uri.parse("market://details?id=" + targetPackage + urlSuffix.getReferrer());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    HomeBannerAd.this.activity.startActivity(intent);
                } catch (Exception e) {
                    Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackage);
                    Intent intent2 = new Intent("android.intent.action.VIEW", uri2);
                    HomeBannerAd.this.activity.startActivity(intent2);
                }
            }
        });
        // Dropping any queued message first keeps a single pending reload, so calling load again
        // restarts the 30-second timer instead of stacking reloads.
        this.reloadHandler.removeMessages(0);
        this.reloadHandler.sendEmptyMessageDelayed(0, 30000L);
        onLoaded(null);
        recordLoadTime();
    }

    @Override // com.drabedex.ads.banner.BannerAdLoader
    public final void attachTo(LinearLayout linearLayout) {
        // Each call replaces all of the layout's children with a fresh ImageView, so any earlier
        // image and its click listener are discarded.
        this.imageView = new ImageView(this.activity);
        this.imageView.setId(AdResourceIds.mopub_id1);
        linearLayout.removeAllViews();
        linearLayout.addView(this.imageView);
    }

    @Override // com.drabedex.ads.banner.BannerAdLoader
    public final String getProviderName() {
        return "HomeAd";
    }

    @Override // com.drabedex.ads.banner.BannerAdLoader
    public final void destroy() {
        // Cancelling the pending message stops MessageCallback from calling load after teardown.
        // imageView is still null if attachTo never ran, hence the check.
        this.reloadHandler.removeMessages(0);
        ImageView imageView = this.imageView;
        if (imageView != null) {
            ViewCompat.setBackground(imageView, null);
        }
    }

    @Override // com.drabedex.ads.banner.BannerAdLoader
    public final boolean canShow(BannerAdsHandler.AdLoadState adLoadState) {
        // The home ad is offered whatever the load state.
        return true;
    }

    // Picks a random app to promote, skipping this app and the last three shown
    public final String pickPackage() {
        boolean alreadyShown;
        // History is read from preferences only once per instance. A missing or empty string gives
        // an empty list; otherwise the '#'-separated entries are trimmed and kept in stored order.
        if (this.lastPackages == null) {
            String string = PreferenceManager.getDefaultSharedPreferences(this.activity).getString(" cx_ads_lastHomeAds", "");
            ArrayList arrayList = new ArrayList();
            if (string != null && string.length() != 0) {
                String[] strArrSplit = string.split("#");
                if (strArrSplit != null && strArrSplit.length != 0) {
                    for (int i = 0; i < strArrSplit.length; i++) {
                        arrayList.add(strArrSplit[i].trim());
                    }
                }
            }
            this.lastPackages = arrayList;
        }
        // nextInt(9) yields 0..8, and after +1 and % 9 each index 0..8 stays equally likely. For
        // example, 8 becomes 9 % 9 = 0, which maps to the first package here and the first
        // drawable below.
        int nextInt = (this.random.nextInt(9) + 1) % 9;
        String pkgId = nextInt == 0 ? "com.drabedex.a6w" : nextInt == 1 ? "com.drabedex.abs.ii" : nextInt == 2 ? "com.drabedex.hiit" : nextInt == 3 ? "com.drabedex.hourlychime" : nextInt == 4 ? "com.drabedex.alarmclock" : nextInt == 5 ? "com.drabedex.home.workouts" : nextInt == 6 ? "com.drabedex.gardener.calendar.notebook" : nextInt == 7 ? "com.drabedex.dailymeasurements" : "com.drabedex.sportstracker";
        // A rejected pick, whether this app's own package or one already in the history, recurses
        // for a fresh random draw instead of looping.
        if (pkgId.equals(this.activity.getPackageName())) {
            return pickPackage();
        }
        Iterator it = this.lastPackages.iterator();
        while (true) {
            if (!it.hasNext()) {
                alreadyShown = false;
                break;
            }
            if (pkgId.equals(it.next())) {
                alreadyShown = true;
                break;
            }
        }
        if (alreadyShown) {
            return pickPackage();
        }
        // Once three entries are held, the oldest is dropped before the new one is appended, e.g.
        // [A,B,C] with D becomes [B,C,D].
        if (this.lastPackages.size() >= 3) {
            this.lastPackages.remove(0);
        }
        this.lastPackages.add(pkgId);
        // commit writes synchronously, so the updated history is on disk before the pick is
        // returned.
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString(" cx_ads_lastHomeAds", d_2.b0("#", this.lastPackages)).commit();
        // Uses the same index as the package choice, so the image and the store link always match.
        this.imageView.setBackgroundResource(nextInt == 0 ? AdDrawableIds.ad_a6w : nextInt == 1 ? AdDrawableIds.ad_absii : nextInt == 2 ? AdDrawableIds.ad_hiit : nextInt == 3 ? AdDrawableIds.ad_hourlychime : nextInt == 4 ? AdDrawableIds.ad_alarmclock : nextInt == 5 ? AdDrawableIds.ad_homeworkouts : nextInt == 6 ? AdDrawableIds.ad_cgc : nextInt == 7 ? AdDrawableIds.ad_bm : AdDrawableIds.ad_sportstracker);
        return pkgId;
    }
}
