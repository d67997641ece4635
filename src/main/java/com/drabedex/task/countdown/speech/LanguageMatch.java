/*
 * Pairs a TTS language with whether it matched the requested locale exactly.
 */
package com.drabedex.task.countdown.speech;

public final class LanguageMatch {
    public TtsLanguage language;
    public boolean exact;

    public LanguageMatch(TtsLanguage language, boolean exact) {
        this.language = language;
        this.exact = exact;
    }
}
