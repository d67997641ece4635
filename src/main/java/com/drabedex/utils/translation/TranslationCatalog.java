/*
 * Holds the list of available translations and finds the entry that best fits a given locale.
 * findByLocale parses each entry's localeCode into a Locale on first use and caches it on the
 * entry, so later lookups skip the parsing.
 */
package com.drabedex.utils.translation;

import android.text.TextUtils;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Table(name = "app_translation")
public class TranslationCatalog {

    @Persisted(key = "translations", type = Translation.class)
    List<Translation> translations = new ArrayList<Translation>();

    public final int getCount() {
        return translations.size();
    }

    public final Translation get(int position) {
        return translations.get(position);
    }

    public final Translation findByLocale(Locale locale) {
        String findLanguage = locale.getLanguage();
        String findCountry = locale.getCountry();
        Translation result = null;

        for (Translation translation : translations) {

            if (translation.locale == null) {
                String lang = "";
                String country = "";
                // Codes are split on '-': "de" gives a language only, and "pt-rBR" gives language
                // "pt" and region "rBR". Codes with more than two parts leave both the language
                // and the country empty.
                String[] ar = translation.localeCode.split("-");

                if (ar.length == 1) {
                    lang = ar[0];
                } else if (ar.length == 2) {
                    lang = ar[0];
                    country = ar[1];
                    // A leading "r" is dropped from the region, so "rBR" becomes "BR".
                    if (country.startsWith("r")) {
                        country = country.substring(1);
                    }
                }

                translation.locale = new Locale(lang, country);
            }

            Locale itemLocale = translation.locale;
            String itemLanguage = itemLocale.getLanguage();
            String itemCountry = itemLocale.getCountry();

            if (itemLanguage.equalsIgnoreCase(findLanguage)) {
                // The first language match is kept unless a later entry has a non-empty country
                // equal to the requested one. Searching pt_BR in [pt, pt-rBR] ends on pt-rBR,
                // while searching pt_PT stays on pt.
                if (result == null
                    || (!TextUtils.isEmpty(itemCountry) && itemCountry.equalsIgnoreCase(findCountry))) {
                    result = translation;
                }
            }
        }

        // Returns null when no entry shares the requested language.
        return result;
    }
}
