/*
 * Measures, on a background thread, the playback length of every sound in AppConfig.SoundKeys.keys
 * and stores each non-zero length in SoundPrefs. For each key, SpeechPrefs decides whether a raw
 * resource or a file path is loaded into the shared MediaPlayer. Progress goes to the Presenter
 * listener, or to a ProgressDialog built in the constructor when no listener is set. Cancelling
 * clears a running flag that both the loop and onPostExecute check. At the end the task either
 * lists failed sounds in an alert or resets the WorkoutFragment.
 */
package com.drabedex.a6w.sound;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.a6w.application.AppConfig;
import com.drabedex.a6w.audio.SoundSettings;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.fragment.dialogs.SimpleAlertDialog;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.callbacks.Presenter;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class AudioPreparationTask extends AsyncTask<Void, Integer, Void>
{
    private final String soundSetName = "WhistleSounds";

    /**
     * Must be assigned before execute: onPreExecute, onProgressUpdate and dismissProgress each
     * choose between it and progressDialog by checking it for null.
     */
    public Presenter listener;

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if(listener != null)
        {
            listener.showWithTitle(this, progressMessage(0));
        }
        else
        {
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        return prepareFiles();
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        // After cancel() this runs instead of onPostExecute, so this is where the progress UI is
        // removed in that case.
        running = false;
        dismissProgress();
    }

    /**
     * Cleared by the dialog's cancel listener, by onCancelled and by the loop itself; once it is
     * false the loop stops and onPostExecute reports nothing.
     */
    private boolean running = true;

    private void dismissProgress()
    {
        if(listener != null)
        {
            listener.dismiss(this);
        }
        else
        {
            try
            {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        dismissProgress();

        if (isCancelled() || !running)
            return;

        // Inactive means at least one sound measured 0, and those names are listed in an alert.
        // Otherwise, in the else branch below, the workout is reset only if the fragment still
        // exists, is a WorkoutFragment and is not being removed.
        if (!result.active)
        {
            StringBuilder sb = new StringBuilder();
            // Builds one line per failed sound; for example, flags {true, false, true} with names
            // {A, B, C} give "\n- B".
            for (int i = 0; i < result.flags.length; i++)
            {
                if (!result.flags[i])
                    sb.append("\n- " + result.names[i]);
            }

            // The context is held weakly and must be a FragmentActivity; if it is gone or
            // finishing, no alert is shown.
            if (contextRef == null || contextRef.get() == null || ((FragmentActivity) contextRef.get()).isFinishing())
                return;

            // Showing a dialog fragment after the activity has saved its state throws
            // IllegalStateException; in that case the alert is dropped and only the trace is
            // printed.
            try
            {
                SimpleAlertDialog dialog = SimpleAlertDialog.create(
                        SystemHelper.getText(AppResources.Strings.p6w_ammehalShlvqhCajgzpmhxvh_uqnavgGisidoipigFivald, contextRef.get()),
                        SystemHelper.getText(AppResources.Strings.p6w_ammehalShlvqhCajgzpmhxvh_uqnavgGisidoipigFivaldSyrqmfn, contextRef.get()) + sb.toString());
                dialog.negativeButton = SystemHelper.getText(AppResources.Strings.re_rxxGqbtyumzwa_yervd, contextRef.get());
                dialog.show(((FragmentActivity) contextRef.get()).getSupportFragmentManager(), "am");
            }
            catch (IllegalStateException ex)
            {
                ex.printStackTrace();
            }
        }
        else
        if (contextRef == null || contextRef.get() == null || ((FragmentActivity) contextRef.get()).isFinishing() ||
                fragmentRef == null || fragmentRef.get() == null || !(fragmentRef.get() instanceof WorkoutFragment) ||
                fragmentRef.get().isRemoving())
            return;
        else
            ((WorkoutFragment)fragmentRef.get()).resetWorkout();

    }

    private String message;

    /**
     * For example, with 12 keys and p = 3 this gives the message, a newline, then " 3/12"; the
     * total always comes from AppConfig.SoundKeys.keys.
     */
    private String progressMessage(int p)
    {
        return message + "\n " + p + "/" + AppConfig.SoundKeys.keys.length;
    }

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        // The dialog's max is the key count, and the loop publishes 1-based values, so the bar is
        // full on the last key.
        if(listener != null)
            listener.showWithTitle(this, progressMessage(values[0]));
        else
            progressDialog.setProgress(values[0]);
    }

    WeakReference<Context> contextRef;
    private WeakReference<Fragment> fragmentRef;
    ProgressDialog progressDialog;
    SpeechPrefs speechPrefs;
    SoundPrefs soundPrefs;
    MediaPlayer player;

    /**
     * The context must be non-null. SpeechPrefs gets it directly and SoundPrefs gets its
     * application context, and each singleton keeps whichever context first created it. The given
     * player is reset and reloaded for every sound, so any earlier source on it is lost.
     */
    public AudioPreparationTask(MediaPlayer player, Fragment fragment, Context context)
    {
        contextRef  = new WeakReference<>(context);
        fragmentRef = new WeakReference<>(fragment);
        this.player = player;

        speechPrefs = SpeechPrefs.getInstance(contextRef.get());
        soundPrefs  = SoundPrefs.getInstance(contextRef.get().getApplicationContext());

        progressDialog = new ProgressDialog(contextRef.get());
        message = SystemHelper.getText(AppResources.Strings.p6w_ammehalShlvqhCajgzpmhxvh_uqnavgMixwmut, contextRef.get());
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(AppConfig.SoundKeys.keys.length);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressDrawable(contextRef.get().getResources().getDrawable(AppResources.Drawables.p6w_vjh_dgvakvaf_oopmeszhps));
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                // Only sets the flag: the task itself is not cancelled, so doInBackground stops at
                // its next check and onPostExecute still runs, then returns early.
                running = false;
            }
        });
    }

    SoundSettings result;

    private Void prepareFiles()
    {
        try
        {
            Thread.sleep(400);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        result = new SoundSettings();
        result.flags = new boolean[AppConfig.SoundKeys.keys.length];
        result.names = new String[AppConfig.SoundKeys.keys.length];
        result.active = true;

        String[] names = SystemHelper.getTextArray(AppResources.ArrayIds.ipciSyessh, contextRef.get());
        String[] keys = AppConfig.SoundKeys.keys;

        // Thrown on the background thread; string-array names are matched to keys by index, so the
        // two must line up.
        if (names.length != keys.length)
            throw new IllegalStateException("Keys and names length must be equal.");

        int j = 0;

        for (int i = 0; i < keys.length; i++)
        {
            if(isCancelled() || !running)
            {
                running = false;
                break;
            }
            // 1-based, so the final update shows N/N.
            publishProgress(i+1);
            result.names[j] = names[i];
            Object[] logArgs = {"Prepare audio file: ", result.names[j]};
            int d;
            // getBoolean defaults to true, so a key is read from the raw resource that
            // SpeechPrefs.getInt maps it to, unless it was set false; in that case the stored file
            // path is used.
            if (speechPrefs.getBoolean(keys[i]))
            {
                int r = speechPrefs.getInt(keys[i]);
                d = measureRawDuration(r);
            }
            else
            {
                String path = speechPrefs.getFilePath(keys[i]);
                d = measureDuration(path);
            }

            // Both measuring methods return 0 on any caught error or when there is no player. A
            // zero is not saved, and it marks the whole result inactive.
            if (d != 0)
            {
                soundPrefs.saveDuration(keys[i], d);
                result.flags[j] = true;
            }
            else
            {
                result.flags[j] = false;
                result.active = false;
            }
            j++;
        }

        try
        {
            Thread.sleep(400);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Resets the player, loads the path and prepares it synchronously, then returns the duration
     * in milliseconds; any of the caught exceptions yields 0.
     */
    private int measureDuration(String path)
    {
        if(player == null)
            return 0;
        try
        {
            player.reset();

            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Like measureDuration, but reads a raw resource through an AssetFileDescriptor, passing its
     * offset and length so that only that resource's bytes are loaded.
     */
    private int measureRawDuration(int resId)
    {
        AssetFileDescriptor afd = null;
        if(player == null)
            return 0;
        try
        {
            player.reset();

            afd = contextRef.get().getResources().openRawResourceFd(resId);

            if(afd == null)
            {
                if(afd != null)
                {
                    try
                    {
                        afd.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                return 0;
            }

            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The player no longer needs the descriptor once setDataSource has returned, so it is
            // closed before prepare runs.
            afd.close();
            // already closed, nothing left for the finally block
            afd = null;

            player.prepare();
            return player.getDuration();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closes the descriptor only when an exception came before it was closed and set to
            // null above.
            if (afd != null)
            {
                try
                {
                    afd.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }
}
