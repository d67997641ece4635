/*
 * Wraps a Locale to return its three-letter ISO country and language codes. A
 * MissingResourceException becomes an empty string, and TtsEngine.addVoices treats an empty code
 * as no match.
 */
package com.drabedex.task.countdown.speech;

import java.util.Locale;
import java.util.MissingResourceException;

public final class LocaleParts {
    private Locale locale;

    public LocaleParts(Locale locale) {
        this.locale = locale;
    }

    public final String getCountry3() {
        try {
            return this.locale.getISO3Country();
        } catch (MissingResourceException e) {
            return "";
        }
    }

    public final String getLanguage3() {
        try {
            return this.locale.getISO3Language();
        } catch (MissingResourceException e) {
            return "";
        }
    }
}
