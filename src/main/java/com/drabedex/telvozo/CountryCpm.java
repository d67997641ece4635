/*
 * Holds one persisted country code and cpm for a network; a cpm of -1 marks that network blocked
 * there, and a DEFAULT entry covers other countries.
 */
package com.drabedex.telvozo;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.PersistedClass;

@PersistedClass(name = "country")
public final class CountryCpm
{
    @Persisted(key = "country")
    String country;
    @Persisted(key = "cpm")
    double cpm;
    Network network;

    @Override
    public final String toString() {
        return "CountryCpm{" +
                "cpm=" + cpm +
                ", country='" + country + '\'' +
                '}';
    }
}
