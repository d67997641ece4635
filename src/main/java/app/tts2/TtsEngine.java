/*
 * Models one TTS engine and the languages it offers, and picks a language from them. loadVoices
 * must run first; it builds one TtsLanguage per locale tag. On Lollipop and later, addVoices then
 * attaches each platform Voice to the first language whose ISO-3 language and country both match
 * the voice. findVoice resolves a tag against that array, falling back across languages that share
 * its base language. findDefaultVoice tries an English tag built from the device country, then the
 * best installed language by voice quality.
 */
package app.tts2;

import com.drabedex.utils.system.android.locale.LanguageTag;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;

import app.tts3.BaseTtsWrapper;
import app.tts3.TtsWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;

public final class TtsEngine
{
    /**
     * Human-readable engine name; the first constructor sets it to an empty string when the
     * reporting instance lists no engine with this name.
     */
    public String label;
    public String name;

    /**
     * Null until loadVoices runs; while it is null addVoices throws and findVoice returns null.
     */
    public TtsLanguage[] voices;

    /**
     * Takes the label of the first engine, among those the given instance reports, whose package
     * name equals engineName.
     */
    public TtsEngine(TtsWrapper tts, String engineName) {
        name = engineName;

        List<TextToSpeech.EngineInfo> engineList = tts.tts.getEngines();
        for (int i = 0; i < engineList.size(); i++) {
            if (engineName.equals(engineList.get(i).name)) {
                label = engineList.get(i).label;
                return;
            }
        }
        label = "";
    }

    public TtsEngine(String engineName, String engineLabel) {
        name = engineName;
        label = engineLabel;
    }

    /**
     * Returns the language to use when none was chosen, or null when no languages are loaded. Any
     * language with base "eng" makes findVoice return something here, so the quality scan below
     * runs only when no English language exists.
     */
    public final TtsLanguage findDefaultVoice(TtsWrapper tts2)
    {
        VoiceEntry defaultLanguage;

        String deviceLanguage = "";
        Locale defaultLocale = Locale.getDefault();
        try
        {
            // getISO3Country throws MissingResourceException for a country without a three-letter
            // code; the string then stays empty and the tag becomes "eng-".
            deviceLanguage = defaultLocale.getISO3Country();
        } catch (MissingResourceException e)
        {
        }

        // Only when the lookup gave null is it repeated; if it throws again, the empty string is
        // kept.
        if (deviceLanguage == null)
        {
            deviceLanguage = "";
            try
            {
                deviceLanguage = defaultLocale.getISO3Country();
            } catch (MissingResourceException e)
            {
            }
        }

        // On an en_US device this asks for "eng-USA", accepted at once only if installed
        // (dontUseDefaultFallbacks is true), otherwise ranked against the other English languages.
        defaultLanguage = findVoice("eng-" + deviceLanguage, false, true, tts2);
        if (defaultLanguage != null)
        {
            TtsLanguage language = defaultLanguage.info;
            return language;
        } else
        {
            // Scans in array order: an installed language replaces any uninstalled pick, and a
            // later installed one replaces an installed pick only on Lollipop and later, when its
            // best installed voice has strictly higher quality. Example: A uninstalled, B
            // installed with quality 300, C installed with quality 400 gives A, then B, then C.
            TtsLanguage best = null;
            if (voices != null && voices.length > 0)
            {
                for (int i = 0; i < voices.length; ++i)
                {
                    if (voices[i].isInstalled(tts2))
                    {
                        if (best != null && best.isInstalled(tts2))
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && voices[i].getBestVoice(true) != null && best.getBestVoice(true) != null && voices[i].getBestVoice(true).voice.getQuality() > best.getBestVoice(true).voice.getQuality())
                            {
                                best = voices[i];
                            }
                        } else
                        {
                            best = voices[i];
                        }
                    } else if (best == null)
                    {
                        best = voices[i];
                    }
                }
            }
            return best;
        }
    }

    /**
     * Resolves a tag such as "deu-DEU" to a language plus a flag, passed as VoiceEntry's second
     * argument, that is true only for an exact tag match returned directly. Returns null for an
     * empty tag or when no languages are loaded.
     */
    public final VoiceEntry findVoice(String tag, boolean dontLookForSpecific, boolean dontUseDefaultFallbacks, BaseTtsWrapper tts)
    {
        if (!TextUtils.isEmpty(tag) && voices != null && voices.length > 0)
        {
            TtsLanguage toUseTtsLang = null;

            int k;
            for (k = 0; k < voices.length; ++k)
            {
                // The comparison is exact and case-sensitive, and only the first equal entry is
                // considered.
                if (tag.equals(voices[k].localeTag))
                {
                    // When dontUseDefaultFallbacks is false, an exact match is returned whether or
                    // not it is installed.
                    if (!dontUseDefaultFallbacks)
                    {
                        return new VoiceEntry(voices[k], true);
                    }

                    if (voices[k].isInstalled(tts))
                    {
                        return new VoiceEntry(voices[k], true);
                    }

                    // An uninstalled exact match is kept and ranks below installed languages of
                    // the same base language.
                    toUseTtsLang = voices[k];
                    break;
                }
            }

            if (!dontLookForSpecific)
            {
                String tagLang;
                if (!TextUtils.isEmpty(tag))
                {
                    // The base language is the text before the first hyphen, lower-cased:
                    // "ENG-usa" gives "eng", and "fra" stays "fra".
                    int i = tag.indexOf("-");
                    if (i > -1)
                    {
                        tagLang = tag.substring(0, i).toLowerCase();
                        i++;
                        int countryEnd = tag.indexOf("-", i);
                        if (countryEnd > -1)
                        {
                            tag.substring(i, countryEnd).toUpperCase();
                            ++countryEnd;
                            tag.substring(countryEnd);
                        } else
                        {
                            tag.substring(i).toUpperCase();
                        }
                    } else
                    {
                        tagLang = tag.toLowerCase();
                    }
                } else
                {
                    tagLang = "eng";
                }

                if (tagLang == null)
                {
                    tagLang = "";
                }

                // Languages of the same base language, split by install state and US English
                TtsLanguage installedUsa = null;
                TtsLanguage installedOther = null;
                TtsLanguage missingUsa = null;
                TtsLanguage missingOther = null;

                // Within each of the four groups a later language overwrites an earlier one, so
                // the last in array order wins; an empty tag counts as "eng".
                for (int i = 0; i < voices.length; ++i)
                {
                    String voiceTag = voices[i].localeTag;
                    String langCode;
                    if (!TextUtils.isEmpty(voiceTag))
                    {
                        int indexOfHyphen = voiceTag.indexOf("-");
                        if (indexOfHyphen > -1)
                        {
                            langCode = voiceTag.substring(0, indexOfHyphen).toLowerCase();
                            ++indexOfHyphen;
                            int countryCodeEndIndex = voiceTag.indexOf("-", indexOfHyphen);
                            if (countryCodeEndIndex > -1)
                            {
                                voiceTag.substring(indexOfHyphen, countryCodeEndIndex).toUpperCase();
                                ++countryCodeEndIndex;
                                voiceTag.substring(countryCodeEndIndex);
                            } else
                            {
                                voiceTag.substring(indexOfHyphen).toUpperCase();
                            }
                        } else
                        {
                            langCode = voiceTag.toLowerCase();
                        }
                    } else
                    {
                        langCode = "eng";
                    }

                    if (langCode == null)
                    {
                        langCode = "";
                    }

                    if (tagLang.equals(langCode))
                    {
                        if (voices[i].isInstalled(tts))
                        {
                            if ("eng-USA".equals(voices[i].localeTag))
                            {
                                installedUsa = voices[i];
                            } else
                            {
                                installedOther = voices[i];
                            }
                        } else if ("eng-USA".equals(voices[i].localeTag))
                        {
                            missingUsa = voices[i];
                        } else
                        {
                            missingOther = voices[i];
                        }
                    }
                }

                // Ranking: installed eng-USA, any other installed language, the remembered exact
                // match, uninstalled eng-USA, and then any other uninstalled one. Example:
                // requesting "eng-GBR" when only eng-USA is installed returns eng-USA with the
                // flag false.
                if (installedUsa != null)
                {
                    return new VoiceEntry(installedUsa, false);
                }

                if (installedOther != null)
                {
                    return new VoiceEntry(installedOther, false);
                }

                if (toUseTtsLang != null)
                {
                    return new VoiceEntry(toUseTtsLang, false);
                }

                if (missingUsa != null)
                {
                    return new VoiceEntry(missingUsa, false);
                } else if (missingOther != null)
                {
                    return new VoiceEntry(missingOther, false);
                }
            }

            // Reached when the base-language search is off or found nothing; the remembered exact
            // match comes back with the flag false.
            return toUseTtsLang != null ? new VoiceEntry(toUseTtsLang, false) : null;
        } else
        {
            return null;
        }
    }

    /**
     * Replaces the whole voices array, which drops any voices attached earlier by addVoices. The
     * caller's list is sorted in place and each element is then overwritten with its display name,
     * so the list no longer holds tags afterward. Because the sort runs on the raw strings, array
     * order follows the raw tags and not the display names.
     */
    public final void loadVoices(ArrayList<String> locales, BaseTtsWrapper tts2) {
        Collections.sort(locales);

        String[] localeTags = new String[locales.size()];
        voices = new TtsLanguage[locales.size()];

        for (int i = 0; i < locales.size(); i++)
        {
            String e = locales.get(i);
            LanguageTag localeSpec = new LanguageTag(e);
            // The formatted tag becomes TtsLanguage.localeTag, which is the value findVoice
            // compares against.
            localeTags[i] = localeSpec.format();

            Locale localeName = localeSpec.toLocale();
            if (localeName != null)
            {
                // Falls back to the tag itself when LanguageTag yields no Locale.
                locales.set(i, localeName.getDisplayName());
            } else
            {
                locales.set(i, localeSpec.format());
            }
        }

        String[] displayNames = new String[locales.size()];
        locales.toArray(displayNames);
        for (int i = 0; i < locales.size(); i++)
        {
            // From Lollipop, install state is derived later from attached voices. Before that it
            // is fixed now, and a result of 1 or more (country, or country and variant, available)
            // counts as installed, so a language-only result of 0 does not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                voices[i] = new TtsLanguage(this, displayNames[i], localeTags[i]);
            } else
            {
                String currentTag = localeTags[i];
                LanguageTag localeSpec = new LanguageTag(currentTag);
                boolean langFullyCompatible = ((TtsWrapper) tts2).checkLanguageAvailable(localeSpec.toLocale()) >= 1;
                voices[i] = new TtsLanguage(displayNames[i], localeTags[i], this, langFullyCompatible);
                voices[i].toString();
            }
        }
    }

    /**
     * Attaches each Voice to at most one language. A voice whose locale has no country, or whose
     * ISO-3 codes cannot be resolved, is attached nowhere. Does nothing before Lollipop and throws
     * when loadVoices has not run.
     */
    public final void addVoices(Set<Voice> voices2)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return;
        }

        if (voices == null)
        {
            throw new IllegalStateException("Set tts languages first");
        }

        if (voices2 != null && voices2.size() != 0)
        {
            for (Voice voice : voices2)
            {
                for (int i = 0; i < voices.length; ++i)
                {
                    Locale voiceLocale = voice.getLocale();
                    TtsLanguage language = voices[i];
                    LanguageTag localeSpec = new LanguageTag(language.localeTag);
                    Locale localeName = localeSpec.toLocale();
                    // A tag that LanguageTag cannot turn into a Locale never receives voices.
                    if (localeName == null)
                    {
                        continue;
                    }
                    boolean sameCountry = false;

                    String voiceLanguage = "";
                    try
                    {
                        // getISO3Language throws MissingResourceException for a code without a
                        // three-letter form; the empty string left behind counts as no match.
                        voiceLanguage = voiceLocale.getISO3Language();
                    } catch (MissingResourceException e)
                    {
                    }

                    boolean sameLanguage;
                    if (TextUtils.isEmpty(voiceLanguage))
                    {
                        sameLanguage = false;
                    } else
                    {
                        String languageCode = "";
                        try
                        {
                            languageCode = localeName.getISO3Language();
                        } catch (MissingResourceException e)
                        {
                        }

                        if (TextUtils.isEmpty(languageCode))
                        {
                            sameLanguage = false;
                        } else
                        {
                            if (voiceLanguage == null)
                            {
                                voiceLanguage = "";

                                try
                                {
                                    voiceLanguage = voiceLocale.getISO3Language();
                                } catch (MissingResourceException e)
                                {
                                }
                            }

                            if (languageCode == null)
                            {
                                languageCode = "";

                                try
                                {
                                    languageCode = localeName.getISO3Language();
                                } catch (MissingResourceException e)
                                {
                                }
                            }

                            // Comparing ISO-3 codes lets two- and three-letter spellings agree: a
                            // Locale of "en" and one of "eng" both give "eng".
                            sameLanguage = voiceLanguage.equals(languageCode);
                        }
                    }

                    if (sameLanguage)
                    {
                        String voiceCountry = "";
                        try
                        {
                            voiceCountry = voiceLocale.getISO3Country();
                        } catch (MissingResourceException e)
                        {
                        }

                        // A voice locale without a country, such as plain "en", yields an empty
                        // ISO-3 country and so never matches.
                        if (TextUtils.isEmpty(voiceCountry))
                        {
                            sameCountry = false;
                        } else
                        {
                            String countryCode = "";
                            try
                            {
                                countryCode = localeName.getISO3Country();
                            } catch (MissingResourceException e)
                            {
                            }

                            if (TextUtils.isEmpty(countryCode))
                            {
                                sameCountry = false;
                            } else
                            {
                                if (voiceCountry == null)
                                {
                                    voiceCountry = "";

                                    try
                                    {
                                        voiceCountry = voiceLocale.getISO3Country();
                                    } catch (MissingResourceException e)
                                    {
                                    }
                                }

                                if (countryCode == null)
                                {
                                    countryCode = "";

                                    try
                                    {
                                        countryCode = localeName.getISO3Country();
                                    } catch (MissingResourceException e)
                                    {
                                    }
                                }

                                sameCountry = voiceCountry.equals(countryCode);
                            }
                        }
                    }

                    boolean fullyCompatible = false;
                    if (sameLanguage)
                    {
                        if (sameCountry)
                        {
                            fullyCompatible = true;
                        }
                    }

                    if (fullyCompatible)
                    {
                        voice.toString();
                        TtsLanguage matched = voices[i];
                        // The entry's installed flag is what TtsLanguage.isInstalled and
                        // getBestVoice read.
                        VoiceFeatures features = new VoiceFeatures(voice);
                        matched.voiceList.add(features);
                        // Stops scanning languages for this voice, so only the first matching
                        // language in array order receives it.
                        break;
                    }
                }
            }

            for (int i = 0; i < voices.length; ++i)
            {
                voices[i].toString();
            }
        }
    }

    /**
     * The constructor's first argument goes to localeTags and its second to displayNames. As a
     * non-static inner class, each instance needs an enclosing TtsEngine.
     */
    public final class NameLists
    {
        public String[] localeTags;
        public String[] displayNames;

        public NameLists(String[] n, String[] t)
        {
            this.localeTags = n;
            this.displayNames = t;
        }
    }
}
