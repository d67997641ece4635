/*
 * Writes diagnostic key/value pairs to the crash reporter. logPowerState records power-saving and
 * battery-optimization state for any context. logAppInfo records fixed build values, locale,
 * screen dimension and whether the device is a TV. logAppInfo reads resources, so it needs a ready
 * application context, as it has when A6wApplication calls it at the end of onCreate.
 */
package com.drabedex.a6w.application;

import app.res.StringResolver;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import androidx.multidex.MultiDexApplication;

import app.prefs.SettingsHelper;
import app.res.ids.StringKeys;

import app.crash.CrashReporter;

import java.util.Locale;

public class BaseA6wApplication extends MultiDexApplication {

    /**
     * Static, so it can be called with any context. "PowerSaverMode" becomes true or false on API
     * 22 and later, and "Not available" below that. "BatteryOptimization" is written only on API
     * 23 and later.
     */
    public static void logPowerState(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        String val;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Any exception is printed and swallowed, so logging never fails the caller; the key
            // is then left unwritten.
            try {
                val = powerManager.isPowerSaveMode() ? "true" : "false";
                CrashReporter.getInstance().setValue("PowerSaverMode", val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else CrashReporter.getInstance().setValue("PowerSaverMode", "Not available");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The value is inverted: an app that ignores battery optimizations is logged as
                // "false", meaning optimization doesn't apply to it.
                val = powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) ? "false" : "true";
                CrashReporter.getInstance().setValue("BatteryOptimization", val);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void logAppInfo() {
        // These are fixed literals written on every call; none is read from the running system.
        CrashReporter.getInstance().setValue("Target API", "31");
        CrashReporter.getInstance().setValue("Compile API", "33");
        CrashReporter.getInstance().setValue("Drabedex", "12.2.0.0");
        CrashReporter.getInstance().setValue("Firebase", "20.3.0");
        CrashReporter.getInstance().setValue("FirebaseCrashlytics", "18.3.3");
        CrashReporter.getInstance().setValue("com.android.billingclient", "5.1.0");
        // If one lookup throws, the keys after it in this block are skipped, while those written
        // before it stay. For example, if getString fails, the language and country are already
        // recorded.
        try {
            CrashReporter.getInstance().setValue("LocaleLanguage", Locale.getDefault().getLanguage());
            CrashReporter.getInstance().setValue("LocaleCountry", Locale.getDefault().getCountry());
            CrashReporter.getInstance().setValue("Dimension", getString(StringKeys.cx_dimension));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // device_ui gets one of two resolved strings, depending on SettingsHelper.isTvDevice.
        if (SettingsHelper.isTvDevice(this)) {
            CrashReporter.getInstance().setValue("device_ui", StringResolver.resolve(StringKeys.Splyma_IsTyqkob, this));
        } else CrashReporter.getInstance().setValue("device_ui", StringResolver.resolve(StringKeys.Splyma_IsPfdmo, this));
    }
}
