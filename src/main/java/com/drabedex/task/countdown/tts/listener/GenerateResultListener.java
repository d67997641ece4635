package com.drabedex.task.countdown.tts.listener;

import com.drabedex.task.countdown.tts.TtsCheckData;

/**
 * TtsGenerateTask reports errors through its own onGenerationFailed; after cancellation nothing is
 * reported.
 */
public interface GenerateResultListener
{
    /**
     * Executed when file generation is successful.
     */
    void onGenerateComplete(TtsCheckData validity);

    void onGenerateFailed();
}
