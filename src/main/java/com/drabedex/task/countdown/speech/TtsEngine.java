/*
 * Models one installed TTS engine: its package name, its label and the languages it reported, each
 * a TtsLanguage with its own voices. setLanguages must run first to build the language array from
 * the engine's language codes. On Lollipop and later, addVoices then attaches voices to those
 * languages, and it throws if called earlier. findLanguage and findEnglishLanguage search that
 * array and prefer installed languages, and TtsEngineChecker uses them to compare engines.
 */
package com.drabedex.task.countdown.speech;

import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;

import com.drabedex.utils.system.android.locale.LanguageTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class TtsEngine {
    /**
     * Filled by setLanguages and null until then; hasLanguages and addVoices both check for that.
     */
    public TtsLanguage[] languages;
    public String name;
    public String label;

    /**
     * Parallel arrays returned by setLanguages in sorted order, so displayNames[i] is the readable
     * name for the tag in codes[i].
     */
    public final class LanguageList {
        public String[] codes;
        public String[] displayNames;

        public LanguageList(String[] displayNames, String[] codes) {
            this.displayNames = displayNames;
            this.codes = codes;
        }
    }

    /**
     * Takes the label from the first engine that the given TextToSpeech reports with the same
     * package name, or keeps an empty label when no engine matches.
     */
    public TtsEngine(String name, TextToSpeech tts) {
        this.name = name;
        List<TextToSpeech.EngineInfo> installedEngines = tts.getEngines();
        int i = 0;
        while (i < installedEngines.size()) {
            if (name.equals(installedEngines.get(i).name)) {
                this.label = installedEngines.get(i).label;
                return;
            }
            i++;
        }
        this.label = "";
    }

    public TtsEngine(String name, String label) {
        this.name = name;
        this.label = label;
    }

    /**
     * Search without regard to voices, so an exact locale match is returned whether or not it is
     * installed.
     */
    public final LanguageMatch findLanguage(String language, boolean strict) {
        return findLanguage(language, strict, false);
    }

    /**
     * An exact match is one whose locale string equals the request. With withVoice, an exact match
     * that is not installed is only remembered, and in lenient mode installed languages sharing
     * the base language win over it. Returns null for an empty request, when there are no
     * languages, or when no candidate is found.
     */
    public final LanguageMatch findLanguage(String language, boolean strict, boolean withVoice) {
        int i = 0;
        if (TextUtils.isEmpty(language) || !hasLanguages()) {
            return null;
        }
        LanguageMatch match;
        TtsLanguage first = null;
        int j = 0;
        while (j < this.languages.length) {
            if (language.equals(this.languages[j].locale)) {
                if (!withVoice) {
                    return new LanguageMatch(this.languages[j], true);
                }
                if (this.languages[j].isInstalled()) {
                    return new LanguageMatch(this.languages[j], true);
                }
                // Kept as a fallback, because the lenient pass below may still find an installed
                // candidate.
                first = this.languages[j];
                break;
            }
            j++;
        }
        if (!strict) {
            // Same language, preferring installed and then US English variants
            LanguageTag ltLanguage = new LanguageTag(language);
            TtsLanguage engUSATtsLanguage = null;
            TtsLanguage engUSATtsLanguageForEnAuto = null;
            TtsLanguage otherTtsLanguage = null;
            TtsLanguage other = null;
            // Each category keeps the last matching entry in array order, because later matches
            // overwrite earlier ones; i is reused here from its start at zero.
            while (i < this.languages.length) {
                // Compares only what LanguageTag.getLanguage returns for the two tags, not the
                // full locale strings.
                if (ltLanguage.getLanguage().equals(new LanguageTag(this.languages[i].locale).getLanguage())) {
                    if (this.languages[i].isInstalled()) {
                        if ("eng-USA".equals(this.languages[i].locale)) {
                            engUSATtsLanguage = this.languages[i];
                        } else {
                            otherTtsLanguage = this.languages[i];
                        }
                    } else if ("eng-USA".equals(this.languages[i].locale)) {
                        engUSATtsLanguageForEnAuto = this.languages[i];
                    } else {
                        other = this.languages[i];
                    }
                }
                i++;
            }
            // Priority order: installed eng-USA, any other installed language, the remembered
            // exact match, eng-USA not installed, then any other language that is not installed.
            if (engUSATtsLanguage != null) {
                return new LanguageMatch(engUSATtsLanguage, false);
            }
            if (otherTtsLanguage != null) {
                return new LanguageMatch(otherTtsLanguage, false);
            }
            // first is set only when withVoice found an exact match that is not installed.
            if (first != null) {
                return new LanguageMatch(first, false);
            }
            if (engUSATtsLanguageForEnAuto != null) {
                return new LanguageMatch(engUSATtsLanguageForEnAuto, false);
            }
            if (other != null) {
                return new LanguageMatch(other, false);
            }
        }
        // In strict mode, or in lenient mode with no candidate, this falls back to the exact but
        // not installed entry, which is still flagged as not exact.
        if (first != null) {
            match = new LanguageMatch(first, false);
        } else {
            match = null;
        }
        return match;
    }

    /**
     * Picks the engine's best language regardless of locale. It takes the first entry if no
     * language is installed, otherwise the first installed one. On Lollipop and later, a later
     * installed language replaces it only when its best installed voice has strictly higher
     * quality.
     */
    private TtsLanguage findBestLanguage() {
        if (!hasLanguages()) {
            return null;
        }
        TtsLanguage best = null;
        for (int i = 0; i < this.languages.length; i++) {
            if (!this.languages[i].isInstalled()) {
                if (best == null) {
                    best = this.languages[i];
                }
            } else if (best == null || !best.isInstalled()) {
                best = this.languages[i];
            } else {
                // Below Lollipop the switch has no matching case, so the first installed language
                // is kept.
                switch (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? (byte) 0 : (byte) 1) {
                    case (byte) 0:
                        if (!(this.languages[i].pickVoice(true) == null || best.pickVoice(true) == null || this.languages[i].pickVoice(true).voice.getQuality() <= best.pickVoice(true).voice.getQuality())) {
                            best = this.languages[i];
                            break;
                        }
                }
            }
        }
        return best;
    }

    /**
     * Looks for English with the device's ISO3 country, such as eng-USA for a US default locale,
     * using the lenient search that takes voices into account. If nothing is found, it falls back
     * to findBestLanguage, which may return a language that is not English, or null.
     */
    public final TtsLanguage findEnglishLanguage() {
        LocaleParts localeParts = new LocaleParts(Locale.getDefault());
        new StringBuilder("Find matching English language for: eng-").append(localeParts.getCountry3());
        LanguageMatch match = findLanguage("eng-" + localeParts.getCountry3(), false, true);
        if (match != null) {
            new StringBuilder("Found matching English language: ").append(match.language.locale);
            return match.language;
        }
        TtsLanguage other = findBestLanguage();
        if (other != null) {
            new StringBuilder("Didn't find matching English language, use: ").append(other.locale);
        }
        return other;
    }

    /**
     * Sorts the given list in place and then overwrites each entry with a display name, so the
     * caller's list is changed. The languages array is rebuilt in the same sorted order, with the
     * formatted tag as each locale.
     */
    public final LanguageList setLanguages(ArrayList<String> languages, TextToSpeech tts) {
        Collections.sort(languages);
        String[] locales = new String[languages.size()];
        this.languages = new TtsLanguage[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            LanguageTag lt = new LanguageTag((String) languages.get(i));
            locales[i] = lt.format();
            Locale locale = lt.toLocale();
            if (locale != null) {
                // Uses the Locale display name when LanguageTag can produce a Locale, and
                // otherwise the formatted tag itself.
                languages.set(i, locale.getDisplayName());
            } else {
                languages.set(i, lt.format());
            }
        }
        String[] names = new String[languages.size()];
        languages.toArray(names);
        // On Lollipop and later, installed status comes from the voices that addVoices attaches
        // later; before that, it is asked of the given TextToSpeech here.
        boolean voicesLoaded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        for (int i = 0; i < languages.size(); i++) {
            if (voicesLoaded) {
                this.languages[i] = new TtsLanguage(names[i], locales[i], this);
            } else {
                Locale availLocale = new LanguageTag(locales[i]).toLocale();
                // isLanguageAvailable is positive only for LANG_COUNTRY_AVAILABLE or
                // LANG_COUNTRY_VAR_AVAILABLE, so a match on the language alone (0) counts as not
                // installed.
                this.languages[i] = new TtsLanguage(names[i], locales[i], this, availLocale != null && tts.isLanguageAvailable(availLocale) > 0);
                new StringBuilder("Added tts language: ").append(this.languages[i].toString());
            }
        }
        return new LanguageList(names, locales);
    }

    /**
     * Does nothing below Lollipop or for a null or empty set, and throws IllegalStateException if
     * setLanguages has not run.
     */
    public final void addVoices(Set<Voice> voices) {
        int i = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.languages == null) {
                throw new IllegalStateException("Set tts languages first");
            } else if (voices != null && voices.size() != 0) {
                Iterator<Voice> it = voices.iterator();
                while (it.hasNext()) {
                    Voice voice = it.next();
                    // Attach the voice to the first language with the same ISO3 language and country
                    for (int j = 0; j < this.languages.length; j++) {
                        Locale vl = voice.getLocale();
                        TtsLanguage tl = this.languages[j];
                        LanguageTag tlLanguage = new LanguageTag(tl.locale);
                        Locale tlLocale = tlLanguage.toLocale();
                        // A tag that LanguageTag cannot turn into a Locale never receives voices.
                        if (tlLocale == null) {
                            continue;
                        }
                        LocaleParts vlp = new LocaleParts(vl);
                        LocaleParts tlp = new LocaleParts(tlLocale);
                        // A voice or a language that lacks either ISO3 code matches nothing, so a
                        // voice without a country is attached to no language.
                        if (!TextUtils.isEmpty(vlp.getLanguage3())) {
                            if (!TextUtils.isEmpty(tlp.getLanguage3())) {
                                if (vlp.getLanguage3().equals(tlp.getLanguage3())) {
                                    if (!TextUtils.isEmpty(vlp.getCountry3())) {
                                        if (!TextUtils.isEmpty(tlp.getCountry3())) {
                                            if (vlp.getCountry3().equals(tlp.getCountry3())) {
                                                new StringBuilder("Added tts voice: ").append(voice.toString());
                                                this.languages[j].voices.add(new TtsVoice(voice));
                                                // The break stops at the first matching language, so
                                                // each voice is added to one language at most.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                while (i < this.languages.length) {
                    new StringBuilder("Added tts language: ").append(this.languages[i].toString());
                    i++;
                }
            }
        }
    }

    public final boolean hasLanguages() {
        return this.languages != null && this.languages.length > 0;
    }
}
