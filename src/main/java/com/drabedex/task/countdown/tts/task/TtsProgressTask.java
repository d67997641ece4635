/*
 * Base AsyncTask for the TTS tasks. It shows progress as the message followed by count/max,
 * through a Presenter when callback is set or a horizontal ProgressDialog otherwise, and hides it
 * on completion or cancel. Subclasses supply the message and maximum, check isActive and
 * cancelRequested in their loops, and extend onTaskComplete, which onPostExecute forwards to.
 */
package com.drabedex.task.countdown.tts.task;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.android.callbacks.Presenter;

import java.lang.ref.WeakReference;

public abstract class TtsProgressTask extends AsyncTask<Void, Integer, Void>
{
    protected ProgressDialog          progressDialog;
    protected WeakReference<FragmentActivity> activityRef;
    public    Presenter               callback;
    /**
     * Per task; set by AsyncTask cancellation or when the user cancels the dialog.
     */
    protected volatile boolean   cancelRequested = false;
    /**
     * Static, so markCancelled stops every running task through isActive; subclass constructors
     * reset it to false.
     */
    protected static volatile boolean   cancelled = false;

    protected abstract String getMessage();

    protected abstract int getMaxProgress();

    public static void markCancelled()
    {
        cancelled = true;
    }

    @SafeVarargs
    protected final void onProgressUpdate(Integer... progress)
    {
        super.onProgressUpdate(progress);
        // Only the first value is used: for example, 2 with a maximum of 5 shows "2/5" in the
        // Presenter text or moves the bar to 2.
        int count = progress[0];

        if (callback != null) {
            callback.showWithTitle(this, progressText(count));
        } else {
            progressDialog.setProgress(count);
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        if (callback != null) {
            callback.showWithTitle(this, progressText(0));
        } else {
            createDialog();
            progressDialog.show();
        }
    }

    private String progressText(int count)
    {
        // For message M and a maximum of 5 at the start, this gives M, a newline, then " 0/5".
        return getMessage() + "\n " + count + "/" + getMaxProgress();
    }

    @Override
    protected void onPostExecute(Void result)
    {
        onTaskComplete(result);
    }

    protected void onTaskComplete(Void result)
    {
        // Subclasses call super first, so the progress UI is gone before they notify listeners.
        super.onPostExecute(result);
        if (callback != null) {
            callback.dismiss(this);
        } else {
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                }
                catch (Exception e){e.printStackTrace();}
            }
        }
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        // Runs instead of onPostExecute after cancel(), so the progress UI is closed here rather
        // than in onTaskComplete.
        cancelRequested = true;
        if (callback != null) {
            callback.dismiss(this);
        } else if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            }
            catch (Exception e){e.printStackTrace();}
        }
    }

    public void createDialog()
    {
        progressDialog = new ProgressDialog(activityRef.get());
        progressDialog.setMessage(getMessage());
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(getMaxProgress());
        // Cancelling the dialog only sets cancelRequested; the worker loop notices it at its next
        // check.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                cancelRequested = true;
            }
        });
    }

    protected final boolean isActive()
    {
        // isDestroyed needs API 17, so older devices check only isFinishing. The method also
        // returns false once the weak activity reference has been cleared.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
               !cancelled
               && activityRef != null
               && activityRef.get() != null
               && !activityRef.get().isFinishing()
               && !activityRef.get().isDestroyed() :
               !cancelled
               && activityRef != null
               && activityRef.get() != null
               && !activityRef.get().isFinishing();
    }
}
