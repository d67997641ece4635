package dialog;

import android.content.Context;
import android.util.Log;

/**
 * App-wide flags and the error report hook: only the members the built code calls.
 */
public final class AdRequestHolder {
    /**
     * Reports a caught error; it is written to the log.
     */
    public static void reportError(Throwable e, Context context) {
        Log.e("a6w", "Reported error", e);
    }
}
