package com.android.billingclient.api;

import android.app.Activity;
import android.os.SystemClock;

import java.util.Objects;

import app.ads2.TelvoZoBanner;
import telvozo.AdUnit;

/**
 * The app's own base of the TelvoZo banner network adapters (AdMobBannerAdapter,
 * AppLovinBannerAdapter), which the build stored under this name. b holds the owning TelvoZoBanner
 * until g() drops it, c the ad unit being loaded; a report that comes after g() goes nowhere.
 */
public class d0_2 {
    public Object b;
    public Object c;

    public d0_2(TelvoZoBanner telvoZoBanner) {
        b = telvoZoBanner;
    }

    public final Activity b() {
        return ((TelvoZoBanner) b).activity;
    }

    /** Logs the unit being loaded. */
    public final void d() {
        Objects.toString(c);
    }

    /** Reports a failed load; the banner goes on to its next unit. */
    public final void e() {
        TelvoZoBanner banner = (TelvoZoBanner) b;
        if (banner != null) {
            banner.onAdFailed();
        }
    }

    /**
     * Reports a loaded ad: counts an impression for its network, saves the unit as a success and
     * tells the banner handler that the banner is loaded.
     */
    public final void f() {
        TelvoZoBanner banner = (TelvoZoBanner) b;
        if (banner == null) {
            return;
        }
        AdUnit adUnit = (AdUnit) c;
        TelvoZoBanner.AdStats.Entry entry = banner.stats.getStats(adUnit.getNetwork());
        if (entry != null) {
            entry.impressions++;
            if (entry.pausedAt == 0) {
                entry.elapsedTime += SystemClock.uptimeMillis() - entry.startTime;
                entry.pausedAt = SystemClock.uptimeMillis();
            }
        }
        if (banner.loader != null) {
            banner.loader.recordResult(adUnit, true);
        }
        banner.onLoaded(null);
        banner.recordLoadTime();
    }

    /** Destroys the adapter. */
    public void g() {
        d();
        b = null;
    }

    public void h() {
    }

    public void i() {
    }

    /** Starts loading adUnit. */
    public void k(AdUnit adUnit) {
        c = adUnit;
        d();
    }
}
