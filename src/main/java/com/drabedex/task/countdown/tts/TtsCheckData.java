/*
 * Carries the generated file keys that TtsGenerateTask hands to its completion listener.
 */
package com.drabedex.task.countdown.tts;

public final class TtsCheckData
{
    public String[] names;

    public TtsCheckData(String[] names)
    {
        this.names = names;
    }
}
