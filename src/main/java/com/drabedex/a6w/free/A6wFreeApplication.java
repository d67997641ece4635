/*
 * Configures the free build at startup: supplies the reminder configuration, points the shared
 * class registry at the billing activity and the free training service, switches analytics
 * collection by a stored preference, and records ad library version strings as crash report keys.
 */
package com.drabedex.a6w.free;

import android.os.Build;
import android.preference.PreferenceManager;

import com.applovin.sdk.AppLovinSdk;
import com.drabedex.a6w.application.A6wApplication;
import com.drabedex.a6w.free.service.FreeServiceConnection;
import com.drabedex.a6w.free.service.FreeTrainingService;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.crash.CrashReporter;
import app.reminder.ReminderScheduler;
import app.reminder2.ReminderCallback;
import app.update.ReminderConfig;

public class A6wFreeApplication extends A6wApplication {
    @Override
    public final ReminderConfig createConfig() {
        ReminderConfig config = new ReminderConfig();
        config.setScheduler(new ReminderScheduler());
        config.useDefaultActivity();
        config.setReceiverClass(FreeServiceConnection.class);
        config.useReminderAction();
        config.setListener(new ReminderCallback());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        }
        config.setTargetClass(FreeTrainingService.class);
        return config;
    }
    
	@Override
	public final void onCreate() {
		super.onCreate();
        localeStrings.classes.activityClass = BillingActivity.class;
        localeStrings.classes.mediaPlayerServiceClass = FreeTrainingService.class;

        // The aet preference defaults to true, so analytics collection stays on until the
        // preference is stored as false.
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(
                PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("aet", true));

        // Each key tags crash reports with an ad library version; the Audience Network value is a
        // fixed string, not read from the library.
        CrashReporter.getInstance().setCustomKey("AppLovin", AppLovinSdk.VERSION);
        CrashReporter.getInstance()
                .setCustomKey("AudienceNetwork", "6.12.0");
        CrashReporter.getInstance()
                .setCustomKey("AdMob", MobileAds.getVersion()
                        .toString());
	}
	

}
