package app.crash;

import android.util.Log;

/**
 * The app's crash-report wrapper. No crash service is built in: reports go to the log.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void logException(Throwable throwable) {
        Log.w("cx_CrashReporter", throwable);
    }
}
