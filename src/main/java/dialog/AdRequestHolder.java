package dialog;

import android.content.Context;
import android.util.Log;

/**
 * App-wide flags and the error report hook. The licence check (app.ui.RateAppFragment and its
 * callback) sets the licence flags, ConfirmDialog shows their outcome, the workout screen gates its
 * start on them, and the theme providers hand out the single instance.
 */
public final class AdRequestHolder {
    public static AdRequestHolder instance;

    /**
     * Licence state: usable (as long as no check has refused it), as the first commit's
     * com.drabedex.dialog.DialogConfig.isEnabled starts for the same dialog logic.
     */
    public static boolean adsEnabled = true;
    /** Licence not verified: the workout start counts trial runs and asks for the check again. */
    public static boolean trialActive;
    /** The check itself failed: the dialog shows the error and the version. */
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
