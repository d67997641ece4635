/*
 * Static logging entry points. log writes each message to logcat, and with a context both methods
 * append a record asynchronously to a size-limited string in the "cx_logs" preferences, through
 * LogTask or ErrorLogTask. TAG is the logcat tag and also the preference key both tasks use.
 */
package com.drabedex.logger;

import android.content.Context;
import android.util.Log;

public final class AppLog {
    public static boolean hasError = false;
    public static String TAG       = "DrabedexLogger";

    public static void log(String message, Context context){
        Log.v(TAG, message);
        if(context != null){
            try {
                // Passes the application context rather than the caller's; a failure to start the
                // task is only printed.
                new LogTask(message, context.getApplicationContext())
                        .execute(new Integer[]{1});
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void logError(String error, Exception exception, Context context){
        if(context != null){
            try {
                // logError writes nothing to logcat. A null exception throws inside the try and is
                // only printed, so no record is stored.
                new ErrorLogTask(error, exception.getMessage(), exception.getStackTrace(), context.getApplicationContext())
                        .execute(new Integer[]{1});
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
