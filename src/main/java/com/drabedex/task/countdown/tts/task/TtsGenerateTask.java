/*
 * Queues each text of a TtsRequest for synthesis to the file path its key maps to, on a background
 * thread, then polls until the engine has reported every utterance. Utterance ids are the array
 * indexes written as strings, so engine callbacks set completed[index] and drive the progress
 * count. A lost engine connection becomes a TtsException, which ends the run and makes
 * onTaskComplete call onGenerationFailed. Otherwise the listener receives the keys through
 * onGenerateComplete. data, and completed with one entry per text, must be assigned before
 * execute.
 */
package com.drabedex.task.countdown.tts.task;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.drabedex.task.countdown.R;
import com.drabedex.task.countdown.prefs.SoundPrefs;
import com.drabedex.task.countdown.tts.TtsCheckData;
import com.drabedex.task.countdown.tts.TtsFileSet;
import com.drabedex.task.countdown.tts.TtsRequest;
import com.drabedex.task.countdown.tts.listener.GenerateResultListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public abstract class TtsGenerateTask extends TtsProgressTask
{
    private final String logTag = "cxGenerateTts";

    public TextToSpeech tts;
    public TtsRequest data;
    /**
     * Resolved in the constructor so the background thread can use it without the activity.
     */
    private String lostConnectionMessage;
    private WeakReference<GenerateResultListener> callbackRef;

    protected String  errorMessage;
    /**
     * Set when a TtsException stops the run; onTaskComplete then calls onGenerationFailed instead
     * of the listener.
     */
    private   boolean hasError;

    /**
     * Отмечает, какие файлы были обработаны движком.
     */
    public boolean[] completed;

    /**
     * Supplies the file set whose directory receives the generated files; only getDirectory is
     * used here.
     */
    public abstract TtsFileSet getFileSet();

    public abstract void onGenerationFailed();

    @Override
    protected String getMessage()
    {
        return activityRef.get().getString(R.string.cx_ttsGeneration_dialogMessage);
    }

    @Override
    protected int getMaxProgress()
    {
        return data.texts.length;
    }

    @Override
    protected void onPreExecute()
    {
        if (data == null) {
            throw new IllegalStateException("Tts generation data not set");
        }
        super.onPreExecute();
    }

    public TtsGenerateTask(TextToSpeech tts,
                           GenerateResultListener listener,
                           FragmentActivity activity)
    {
        activityRef = new WeakReference<>(activity);
        callbackRef = new WeakReference<>(listener);
        this.tts = tts;
        lostConnectionMessage = activity.getString(R.string.cx_ttsGeneration_lostConnectionWithTtsService);
        // Clears the static flag shared by all progress tasks, so an earlier markCancelled does
        // not stop this run.
        cancelled = false;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        try
        {
            // Creates the target directory and gives it a .nomedia file so media scanners skip the
            // generated audio.
            String dirPath = getFileSet().getDirectory(activityRef.get());
            File fileDir = new File(dirPath);
            fileDir.mkdirs();
            File nomedia = new File(getFileSet().getDirectory(activityRef.get()) + "/.nomedia");
            try {
                // A failure to create .nomedia is printed and ignored, and generation goes on.
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Below API 15 only the completion listener exists, and it reports no errors. From API
            // 15 on, both onDone and onError mark the utterance done, so a failed file still
            // counts toward completion.
            if (Build.VERSION.SDK_INT < 15) {
                tts.setOnUtteranceCompletedListener(utteranceListener);
            } else {
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener()
                {
                    @Override
                    public void onDone(String utteranceId)
                    {
                        onUtteranceDone(utteranceId, false);
                    }

                    @Override
                    public void onError(String utteranceId)
                    {
                        onUtteranceDone(utteranceId, true);
                    }

                    @Override
                    public void onStart(String utteranceId) {/**/}
                });
            }

            String[] keys = data.keys;
            CharSequence[] texts = data.texts;
            SoundPrefs pathResolver = data.pathResolver;
            // Each text is queued for its key's path. The loop only queues requests; the engine
            // writes the files later.
            for (int i = 0; i < keys.length; i++)
            {
                if (cancelRequested) {
                    return null;
                }

                if (!isActive()) {
                    return null;
                }

                // The synthesizeToFile overload that takes a File and an utterance id exists from
                // API 21; older devices pass the id in a parameter map.
                if (Build.VERSION.SDK_INT < 21) {
                    prepareStingSDK_15(tts, pathResolver.getValue(keys[i]), texts[i], i);
                } else {
                    prepareStingSDK_21(tts, pathResolver.getValue(keys[i]), texts[i], i);
                }
            }
        }
        catch (TtsException e)
        {
            // A lost connection skips waitForCompletion, so the task ends at once with hasError
            // set.
            errorMessage = e.getMessage();
            hasError = true;
            e.printStackTrace();
            return null;
        }

        waitForCompletion();
        return null;
    }

    /**
     * Counts the true entries; for completed = {true, false, true} it returns 2.
     */
    private int countCompleted()
    {
        int count = 0;
        for (int i = 0; i < completed.length; i++) {
            if (completed[i]) {
                count += 1;
            }
        }

        return count;
    }

    private void publishCount()
    {
        publishProgress(countCompleted());
    }

    /* Работа с API выше не дожидается завершения генерации файлов - они генерируются фоновым процессом.
     * Из-за этого мы отслеживаем их готовность периодическим опросом. */
    private void waitForCompletion()
    {
        // Polls every 250 ms. It stops when every entry of completed is true, on a cancel request,
        // or when isActive turns false. An utterance the engine never reports keeps it waiting
        // until one of the last two happens.
        while (true)
        {
            new StringBuilder("Check task progress: ")
                    .append(countCompleted())
                    .append(" vs ")
                    .append(completed.length);

            if (countCompleted() == completed.length) {
                return;
            }

            if (cancelRequested) {
                return;
            }

            if (!isActive()) {
                return;
            }

            try {Thread.sleep(250);}catch (InterruptedException e) {e.printStackTrace();}
        }
    }

    /**
     * Called from engine callbacks, and from the queue methods when a request fails. The id must
     * be a decimal index into completed; a non-numeric id is only logged. Progress is republished
     * in both cases.
     */
    private void onUtteranceDone(String utteranceId, boolean errored)
    {
        try
        {
            int utteranceInt = Integer.parseInt(utteranceId);

            if (errored) {
                new StringBuilder("File with index:'")
                        .append(utteranceInt)
                        .append("' prepared with errors.");
            } else {
                new StringBuilder("File with index:'")
                        .append(utteranceInt)
                        .append("' prepared.");
            }

            // Marking the same index twice does not double-count, because countCompleted counts
            // flags rather than calls.
            completed[utteranceInt] = true;
        }
        catch (NumberFormatException e) {
            Log.wtf(logTag, "Failed parsing utteranceId to Integer: " + e.getMessage());
        }
        publishCount();
    }

    private void prepareStingSDK_15(TextToSpeech tts, String path, CharSequence sting, int pIndex)
            throws TtsException
    {
        // A null engine is treated as a lost connection, and the TtsException stops the whole
        // queueing loop.
        if (tts == null) {
            throw new TtsException(lostConnectionMessage);
        }

        if (!cancelRequested) {
            boolean isOk;
            new StringBuilder("Save TTS text: '")
                    .append(sting)
                    .append("' to file: ")
                    .append(path);

            try
            {
                HashMap<String, String> params = new HashMap<>();
                // The index becomes the utterance id, so the callback can find the matching
                // completed slot.
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, Integer.toString(pIndex));
                isOk = tts.synthesizeToFile(sting.toString(), params, path) == TextToSpeech.SUCCESS;
            }
            catch (IllegalArgumentException e)
            {
                // An unbound service is detected by its message text and aborts the run. Any other
                // IllegalArgumentException marks only this file done as failed, and the loop
                // continues.
                if (!TextUtils.isEmpty(e.getMessage()) &&
                    e.getMessage().toLowerCase().contains("service not registered")) {
                    throw new TtsException(lostConnectionMessage);
                }
                else
                {
                    onUtteranceDone(Integer.toString(pIndex), true);
                    isOk = false;
                }
            }

            new StringBuilder()
                    .append(Integer.toString(pIndex))
                    .append(":'")
                    .append(sting)
            .append("' queued - ")
                    .append(isOk ? "ok" : "error");
        }
    }

    @TargetApi(value = 21)
    private void prepareStingSDK_21(TextToSpeech tts, String path, CharSequence sting, int pIndex)
            throws TtsException
    {
        if (tts == null) {
            throw new TtsException(lostConnectionMessage);
        }

        if (!cancelRequested) {
            boolean isOk;
            new StringBuilder("Save TTS text: '")
                    .append(sting)
                    .append("' to file: ")
                    .append(path);

            try
            {
                File myFile = new File(path);
                int result = tts.synthesizeToFile(sting, new Bundle(), myFile, Integer.toString(pIndex));
                isOk = result == TextToSpeech.SUCCESS;
                // A non-SUCCESS result marks the file done as failed right away, so the count can
                // still reach the total.
                if (!isOk) {
                    onUtteranceDone(Integer.toString(pIndex), true);
                }
            }
            catch (IllegalArgumentException e)
            {
                // Same rule as the older path: an unregistered service aborts the run, and other
                // argument errors fail only this file.
                if (!TextUtils.isEmpty(e.getMessage()) &&
                    e.getMessage().toLowerCase().contains("service not registered")) {
                    throw new TtsException(lostConnectionMessage);
                }
                else
                {
                    onUtteranceDone(Integer.toString(pIndex), true);
                    isOk = false;
                }
            }

            new StringBuilder()
                    .append(Integer.toString(pIndex))
                    .append(":'")
                    .append(sting)
            .append("' queued - ")
                    .append(isOk ? "ok" : "error");
        }
    }

    /**
     * Listener for devices below API 15; every callback is treated as a success.
     */
    private TextToSpeech.OnUtteranceCompletedListener utteranceListener =
            new TextToSpeech.OnUtteranceCompletedListener()
    {
        @Override
        public void onUtteranceCompleted(String utteranceId)
        {
            onUtteranceDone(utteranceId, false);
        }
    };

    @Override
    protected final void onTaskComplete(Void result)
    {
        super.onTaskComplete(result);
        // A cancelled run reports nothing, and a run with a TtsException calls onGenerationFailed.
        // Otherwise the listener, if still referenced, gets the request keys.
        if (isCancelled() || cancelRequested) {
            return;
        }

        if (hasError) {
            onGenerationFailed();
            return;
        }

        if (callbackRef != null)
        {
            GenerateResultListener callback = callbackRef.get();
            if (callback != null) {
                callback.onGenerateComplete(new TtsCheckData(data.keys));
                return;
            }
        }
    }
}
