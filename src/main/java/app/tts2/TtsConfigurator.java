/*
 * Applies a requested language or a named voice to the Android TextToSpeech object held inside the
 * wrapper given to the constructor. Both setters cast that wrapper to TtsWrapper to reach the
 * platform object. setLanguage first works out the locale the engine is using now. It prefers the
 * active voice's locale on Lollipop and later, then the default language, then the plain language.
 * It changes the language only when that locale differs from the requested one and the engine
 * reports the requested one as available.
 */
package app.tts2;

import android.annotation.TargetApi;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.text.TextUtils;

import app.tts3.BaseTtsWrapper;
import app.tts3.TtsWrapper;

import java.util.Locale;

public class TtsConfigurator
{
    /**
     * Must be non-null before either setter runs; both throw IllegalStateException when it is
     * null.
     */
    public BaseTtsWrapper tts;

    public TtsConfigurator(BaseTtsWrapper ttsEngine)
    {
        this.tts = ttsEngine;
    }

    public final void setLanguage(Locale locale)
    {
        if (tts == null)
        {
            throw new IllegalStateException("TTS object not set in setTtsLanguage()");
        }

        // Stays null when no source yields a locale, and then the requested locale is applied
        // whenever the engine reports it available.
        Locale localeAfterUpgrade = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            try
            {
                // Voice APIs exist only from Lollipop; any failure here, the cast included, is
                // printed and the default-language lookup below takes over.
                if (((TtsWrapper) tts).tts.getVoice() != null)
                {
                    localeAfterUpgrade = ((TtsWrapper) tts).tts.getVoice().getLocale();
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
        }

        if (localeAfterUpgrade == null)
        {
            try
            {
                localeAfterUpgrade = (((TtsWrapper) tts).tts.getDefaultLanguage() != null) ? ((TtsWrapper) tts).tts.getDefaultLanguage() : ((TtsWrapper) tts).tts.getLanguage();
            } catch (Throwable e)
            {
                e.printStackTrace();
                // This fallback sits outside any try, so an exception thrown here reaches the
                // caller.
                localeAfterUpgrade = ((TtsWrapper) tts).tts.getLanguage();
            }
        }

        if (localeAfterUpgrade != null)
        {
            String str = localeAfterUpgrade.getLanguage();
            if (!TextUtils.isEmpty(localeAfterUpgrade.getCountry()))
            {
                str += "-" + localeAfterUpgrade.getCountry();
            }
        }

        String selected = locale.getLanguage();
        if (!TextUtils.isEmpty(locale.getCountry()))
        {
            selected += "-" + locale.getCountry();
        }

        // Locale.equals compares language, country and variant, so a current en_US and a requested
        // en_GB still leads to a change.
        if (localeAfterUpgrade == null || !localeAfterUpgrade.equals(locale))
        {
            // LANG_COUNTRY_AVAILABLE and LANG_AVAILABLE both lead to the same setLanguage call;
            // any other result, such as missing data or not supported, leaves the engine's
            // language unchanged.
            if (((TtsWrapper) tts).checkLanguageAvailable(locale) == TextToSpeech.LANG_COUNTRY_AVAILABLE)
            {
                ((TtsWrapper) tts).tts.setLanguage(locale);
            } else if (((TtsWrapper) tts).checkLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE)
            {
                ((TtsWrapper) tts).tts.setLanguage(locale);
            } else
            {
                ((TtsWrapper) tts).checkLanguageAvailable(locale);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setVoice(String value)
    {
        if (tts == null)
        {
            throw new IllegalStateException("TTS object not set in setTtsVoice()");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // A null or empty name keeps the current voice.
            if (TextUtils.isEmpty(value))
            {
                return;
            }

            try
            {
                // Voice names are compared exactly and case-sensitively, and the first match is
                // applied; with no match the voice is unchanged, and any exception thrown during
                // the lookup is swallowed.
                for (Voice voice : ((TtsWrapper) tts).getVoices())
                {
                    if (voice.getName().equals(value))
                    {
                        ((TtsWrapper) tts).tts.setVoice(voice);
                        return;
                    }
                }
            } catch (Throwable e)
            {
                e.getMessage();
            }
        }
    }
}
