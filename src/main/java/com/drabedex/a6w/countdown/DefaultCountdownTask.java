/*
 * Speech settings with three fixed strings passed to the base constructor.
 */
package com.drabedex.a6w.countdown;

import com.drabedex.task.countdown.speech.TtsPrefs;

public final class DefaultCountdownTask extends TtsPrefs
{
    public DefaultCountdownTask() {
        super("ace", "aeh", "acd");
    }
}
