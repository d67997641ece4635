/*
 * Pairs each sound key with the text to speak, together with the SoundPrefs that maps keys to
 * output paths and a TimeCache.
 */
package com.drabedex.task.countdown.tts;

import com.drabedex.task.countdown.prefs.SoundPrefs;
import com.drabedex.task.countdown.prefs.TimeCache;

public final class TtsRequest
{
    public CharSequence[] texts;
    public String[] keys;
    public SoundPrefs pathResolver;
    public TimeCache listener;

    public TtsRequest(String[] keys, CharSequence[] texts, SoundPrefs pathResolver, TimeCache listener)
    {
        // TtsGenerateTask matches keys and texts by index, so arrays of unequal length are
        // rejected at once.
        if (keys.length != texts.length) {
            throw new IllegalStateException("Tts keys and texts lenght must be equal, " +
                                            keys.length);
        }

        this.keys = keys;
        this.texts = texts;
        this.pathResolver = pathResolver;
        this.listener = listener;
    }
}
