/*
 * Adapts an external ad SDK's banner to MoPub's custom event banner interface. loadBanner keeps
 * the listener, then either reuses an existing mRevMob handle or sets one up and creates the
 * banner in its callback. The shared callback object relays receipt, no-fill and clicks to the
 * listener. onInvalidate detaches the view and clears both handles.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;

import com.a.a.a.a_2;
import com.a.b_2;
import com.a.c_2;
import com.mopub.common.util.Views;

import java.util.Map;

public class RevMobBanner extends CustomEventBanner {
    private b_2 mRevMob;
    private a_2 mRevMobBanner;
    private CustomEventBannerListener mBannerListener;
    /**
     * One callback instance serves every banner created here; on receipt it reports whatever
     * mRevMobBanner holds at that moment.
     */
    private c_2 revMobAdsListener = new c_2() {
        @Override
        public void onRevMobAdReceived() {
            if (mBannerListener != null) {
                mBannerListener.onBannerLoaded(mRevMobBanner);
            }
        }

        @Override
        public void onRevMobAdNotReceived(String message) {
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }

        @Override
        public void onRevMobAdDisplayed() {}

        @Override
        public void onRevMobAdDismissed() {}

        @Override
        public void onRevMobAdClicked() {
            if (mBannerListener != null) {
                mBannerListener.onBannerClicked();
            }
        }
    };

    /**
     * The context must be an Activity, since both branches cast it; any other Context throws
     * ClassCastException.
     */
    @Override
    protected void loadBanner(
            final Context context,
            CustomEventBannerListener customEventBannerListener,
            Map<String, Object> serverExtras,
            Map<String, String> localExtras) {
        // Stored first because the shared callbacks read this field later.
        mBannerListener = customEventBannerListener;

        if (mRevMob != null) {
            mRevMobBanner = b_2.a((Activity)context, "YOUR_REVMOB_PLACEMENT_ID", revMobAdsListener);
        } else {
            // The session has to be started before a banner can be created.
            mRevMob = b_2.a((Activity)context, new c_2() {
                @Override
                public void onRevMobSessionIsStarted() {
                    mRevMobBanner = b_2.a((Activity)context, "YOUR_REVMOB_PLACEMENT_ID", revMobAdsListener);
                }
            });
            b_2.a();
        }
    }

    @Override
    protected void onInvalidate() {
        // Still null if invalidated before any banner was created.
        if (mRevMobBanner != null) {
            Views.removeFromParent(mRevMobBanner);
        }

        // Clearing mRevMob makes the next loadBanner take the session branch again.
        mRevMob = null;
        mRevMobBanner = null;
    }
}
