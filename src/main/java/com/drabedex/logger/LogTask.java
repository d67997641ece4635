/*
 * Appends one timestamped message line in the background to the same "cx_logs" string that
 * ErrorLogTask writes.
 */
package com.drabedex.logger;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Calendar;

public final class LogTask extends AsyncTask{
    public LogTask(String message, Context context){
        this.context = context;
        this.message = message;
    }

    @Override
    protected final Object doInBackground(Object[] objects){
        String oldText = context.getSharedPreferences("cx_logs", Context.MODE_PRIVATE).getString(AppLog.TAG, "");
        Calendar calendar = Calendar.getInstance();
        String newText = "\n" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + "." + calendar.get(Calendar.MILLISECOND) + " - " + message;
        // Past 10240 characters, it drops as many leading characters as the new line is long, so
        // the length stays level; for example, 10300 characters plus a 40-character line drops 40
        // and stores 10300.
        if(oldText.length() > 1024*10){
            oldText = oldText.substring(newText.length(), oldText.length());
        }
        oldText = oldText + newText;

        context.getSharedPreferences("cx_logs", Context.MODE_PRIVATE).edit()
                .putString(AppLog.TAG, oldText)
                .apply();
                
        // Releases the context reference after the write.
        context = null;
		return null;
    }

    private Context context;
    private String message;
}
