package dialog;

import android.content.Context;
import android.util.Log;

/**
 * App-wide flags and the error report hook. The licence check (app.ui.RateAppFragment) sets the
 * flags, ConfirmDialog shows its outcome, the workout screens read ready/enabled, and the theme
 * providers hand out the single instance.
 */
public final class AdRequestHolder {
    public static AdRequestHolder instance;

    public static boolean ready;
    public static boolean enabled;
    public static boolean allowed;
    public static boolean denied;
    public static boolean failed;

    public static boolean adsEnabled;
    public static boolean trialActive;
    public static boolean showVersion;
    public static int messageId;
    public static int versionOffset;

    /**
     * Reports a caught error; it is written to the log.
     */
    public static void reportError(Throwable e, Context context) {
        Log.e("a6w", "Reported error", e);
    }
}
