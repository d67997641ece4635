/*
 * One language of a TTS engine, together with its voices. On Lollipop and later, installed status
 * and voice choice come from the attached TtsVoice list; before that, installed is the flag given
 * at construction and voice lookups return null.
 */
package com.drabedex.task.countdown.speech;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class TtsLanguage {
    /**
     * Read only below Lollipop, and the three-argument constructor leaves it false.
     */
    private boolean installed;
    public List<TtsVoice> voices = new ArrayList<>();
    public String name;
    /**
     * The owning engine, read by TtsEngineChecker to report which engine was selected.
     */
    TtsEngine engine;
    public String locale;

    public TtsLanguage(String name, String locale, TtsEngine engine) {
        this.name = name;
        this.engine = engine;
        this.locale = locale;
    }

    public TtsLanguage(String name, String locale, TtsEngine engine, boolean installed) {
        this.name = name;
        this.engine = engine;
        this.locale = locale;
        this.installed = installed;
    }

    private boolean hasVoices() {
        return this.voices != null && this.voices.size() > 0;
    }

    public final boolean isInstalled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (hasVoices()) {
                for (int i = 0; i < this.voices.size(); i++) {
                    if (this.voices.get(i).installed) {
                        return true;
                    }
                }
            }
            return false;
        }

        return this.installed;
    }

    @Override
    public final String toString() {
        return "Name: " + this.name + ", Locale: " + this.locale + ", Installed: " + isInstalled();
    }

    /**
     * Needs an exact, case-sensitive match on Voice.getName, and returns null for an empty name or
     * when there are no voices.
     */
    public final TtsVoice findVoiceByName(String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        if (!hasVoices() || TextUtils.isEmpty(name)) {
            return null;
        }
        for (int i = 0; i < this.voices.size(); i++) {
            if (name.equals(this.voices.get(i).voice.getName())) {
                return this.voices.get(i);
            }
        }
        return null;
    }

    public final TtsVoice getBestVoice() {
        return pickVoice(true);
    }

    /**
     * Keeps the highest-quality voice, skipping voices that are not installed when onlyInstalled
     * is set, and returns null if none qualifies. A later voice of equal quality replaces the
     * current one only if it has the legacySetLanguageVoice feature; for qualities 300, 400 and
     * 400 (legacy), the third voice is picked.
     */
    public final TtsVoice pickVoice(boolean onlyInstalled) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        TtsVoice best = null;
        if (hasVoices()) {
            for (int i = 0; i < this.voices.size(); i++) {
                if (!onlyInstalled || ((TtsVoice) this.voices.get(i)).installed) {
                    if (best == null) {
                        best = (TtsVoice) this.voices.get(i);
                    } else if (((TtsVoice) this.voices.get(i)).voice.getQuality() > best.voice.getQuality()) {
                        best = (TtsVoice) this.voices.get(i);
                    } else if (((TtsVoice) this.voices.get(i)).voice.getQuality() >= best.voice.getQuality() && ((TtsVoice) this.voices.get(i)).legacySetLanguage) {
                        best = (TtsVoice) this.voices.get(i);
                    }
                }
            }
        }
        return best;
    }
}
