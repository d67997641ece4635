/*
 * Holds speech keys (AppConfig.speechKeys by default) with their localized texts, and packs both
 * into a TtsRequest together with the voice and countdown preference singletons. The texts are
 * resolved once in the constructor, so buildTask always returns the strings as they were at
 * construction time.
 */
package com.drabedex.a6w.audio.countdown;

import android.content.Context;

import com.drabedex.a6w.application.AppConfig;
import com.drabedex.a6w.countdown.LocalizedStrings;
import com.drabedex.task.countdown.tts.TtsRequest;

public final class SpeechSettings
{
    String[] texts;
    String[] keys;

    public SpeechSettings(Context context)
    {
        this(AppConfig.speechKeys, context);
    }

    public SpeechSettings(String[] keys, Context context)
    {
        this.keys  = keys;
        LocalizedStrings localized = new LocalizedStrings(context);
        this.texts = localized.createStrings(keys, context);
    }

    public final TtsRequest buildTask(Context context)
    {
        return new TtsRequest(
                keys,
                texts,
                CountdownVoicePrefs.getInstance(context),
                CountdownPrefs.getInstance(context)
        );
    }
}
