/*
 * Launches the system app-settings screen and fails silently if it cannot.
 */
package com.drabedex.utils.system.android;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system application settings screen.
 */
public final class AppSettings {
    public static void openAppSettings(Context activity) {
        try {
            Intent i = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            // NO_HISTORY drops the settings screen from the back stack once the user leaves it,
            // and any Exception from building or starting the intent is swallowed.
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivity(i);
        } catch (Exception ignore) {
        }
    }
}
