// Stand-in for AppLovin MAX (com.applovin.mediation.ads.MaxAdView): an empty view that loads no ad;
// each loadAd reports "no fill" to its listener on the main thread.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.NoFill;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener != null) listener.onAdLoadFailed(adUnitId, new NoFill());
        });
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
