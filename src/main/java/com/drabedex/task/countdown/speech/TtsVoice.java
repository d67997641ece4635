/*
 * Wraps a Voice and reads its feature strings, ignoring case, into flags. installed is true unless
 * "notInstalled" is present, and the legacySetLanguageVoice, male and female features set the
 * other flags.
 */
package com.drabedex.task.countdown.speech;

import android.annotation.TargetApi;
import android.os.Build;
import android.speech.tts.Voice;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class TtsVoice {
    public boolean female;
    public boolean installed;
    /**
     * Lets pickVoice prefer this voice over others of equal quality.
     */
    boolean legacySetLanguage;
    public boolean male;
    public Voice voice;

    public TtsVoice(Voice voice) {
        this.voice = voice;
        this.installed = true;
        for (String feature : voice.getFeatures()) {
            if ("notInstalled".equalsIgnoreCase(feature)) {
                this.installed = false;
            }
            if ("legacySetLanguageVoice".equalsIgnoreCase(feature)) {
                this.legacySetLanguage = true;
            }
            if ("male".equalsIgnoreCase(feature)) {
                this.male = true;
            }
            if ("female".equalsIgnoreCase(feature)) {
                this.female = true;
            }
        }
    }
}
