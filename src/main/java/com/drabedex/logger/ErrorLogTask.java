/*
 * Appends one error record in the background, with the time of day, title, message and stack trace
 * lines, to the log string under AppLog.TAG in "cx_logs".
 */
package com.drabedex.logger;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Calendar;

public final class ErrorLogTask extends AsyncTask{
    public ErrorLogTask(String error, String message, StackTraceElement[] stackTrace, Context context){
        this.context        = context;
        this.errorTitle     = error;
        this.errorMessage   = message;
        this.stackTrace     = stackTrace;
    }

    @Override
    protected final Object doInBackground(Object[] objects){
        String oldText = context.getSharedPreferences("cx_logs", Context.MODE_PRIVATE).getString(AppLog.TAG, "");
        // Keeps only the last 10240 characters of the old log; for example, a 12000-character log
        // keeps characters 1760 to 11999. The new record is not limited, so the stored text can
        // exceed that length.
        if(oldText.length() > 1024 * 10){
            oldText = oldText.substring(oldText.length() - 1024 * 10, oldText.length());
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.valueOf(oldText));
        Calendar calendar = Calendar.getInstance();
        // Time fields are not zero-padded, so 9:05:03.007 appears as 9:5:3.7.
        stringBuilder.append("\n" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + "." + calendar.get(Calendar.MILLISECOND) + " - " + "error:" + errorTitle);
        stringBuilder.append("\nerrorMessage:" + errorMessage);
        // A null trace leaves out the section; a null message is written as "null".
        if(stackTrace != null){
            stringBuilder.append("\nerrorStackTrace:");
            for(int i = 0; i < stackTrace.length; i++){
                stringBuilder.append("\n" + stackTrace[i].toString());
            }
        }

        context.getSharedPreferences("cx_logs", Context.MODE_PRIVATE).edit()
                .putString(AppLog.TAG, stringBuilder.toString())
                .apply();

        // References are released once the record is stored.
        context    = null;
        stackTrace = null;
        return null;
    }

    private Context context;
    private String errorMessage;
    private String errorTitle;
    private StackTraceElement[] stackTrace;
}
