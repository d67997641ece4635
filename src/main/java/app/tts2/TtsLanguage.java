/*
 * One language of a TtsEngine: its display name, locale tag and the platform voices attached to
 * it. From Lollipop, install state and voice choice come from voiceList, with
 * checkLanguageAvailable used when no voices are attached. Before Lollipop, the installedFallback
 * flag set at construction decides install state, and both voice lookups return null.
 */
package app.tts2;

import com.drabedex.utils.system.android.locale.LanguageTag;
import android.os.Build;
import android.text.TextUtils;

import app.tts3.BaseTtsWrapper;
import app.tts3.TtsWrapper;

import java.util.ArrayList;
import java.util.Locale;

public final class TtsLanguage
{
    public String displayName;
    public ArrayList<VoiceFeatures> voiceList;
    public String localeTag;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it false.
     */
    public boolean installedFallback;
    public TtsEngine engine;

    public TtsLanguage(String n, String t, TtsEngine tts, boolean installedFallback)
    {
        this.voiceList = new ArrayList<VoiceFeatures>();
        this.displayName = n;
        this.engine = tts;
        this.localeTag = t;
        this.installedFallback = installedFallback;
    }

    public TtsLanguage(TtsEngine tts, String n, String t)
    {
        this.voiceList = new ArrayList<VoiceFeatures>();
        this.displayName = n;
        this.engine = tts;
        this.localeTag = t;
    }

    /**
     * Returns the highest-quality voice, only among installed ones when onlyInstalled is true. On
     * equal quality, a later voice with legacySetLanguage replaces the pick, and otherwise the
     * earlier one stays. Example: qualities 300, 400, 400 with only the third flagged gives the
     * third. Returns null when no voice qualifies.
     */
    public final VoiceFeatures getBestVoice(boolean onlyInstalled)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return null;
        } else if (voiceList != null && voiceList.size() > 0)
        {
            VoiceFeatures best = null;

            for (int i = 0; i < voiceList.size(); ++i)
            {
                if (!onlyInstalled || voiceList.get(i).installed)
                {
                    if (best == null)
                    {
                        best = voiceList.get(i);
                    } else if (voiceList.get(i).voice.getQuality() > best.voice.getQuality())
                    {
                        best = voiceList.get(i);
                    } else if (voiceList.get(i).voice.getQuality() >= best.voice.getQuality() && voiceList.get(i).legacySetLanguage)
                    {
                        best = voiceList.get(i);
                    }
                }
            }

            return best;
        } else
        {
            return null;
        }
    }

    /**
     * Exact, case-sensitive match on Voice.getName, where the first match wins; returns null for
     * an empty name or no match.
     */
    public final VoiceFeatures findVoiceByName(String voiceName)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return null;
        } else if (voiceList != null && voiceList.size() > 0 && !TextUtils.isEmpty(voiceName))
        {
            for (int i = 0; i < voiceList.size(); ++i)
            {
                if (voiceName.equals(voiceList.get(i).voice.getName()))
                {
                    return voiceList.get(i);
                }
            }

            return null;
        } else
        {
            return null;
        }
    }

    public final boolean isInstalled(BaseTtsWrapper tts)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Once any voices are attached, only their installed flags count, and the engine is
            // not queried.
            if (voiceList != null && voiceList.size() > 0)
            {
                for (int i = 0; i < voiceList.size(); ++i)
                {
                    if (voiceList.get(i).installed)
                    {
                        return true;
                    }
                }

                return false;
            } else if (tts == null)
            {
                return false;
            } else
            {
                LanguageTag localeSpec = new LanguageTag(localeTag);
                Locale localeName = localeSpec.toLocale();
                int langAvailable = ((TtsWrapper) tts).checkLanguageAvailable(localeName);
                // 0, 1 and 2 are LANG_AVAILABLE, LANG_COUNTRY_AVAILABLE and
                // LANG_COUNTRY_VAR_AVAILABLE, so here even a language-only match counts as
                // installed, unlike the pre-Lollipop check in loadVoices (1 or more).
                return langAvailable == 0 || 1 == langAvailable || 2 == langAvailable;
            }
        } else
        {
            return installedFallback;
        }
    }

    @Override
    public final String toString()
    {
        // Passes null, so on Lollipop a language with no attached voices shows "Installed: false"
        // without querying the engine.
        return  "Name: " + displayName + ", Locale: " + localeTag + ", Installed: " + isInstalled(null);
    }
}
