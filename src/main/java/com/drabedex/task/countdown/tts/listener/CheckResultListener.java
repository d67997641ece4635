package com.drabedex.task.countdown.tts.listener;

import com.drabedex.task.countdown.tts.FailedKeys;

/**
 * Neither callback is invoked when the check task was cancelled.
 */
public interface CheckResultListener
{
    /**
     * Executed when some of the checked files are invalid.
     */
    void onCheckComplete(FailedKeys validity);

    /**
     * Executed when all checked files are valid.
     */
    void onCheckFailed();
}
