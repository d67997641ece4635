/*
 * Wraps a TextToSpeech so that it changes language only when the requested locale differs from the
 * current one, and so that it selects a voice by name on Lollipop and later.
 */
package com.drabedex.task.countdown.speech;

import android.annotation.TargetApi;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;

import java.util.Locale;

public final class TtsLocaleSetter {
    private TextToSpeech tts;

    public TtsLocaleSetter(TextToSpeech tts) {
        this.tts = tts;
    }

    /**
     * Works out the current locale from the active voice, then from the engine's default language,
     * then from getLanguage, catching failures at each step; a null locale does nothing.
     */
    public final void setLocale(Locale locale) {
        if (locale != null) {
            Locale defaultLocale = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    defaultLocale = this.tts.getVoice() != null ? this.tts.getVoice().getLocale() : null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (defaultLocale == null) {
                // The labelled block lets a successful JELLY_BEAN_MR2 lookup skip the plain
                // getLanguage call below it.
                lookup:
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        try {
                            defaultLocale = this.tts.getDefaultLanguage() != null ? this.tts.getDefaultLanguage() : this.tts.getLanguage();
                            break lookup;
                        } catch (Throwable e2) {
                            e2.printStackTrace();
                        }
                    }
                    defaultLocale = this.tts.getLanguage();
                }
            }
            if (defaultLocale != null) {
                new StringBuilder("Current TTS locale: ").append(defaultLocale.getLanguage()).append(!TextUtils.isEmpty(defaultLocale.getCountry()) ? "-" + defaultLocale.getCountry() : "");
            }
            new StringBuilder("Trying to set TTS locale: ").append(locale.getLanguage()).append(!TextUtils.isEmpty(locale.getCountry()) ? "-" + locale.getCountry() : "");
            // setLanguage is called when isLanguageAvailable returns 1 (LANG_COUNTRY_AVAILABLE) or
            // 0 (LANG_AVAILABLE); other results, such as missing data or an unsupported language,
            // leave the language unchanged.
            if (defaultLocale == null || !defaultLocale.equals(locale)) {
                if (this.tts.isLanguageAvailable(locale) == 1) {
                    this.tts.setLanguage(locale);
                } else if (this.tts.isLanguageAvailable(locale) == 0) {
                    this.tts.setLanguage(locale);
                } else {
                    this.tts.isLanguageAvailable(locale);
                }
            }
        }
    }

    /**
     * Returns true only when a voice whose name equals voiceName exactly is found and setVoice
     * reports SUCCESS. It returns false for an empty name, below Lollipop, when no voice matches,
     * or on any thrown error, such as getVoices returning null.
     */
    @TargetApi(21)
    public final boolean setVoiceByName(String voiceName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (TextUtils.isEmpty(voiceName)) {
                return false;
            }
            try {
                for (Voice voice : this.tts.getVoices()) {
                    if (voice.getName().equals(voiceName)) {
                        return this.tts.setVoice(voice) == TextToSpeech.SUCCESS;
                    }
                }
            } catch (Throwable t) {
                t.getMessage();
            }
        }
        return false;
    }
}
