package app.ads2;

import android.app.Activity;
import android.os.SystemClock;

import java.util.Objects;

import telvozo.AdUnit;

/**
 * The app's own base of the TelvoZo banner network adapters (AdMobBannerAdapter,
 * AppLovinBannerAdapter). owner holds the owning TelvoZoBanner until destroy() drops it, adUnit the
 * ad unit being loaded; a report that comes after destroy() goes nowhere.
 */
public class BannerNetworkAdapter {
    public Object owner;
    public Object adUnit;

    public BannerNetworkAdapter(TelvoZoBanner telvoZoBanner) {
        owner = telvoZoBanner;
    }

    public final Activity getActivity() {
        return ((TelvoZoBanner) owner).activity;
    }

    /** Logs the unit being loaded. */
    public final void logAdUnit() {
        Objects.toString(adUnit);
    }

    /** Reports a failed load; the banner goes on to its next unit. */
    public final void reportFailure() {
        TelvoZoBanner banner = (TelvoZoBanner) owner;
        if (banner != null) {
            banner.onAdFailed();
        }
    }

    /**
     * Reports a loaded ad: counts an impression for its network, saves the unit as a success and
     * tells the banner handler that the banner is loaded.
     */
    public final void reportLoaded() {
        TelvoZoBanner banner = (TelvoZoBanner) owner;
        if (banner == null) {
            return;
        }
        AdUnit adUnit = (AdUnit) this.adUnit;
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
    public void destroy() {
        logAdUnit();
        owner = null;
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Starts loading adUnit. */
    public void load(AdUnit adUnit) {
        this.adUnit = adUnit;
        logAdUnit();
    }
}
