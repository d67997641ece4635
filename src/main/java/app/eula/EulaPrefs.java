/*
 * Reads the license-accepted flag from the private "eula" preferences, returning false until the
 * fragment writes it.
 */
package app.eula;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public abstract class EulaPrefs {
    public static boolean isAccepted(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("eula", Context.MODE_PRIVATE);
        return preferences.getBoolean("eula.accepted91600", false);
    }
}
