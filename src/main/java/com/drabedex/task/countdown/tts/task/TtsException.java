/*
 * Checked exception carrying a message, used to abort TTS file generation.
 */
package com.drabedex.task.countdown.tts.task;

public final class TtsException extends Exception
{
    public TtsException(String msg)
    {
        super(msg);
    }
}
