/*
 * Holds one named ad network with its ad units and per-country cpm entries. Country lookups ignore
 * case and, where a value is needed, fall back to the entry named DEFAULT.
 */
package com.drabedex.telvozo;

import com.drabedex.utils.cache.Cacheable;
import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.PersistedClass;

import java.util.ArrayList;
import java.util.List;

@PersistedClass(name = "network")
public final class Network
{
    @Persisted(key = "name")
    String name;
    @Persisted(key = "adUnits", type = AdUnit.class)
    List<AdUnit> adUnits = new ArrayList<AdUnit>();
    @Persisted(key = "countries", type = CountryCpm.class)
    List<CountryCpm> countries = new ArrayList<CountryCpm>();

    /**
     * Only the first entry matching the code decides; the DEFAULT entry is ignored, so unlisted
     * countries are never blocked.
     */
    public final boolean isBlocked(String countryCode) {
        for (CountryCpm entry : countries) {
            if(countryCode.equalsIgnoreCase(entry.country)) {
                return entry.cpm == -1;
            }
        }
        return false;
    }

    /**
     * Returns the country's cpm, then the DEFAULT cpm, then 0; a blocked country returns -1.
     */
    public final double getCpm(String countryCode) {
        for (CountryCpm countryAdsCpm : countries) {
            if(countryCode.equalsIgnoreCase(countryAdsCpm.country)) {
                return countryAdsCpm.cpm;
            }
        }
        for (CountryCpm countryAdsCpm : countries) {
            if("DEFAULT".equalsIgnoreCase(countryAdsCpm.country)) {
                return countryAdsCpm.cpm;
            }
        }
        return 0;
    }

    /**
     * Returns null when no DEFAULT entry exists, which TelvoZo treats as an invalid config for
     * admob.
     */
    public final CountryCpm getDefaultCountry() {
        for (CountryCpm entry : countries) {
            if("DEFAULT".equalsIgnoreCase(entry.country)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Restores the parent link on every child, which serialization does not carry.
     * AdUnit.isFacebook and TelvoZo.recordResult rely on it.
     */
    @Cacheable
    public final void afterDeserialize() {
        for (AdUnit entry : adUnits) {
            entry.network = this;
        }
        for (CountryCpm entry : countries) {
            entry.network = this;
        }
    }
}
