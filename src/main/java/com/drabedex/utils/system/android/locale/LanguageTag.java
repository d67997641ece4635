/*
 * Holds a language, country and variant, either parsed from a dash-separated tag or taken from a
 * Locale as three-letter ISO codes. It can format them back into a tag or turn them into a Locale.
 * toLocale fills two static tables on first use, shared by all instances, that map three-letter
 * codes to two-letter ones, and falls back to a language-only or country-only locale.
 */
package com.drabedex.utils.system.android.locale;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

public final class LanguageTag {
    public  String       country;
    private String       language;
    private String       variant;
    /**
     * Keys are upper-case three-letter country codes and lower-case three-letter language codes,
     * or the two-letter code when no three-letter one exists; values are two-letter codes.
     */
    private static HashMap<String, String> isoCountryMap;
    private static HashMap<String, String> isoLanguageMap;

    public final String format() {
        // An empty country gives the language alone; a null or empty variant gives e.g. "eng-USA";
        // otherwise all three parts, e.g. "eng-USA-x".
        if (TextUtils.isEmpty(country))
            return getLanguage();
        else
        if (TextUtils.isEmpty(variant)) {
            return getLanguage() + "-" + getCountry();
        }
        else {
            if (variant==null)
                variant = "";
            return getLanguage() + "-" + getCountry()+"-"+variant;
        }
    }

    public LanguageTag(String tag) {
        // Defaults apply when the tag is null or empty and to any part the tag leaves out: "fra"
        // keeps the country USA.
        language = "eng";
        country  = "USA";
        variant  = "";
        if (TextUtils.isEmpty(tag))
            return;

        // Splits on the first two dashes only: "EN-us-a-b" gives language "en", country "US" and
        // variant "a-b", and the variant keeps its case.
        int index1 = tag.indexOf("-");
        if (index1>=0) {
            language = tag.substring(0,index1).toLowerCase();
            int index2 = tag.indexOf("-", index1+1);
            if (index2>=0) {
                country  = tag.substring(index1+1,index2).toUpperCase();
                variant  = tag.substring(index2+1);
            } else {
                country = tag.substring(index1+1).toUpperCase();
            }
        } else {
            language = tag.toLowerCase();
        }
    }

    public LanguageTag(Locale locale) {
        // Uses three-letter codes; a missing language code falls back to eng and a missing country
        // code to USA.
        try {
            language = locale.getISO3Language().toLowerCase();
        } catch (MissingResourceException e) {
            language = "eng";
        }

        try {
            // An empty three-letter country leaves country null, which getCountry then returns as
            // an empty string.
            if (!TextUtils.isEmpty(locale.getISO3Country()))
                country  = locale.getISO3Country().toUpperCase();
        } catch (MissingResourceException e) {
            country = "USA";
        }

    }

    public final String getLanguage() {
        if (language==null)
            language = "";
        return language;
    }

    public final String getCountry() {
        if (country==null)
            country = "";
        return country;
    }

    /**
     * Converts LanguageTag to Locale class.
     * @return Locale, or null, if locale language and country codes wrong or not supported.
     */
    public final Locale toLocale() {
        if (isoCountryMap==null || isoLanguageMap==null) {
            isoCountryMap  = new HashMap<String, String>();
            isoLanguageMap = new HashMap<String, String>();
            String[] isoCountries  = Locale.getISOCountries();
            String[] isoLanguages  = Locale.getISOLanguages();

            for (int i=0; i< isoCountries.length; i++) {
                Locale locale = new Locale("", isoCountries[i]);
                try {
                    // The first country seen for a code is kept; a country with no three-letter
                    // code is keyed by its two-letter code.
                    if (!isoCountryMap.containsKey(locale.getISO3Country()))
                        isoCountryMap.put(locale.getISO3Country().toUpperCase(), isoCountries[i].toUpperCase());
                } catch(MissingResourceException mre) {
                    if (!isoCountryMap.containsKey(isoCountries[i]))
                        isoCountryMap.put(isoCountries[i].toUpperCase(), isoCountries[i].toUpperCase());
                }
            }
            for (int i=0; i<isoLanguages.length; i++) {
                Locale locale = new Locale(isoLanguages[i]);
                try {
                    if (!isoLanguageMap.containsKey(locale.getISO3Language()))
                        isoLanguageMap.put(locale.getISO3Language().toLowerCase(), isoLanguages[i].toLowerCase());
                } catch(MissingResourceException mre) {
                    if (!isoLanguageMap.containsKey(isoLanguages[i]))
                        isoLanguageMap.put(isoLanguages[i].toLowerCase(), isoLanguages[i].toLowerCase());
                }
            }
        }

        // Codes are looked up as stored, so "eng-USA" gives Locale("en", "US"). A known language
        // alone gives a language-only locale, a known country alone gives a country-only one, and
        // if neither is known the result is null.
        if (isoLanguageMap.containsKey(getLanguage()) && isoCountryMap.containsKey(getCountry()))
            return new Locale(isoLanguageMap.get(getLanguage()), isoCountryMap.get(getCountry()));
        else
        if (isoLanguageMap.containsKey(getLanguage()))
            return new Locale(isoLanguageMap.get(getLanguage()));
        else
        if (isoCountryMap.containsKey(getCountry()))
            return new Locale("", isoCountryMap.get(getCountry()));
        else
            return null;
    }

}
