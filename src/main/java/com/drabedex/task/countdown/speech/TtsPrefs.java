/*
 * Stores the TTS language tag, engine package and voice name in the default SharedPreferences,
 * under keys chosen by the subclass constructor, with an empty string as the value for a missing
 * entry. Writes use commit, so each one blocks until it is stored.
 */
package com.drabedex.task.countdown.speech;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.drabedex.utils.system.android.locale.LanguageTag;
import com.drabedex.utils.system.android.locale.LocaleMapper;

import java.util.Locale;

public abstract class TtsPrefs {
    private final String engineKey;
    private final String languageKey;
    private final String placeholder;
    private final String voiceKey;

    public TtsPrefs(String language, String voiceName, String engine) {
        this.languageKey = language;
        this.voiceKey = voiceName;
        this.engineKey = engine;
        this.placeholder = "";
    }

    /**
     * On the first read it stores and returns the device's default locale as a LanguageTag string;
     * after that it returns the stored value passed through LanguageTag.format.
     */
    public final String getLanguage(Context context) {
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString(this.languageKey, this.placeholder);
        if (TextUtils.isEmpty(lang)) {
            Locale def = Locale.getDefault();
            LanguageTag lt = new LanguageTag(def);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(this.languageKey, lt.format()).commit();
            lang = lt.format();
        } else {
            lang = new LanguageTag(lang).format();
        }
        return lang;
    }

    public final Locale getLocale(Context context) {
        return new LocaleMapper().resolve(new LanguageTag(getLanguage(context)));
    }

    /**
     * Stores language exactly as given, and getLanguage formats it when it is read.
     */
    public final void setLanguage(String language, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(this.languageKey, language).commit();
    }

    /**
     * Empty when no engine has been saved.
     */
    public final String getEngine(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(this.engineKey, this.placeholder);
    }

    public final void setEngine(String engine, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(this.engineKey, engine).commit();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setVoice(String voiceName, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(this.voiceKey, voiceName).commit();
    }

    /**
     * Empty below Lollipop. Otherwise it returns the saved name, or the current voice of tts when
     * nothing is saved, or empty if that lookup fails or there is no voice.
     */
    public final String getVoiceName(TextToSpeech tts, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "";
        }
        String voiceName = PreferenceManager.getDefaultSharedPreferences(context).getString(this.voiceKey, this.placeholder);
        if (TextUtils.isEmpty(voiceName)) {
            try {
                return tts.getVoice() != null ? tts.getVoice().getName() : "";
            } catch (Throwable th) {
                return "";
            }
        } else {
            return voiceName;
        }
    }
}
