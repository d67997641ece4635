/*
 * Walks every key in data on a background thread and validates the audio file that SoundPrefs maps
 * the key to. For each file it stores the validator's level as the key's time in the TimeCache, or
 * 0 when the file fails. data must be assigned before execute. When the run ends without a cancel
 * request, the listener, held weakly, receives onCheckFailed if every file passed, or
 * onCheckComplete with the per-key failure flags. Progress and dialog handling come from
 * TtsProgressTask.
 */
package com.drabedex.task.countdown.tts.task;

import android.media.MediaPlayer;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;

import com.drabedex.task.countdown.R;
import com.drabedex.task.countdown.prefs.SoundPrefs;
import com.drabedex.task.countdown.prefs.TimeCache;
import com.drabedex.task.countdown.tts.FailedKeys;
import com.drabedex.task.countdown.tts.TtsConfig;
import com.drabedex.task.countdown.tts.listener.CheckResultListener;
import com.drabedex.utils.audio.AudioFileValidator;
import com.drabedex.utils.audio.model.ValidationResult;

import java.lang.ref.WeakReference;

/**
 * Проверяет на целостность сгенерированные файлы.
 */
public abstract class TtsCheckTask extends TtsProgressTask
{
    private final String logTag               = "cxCheckTts";
    public        TtsConfig data;
    private       MediaPlayer           player;
    private       WeakReference<CheckResultListener> listenerRef;
    /**
     * Starts true and turns false on any invalid file or early stop; it selects which listener
     * method runs.
     */
    private boolean   allValid      = true;
    /**
     * Indexed like data.keys; true marks a file that failed validation, and keys never reached
     * stay false.
     */
    private boolean[] failedFiles;

    @Override
    protected String getMessage()
    {
        return activityRef.get().getString(R.string.cx_ttsGeneration_checkingTtsAudioFiles);
    }

    @Override
    protected int getMaxProgress()
    {
        return data.keys.length;
    }

    public TtsCheckTask(MediaPlayer player,
                        CheckResultListener listener,
                        FragmentActivity activity)
    {
        activityRef = new WeakReference<>(activity);
        listenerRef = new WeakReference<>(listener);
        this.player = player;
        // Resets the static cancellation flag shared by every TtsProgressTask, so an earlier
        // markCancelled does not stop this task.
        cancelled = false;
    }

    @Override
    protected void onPreExecute()
    {
        // data must be assigned after construction and before execute, because getMaxProgress and
        // doInBackground read it.
        if (data == null) {
            throw new IllegalStateException("Check state data not set");
        }
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... args)
    {
        AudioFileValidator validator = new AudioFileValidator();
        String[] keys = this.data.keys;
        failedFiles = new boolean[keys.length];

        SoundPrefs soundPrefs = this.data.soundPrefs;
        TimeCache cache = this.data.cache;

        AudioFileValidator.ValidationParams params =
                new AudioFileValidator().new ValidationParams();
        // Devices whose manufacturer or brand is Oppo, ignoring case, get the validator's delay
        // option.
        params.useDelay =
                "Oppo".equalsIgnoreCase(Build.MANUFACTURER)
                || "Oppo".equalsIgnoreCase(Build.BRAND);
        params.ready = false;
        params.player = player;

        for (int i = 0; i < keys.length; i++)
        {
            if (cancelRequested)
            {
                allValid = false;
                return null;
            }

            // An early stop leaves allValid false. Unless cancelRequested is set, onTaskComplete
            // still reports onCheckComplete, with the unchecked keys left false in failedFiles.
            if (!isActive()) {
                allValid = false;
                return null;
            }

            // Progress is 1-based: with three keys it shows 1/3, 2/3 and 3/3, each before its file
            // is checked.
            publishProgress(i + 1);

            params.path = soundPrefs.getValue(keys[i]);
            ValidationResult validity = validator.validate(params);
            // A default result gets one retry after 250 ms, and the second result is used whatever
            // it is.
            if(validity.isDefault){
                new StringBuilder("Stage file error: '")
                        .append(keys[i])
                        .append("' - retry");
                try {Thread.sleep(250);}catch (Exception e){}
                validity = validator.validate(params);
            }

            if (validity.isEnabled)
            {
                new StringBuilder("Stage file valid: '")
                        .append(keys[i])
                        .append("', with time: ")
                        .append(validity.level);

                failedFiles[i] = false;
                cache.setTime(keys[i], validity.level);
            }
            else
            {
                new StringBuilder("Stage file invalid: '")
                        .append(keys[i])
                        .append("'");

                failedFiles[i] = true;
                // A failed file stores time 0, so no stale time remains for its key.
                cache.setTime(keys[i], 0);
                allValid = false;
            }
        }
        return null;
    }

    @Override
    protected final void onTaskComplete(Void result)
    {
        super.onTaskComplete(result);
        if (isCancelled() || cancelRequested) {
            return;
        }

        // If the weakly held listener is gone, nothing is reported. All files valid leads to
        // onCheckFailed, and any invalid file leads to onCheckComplete with the failure flags.
        if (allValid)
        {
            if (this.listenerRef != null) {
                CheckResultListener callback = this.listenerRef.get();
                if (callback != null) {
                    callback.onCheckFailed();
                }
            }
        }
        else {
            if (this.listenerRef != null) {
                CheckResultListener callback = this.listenerRef.get();
                if (callback != null) {
                    callback.onCheckComplete(new FailedKeys(data.keys, failedFiles));
                }
            }
        }
    }
}
