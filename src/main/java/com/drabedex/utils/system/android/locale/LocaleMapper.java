/*
 * Turns a LanguageTag that holds three-letter ISO codes into a Locale with two-letter codes. The
 * constructor builds tables keyed by three-letter code from every ISO country and language.
 * resolve looks up each part in these tables and leaves unknown codes unchanged.
 */
package com.drabedex.utils.system.android.locale;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LocaleMapper {

    private Map<String, Locale> countryLocales;
    private Map<String, Locale> languageLocales;

    public LocaleMapper() {
        loadIsoTables();
    }

    private void loadIsoTables() {
        // страны
        String[] isoCountries = Locale.getISOCountries();
        int size = isoCountries.length;
        countryLocales = new HashMap<String, Locale>(size);
        for (int i = 0; i < size; i++) {
            String country = isoCountries[i];
            Locale locale = new Locale("", country);
            // The key is the upper-case three-letter country code, and below the lower-case
            // three-letter language code; a later duplicate key replaces the earlier entry.
            countryLocales.put(locale.getISO3Country(), locale);
        }

        // языки
        String[] isoLanguages = Locale.getISOLanguages();
        int languageSize = isoLanguages.length;
        languageLocales = new HashMap<String, Locale>(languageSize);
        for (int i = 0; i < languageSize; i++) {
            String lang = isoLanguages[i];
            Locale locale = new Locale(lang, "");
            languageLocales.put(locale.getISO3Language(), locale);
        }
    }

    public final Locale resolve(LanguageTag languageTag) {
        String language = languageTag.getLanguage();
        // "eng" in any case maps straight to "en". Other codes are tried as given and then in
        // lower case, so "FRA" becomes "fr"; an unmatched code such as "en" passes through
        // unchanged.
        if ("eng".equals(language.toLowerCase())) {
            language = "en";
        } else if (languageLocales.containsKey(language)) {
            language = languageLocales.get(language).getLanguage();
        } else if (languageLocales.containsKey(language.toLowerCase())) {
            language = languageLocales.get(language.toLowerCase()).getLanguage();
        }

        String country = languageTag.getCountry();
        // Country works the same way: "usa" in any case becomes US, "deu" is found after
        // upper-casing and becomes DE, and an unmatched code is kept.
        if ("usa".equals(country.toLowerCase())) {
            country = "US";
        } else if (countryLocales.containsKey(country)) {
            country = countryLocales.get(country).getCountry();
        } else if (countryLocales.containsKey(country.toUpperCase())) {
            country = countryLocales.get(country.toUpperCase()).getCountry();
        }

        // Both parts go into the Locale even when they were not resolved, so the result is never
        // null.
        return new Locale(language, country);
    }

}
