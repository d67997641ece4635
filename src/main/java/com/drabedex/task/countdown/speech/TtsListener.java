/*
 * Callback pair signalling that text-to-speech became ready or failed.
 */
package com.drabedex.task.countdown.speech;

public interface TtsListener {
    void onReady();

    void onFailed();
}
