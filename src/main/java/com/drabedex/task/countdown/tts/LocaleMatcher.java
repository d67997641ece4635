/*
 * Picks the option string, such as "eng-USA", that best fits the device's default locale. It tries
 * an exact language or language-country option first, then any option starting with the language
 * code, with fixed regional preferences for English, French, Portuguese, Spanish and Chinese. If
 * nothing fits, it falls back to an English option and then to the first option.
 */
package com.drabedex.task.countdown.tts;

import android.text.TextUtils;

import com.drabedex.utils.system.android.locale.LanguageTag;

import java.util.Locale;

public final class LocaleMatcher
{
  /**
   * Must hold at least one entry, because the last fallback reads options[0].
   */
  CharSequence[] options;

  public LocaleMatcher(CharSequence[] paramArrayOfCharSequence)
  {
    this.options = paramArrayOfCharSequence;
  }

  /**
   * Example: default language fra, country CHE, options {deu, fra-CAN, fra-BEL}. fra-CHE is absent
   * and the prefix search finds fra-CAN, then the French list picks fra-BEL because fra-FRA is
   * absent.
   */
  public final String findBestLocale()
  {
    String result = "";
    Locale localLocale = Locale.getDefault();
    LanguageTag languageTag = new LanguageTag(localLocale);
    String found;
    // The key tried is the language alone when the tag's country is empty, otherwise
    // language-country. On a hit the result is languageTag.format(), not the option string itself.
    if ((indexOf(TextUtils.isEmpty(languageTag.country) ? languageTag.getLanguage() : new StringBuilder().append(languageTag.getLanguage()).append("-").append(languageTag.getCountry()).toString()) >= 0))
    {
      result = languageTag.format();
    } else if (indexOf(languageTag.getLanguage(), true) >= 0)
    {
      // The first option with the language prefix, in options order.
      found = this.options[indexOf(languageTag.getLanguage(), true)].toString();
      if ("eng".equals(languageTag.getLanguage())) {
        String english = findEnglishLocale();
        result = TextUtils.isEmpty(english) ? found : english;
      }
      else if ("fra".equals(languageTag.getLanguage())) {
        // If none of the listed variants exists, the first option with the language prefix is
        // taken.
        if (indexOf("fra-FRA") >= 0)
          result = "fra-FRA";
        else if (indexOf("fra-BEL") >= 0)
          result = "fra-BEL";
        else if (indexOf("fra-CAN") >= 0)
          result = "fra-CAN";
        else if (indexOf("fra") >= 0)
          result = "fra";
        else
          result = found;
      }
      else if ("por".equals(languageTag.getLanguage())) {
        if (indexOf("por-POR") >= 0)
          result = "por-POR";
        else if (indexOf("por-BRA") >= 0)
          result = "por-BRA";
        else if (indexOf("por") >= 0)
          result = "por";
        else
          result = found;
      }
      else if ("spa".equals(languageTag.getLanguage())) {
        if (indexOf("spa-ESP") >= 0)
          result = "spa-ESP";
        else if (indexOf("spa-USA") >= 0)
          result = "spa-USA";
        else if (indexOf("spa-MEX") >= 0)
          result = "spa-MEX";
        else if (indexOf("spa") >= 0)
          result = "spa";
        else
          result = found;
      }
      else if ("zho".equals(languageTag.getLanguage())) {
        if (indexOf("zho-CHN") >= 0)
          result = "zho-CHN";
        else if (indexOf("zho-HKG") >= 0)
          result = "zho-HKG";
        else if (indexOf("zho-TWN") >= 0)
          result = "zho-TWN";
        else if (indexOf("zho") >= 0)
          result = "zho";
        else
          result = found;
      } else {
        // Other languages take the first option with that prefix.
        result = found;
      }
    }
    // An empty result means neither search matched; English options are tried next, then the first
    // option.
    if (!TextUtils.isEmpty(result)) {
      found = result;

      return found;
    }
    String english = findEnglishLocale();
    if (!TextUtils.isEmpty(english)) {
      found = english;

      return found;
    }
    found = this.options[0].toString();

    return found;
  }

  private int indexOf(String paramString)
  {
    return indexOf(paramString, false);
  }

  /**
   * Returns the first index whose option equals the string or, with the flag set, merely starts
   * with it; returns -1 if none.
   */
  private int indexOf(String paramString, boolean paramBoolean)
  {
    for (int i = 0; i < this.options.length; i++) {
      if ((!paramString.equals(this.options[i].toString())) && ((!paramBoolean) || (!this.options[i].toString().startsWith(paramString)))) {
        continue;
      }
      return i;
    }
    return -1;
  }

  /**
   * Tries eng-USA, eng-GBR, eng-AUS and eng by exact match in that order; an empty string means
   * none exist.
   */
  private String findEnglishLocale() {
    if (indexOf("eng-USA", false) >= 0) {
      return "eng-USA";
    }
    if (indexOf("eng-GBR", false) >= 0) {
      return "eng-GBR";
    }
    if (indexOf("eng-AUS", false) >= 0) {
      return "eng-AUS";
    }
    if (indexOf("eng", false) >= 0) {
      return "eng";
    }
    return "";
  }
}
