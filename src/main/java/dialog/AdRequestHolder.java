package dialog;

import android.content.Context;
import android.util.Log;

/**
 * Shared state of the licence check: the check (app.ui.RateAppFragment and its callback) sets the
 * flags, ConfirmDialog shows the outcome, and the workout screens read ready/enabled. The theme
 * providers hand out the single instance.
 */
public final class AdRequestHolder {
    public static AdRequestHolder instance;

    /** Set once a check has given a result; until then the workout end runs the check. */
    public static boolean ready;
    public static boolean enabled;
    public static boolean allowed;
    public static boolean denied;
    public static boolean failed;

    /** What ConfirmDialog shows: the message string key and the ad-link / version variants. */
    public static boolean adsEnabled;
    public static boolean trialActive;
    public static boolean showVersion;
    public static int messageId;
    public static int versionOffset;

    public static void reportError(Exception e, Context context) {
        Log.e("AdRequestHolder", context.getPackageName(), e);
    }
}
