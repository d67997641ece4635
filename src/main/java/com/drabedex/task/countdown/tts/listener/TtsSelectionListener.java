/*
 * Declares two callbacks that take a TtsRequest; one of them also takes a Locale.
 */
package com.drabedex.task.countdown.tts.listener;

import com.drabedex.task.countdown.tts.TtsRequest;

import java.util.Locale;

public interface TtsSelectionListener
{
    void onLocaleSelected(TtsRequest request, Locale locale);

    void onTtsDataReady(TtsRequest request);
}
