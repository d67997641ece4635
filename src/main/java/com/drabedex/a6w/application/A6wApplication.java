/*
 * Sets up process-wide state once the app starts. It registers the database helper class,
 * dependency objects and a theme factory, creates three notification channels on Android O and
 * later, starts translations, records the install source for analytics and writes app info for
 * crash reports. Subclasses supply the reminder config through createConfig, which onCreate calls
 * once the dependencies object exists. The static instance field is set right after
 * super.onCreate, so other code can reach the application during the rest of the setup.
 */
package com.drabedex.a6w.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import app.res.StringResolver;

import app.database.DatabaseHelper;
import app.res.ids.StringKeys;
import app.settings.ProviderRegistry;
import app.theme.ThemeFactory;
import app.update.AppDependenciesImpl;
import app.update.ReminderConfig;
import app.workout.data.WorkoutDatabaseHelper;

import dalmelor.TranslationsManager;

import java.util.Locale;

import analytics.Analytics;
import servicelocator.ServiceLocator;

public abstract class A6wApplication extends BaseA6wApplication
{
    /**
     * Holds the reminder config and resolves the default translation string. It is null until
     * onCreate assigns it.
     */
    public AppDependenciesImpl localeStrings;

    /**
     * Null until onCreate runs, then points at the running application.
     */
    public static A6wApplication instance;

    /**
     * The analytics trackers, each given its id through AppConfig2.setTrackerId.
     */
    public enum TrackerId { MAIN_TRACKER, SECOND_TRACKER }

    static {
        // Runs in a static initializer, so vector drawables can be loaded from resources through
        // AppCompat before any activity is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Read before the later setup steps and handed to TranslationsManager.init further down.
        Locale initialLocale = Locale.getDefault();

        DatabaseHelper.init(WorkoutDatabaseHelper.class);

        ServiceLocator.register(new AppDependenciesImpl(this));

        // Initialize app dependencies
        localeStrings = new AppDependenciesImpl(getApplicationContext());
        // This is the instance kept in localeStrings, so it is the one that receives the
        // reminder config below.
        ServiceLocator.register(localeStrings);

        // Initialize and set the reminder config
        ReminderConfig reminderConfig = createConfig();
        localeStrings.setReminderConfig(reminderConfig);

        ProviderRegistry.getInstance().register(new ThemeFactory());

        // Notification channels exist only from API 26, so older devices skip this block. On later
        // starts, creating a channel with an existing id leaves its user settings unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel mChannel = new NotificationChannel("cxa6w",
                    StringResolver.resolve(StringKeys.j6q_vbyjffapsswvCuuhvrq_Oqftq, this), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setBypassDnd(true);
            mNotificationManager.createNotificationChannel(mChannel);

            mChannel = new NotificationChannel("cxa6w_Reminder",
                    StringResolver.resolve(StringKeys.j6q_vbyjffapsswvCuuhvrq_Rbkxmnmz, this), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setBypassDnd(true);
            mNotificationManager.createNotificationChannel(mChannel);

            mChannel = new NotificationChannel("cxa6w_WorkoutRunning",
                    StringResolver.resolve(StringKeys.j6q_vbyjffapsswvCuuhvrq_WlpznebRdahcvt, this), NotificationManager.IMPORTANCE_DEFAULT);
            // Sound is removed on the running-workout channel only; the other two channels keep
            // the default sound.
            mChannel.setSound(null,null);
            mChannel.setBypassDnd(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        // Initialize translations with the default translation and the startup locale
        String defaultTranslation = localeStrings.resolveString(StringKeys.jcj_befosiyihyv_def);
        // The default translation comes from localeStrings, so this must run after localeStrings
        // is created.
        TranslationsManager.init(defaultTranslation, initialLocale);

        // Set info about the source of the app's installation
        String installerPackageName = getPackageManager().getInstallerPackageName(getPackageName());
        // getInstallerPackageName gives null when no installer is recorded; TextUtils.isEmpty
        // covers both null and "", so both cases record "unknown".
        if (!TextUtils.isEmpty(installerPackageName)) {
            Analytics.setProperty(this, "cx_install_source", installerPackageName);
        } else Analytics.setProperty(this, "cx_install_source", "unknown");

        // Writes build, locale and device-type values to the crash reporter; the locale is read at
        // this point, after translations are set up.
        logAppInfo();
    }

    // Creates the config that is passed to the app dependencies
    public abstract ReminderConfig createConfig();
}
