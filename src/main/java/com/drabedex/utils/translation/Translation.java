/*
 * Holds one language entry of the translation catalog: its display name, locale code, completion
 * percentage and relative link, with persisted keys given by annotations. Equality and hashing use
 * only localeCode, so two entries with the same code but different progress are equal.
 */
package com.drabedex.utils.translation;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.Table;

import java.util.Locale;

@Table(name = "translation")
public final class Translation {
    @Persisted(key = "localeName")
    String localeName;

    @Persisted(key = "localeCode")
    String localeCode;

    /**
     * This is a percentage; the adapter treats it as 0 to 100.
     */
    @Persisted(key = "progress")
    public double progress;

    @Persisted(key = "url")
    String url;

    /**
     * Parsed localeCode.
     */
    Locale locale;

    @Override
    public final String toString() {
        return "Translation{" +
            "localeName='" + localeName + '\'' +
            ", code='" + localeCode + '\'' +
            ", progress=" + progress +
            ", url='" + url + '\'' +
            '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Translation that = (Translation) o;

        // localeCode must be non-null here and in hashCode, or a NullPointerException is thrown.
        return localeCode.equals(that.localeCode);
    }

    @Override
    public final int hashCode() {
        return localeCode.hashCode();
    }
}
