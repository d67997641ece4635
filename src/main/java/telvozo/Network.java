/*
 * Describes one ad network from the server config: its name, its ad units and its per-country cpm
 * rows. Every add method and afterDeserialize set each child's link back to this network, because
 * that link is not persisted. Country lookups match case-insensitively and fall back to the
 * DEFAULT row.
 */
package telvozo;

import com.drabedex.utils.cache.Cacheable;
import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.CacheName;

import java.util.ArrayList;
import java.util.List;

@CacheName("network")
public class Network {
    public static final String ADMOB = "admob";
    public static final String APPLOVIN = "applovin";
    @Deprecated
    public static final String FACEBOOK = "facebook";
    @Deprecated
    public static final String MOPUB_GUARANTEED = "mopub_guaranteed";

    // Сети, которые перебираются при подборе рекламных блоков.
    public static final String[] NETWORK_ORDER = {ADMOB, APPLOVIN};

    public Network() {
    }

    @Persisted(key = "name")
    private String name;
    @Persisted(key = "adUnits", type = AdUnit.class)
    private List<AdUnit> adUnits = new ArrayList<AdUnit>();
    @Persisted(key = "countries", type = CountryCpm.class)
    private List<CountryCpm> countryList = new ArrayList<CountryCpm>();


    @Cacheable
    public void afterDeserialize() {
        for (AdUnit adUnit : adUnits) {
            adUnit.setNetwork(this);
        }
        for (CountryCpm countryCpm : countryList) {
            countryCpm.setNetwork(this);
        }
    }

    public void addAdUnit(String adUnit) {
        AdUnit unit = new AdUnit(adUnit, null);
        unit.setNetwork(this);
        adUnits.add(unit);
    }

    public void addAdUnitWithCpm(String adUnit, double cpm) {
        AdUnit unit = new AdUnit(adUnit, cpm);
        unit.setNetwork(this);
        adUnits.add(unit);
    }

    public void addCountry(String country, double cpm) {
        CountryCpm countryCpm = new CountryCpm(country, cpm);
        countryCpm.setNetwork(this);
        countryList.add(countryCpm);
    }

    /**
     * The given rows are attached and appended as they are, so with duplicate countries the
     * lookups use the first match.
     */
    public void addCountries(List<CountryCpm> countries) {
        for (CountryCpm country : countries) {
            country.setNetwork(this);
            countryList.add(country);
        }
    }


    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public List<CountryCpm> getCountries() {
        return countryList;
    }

    public String getName() {
        return name;
    }

    public Network(String name) {
        this.name = name;
    }

    public boolean isUnavailableIn(String country) {
        // Only an exact -1 blocks a country. An unlisted country with no DEFAULT row gets 0 and
        // counts as available.
        double cpm = getCpmForCountry(country);
        return cpm == -1;
    }

    /**
     * Tries an exact country match first, then the DEFAULT row, then returns 0. With rows [US 1.2,
     * DEFAULT 0.4], "us" gives 1.2 and "DE" gives 0.4.
     */
    public double getCpmForCountry(String country) {
        for (CountryCpm countryCpm : countryList) {
            if (country.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm.getCpm();
            }
        }
        for (CountryCpm countryCpm : countryList) {
            if (CountryCpm.DEFAULT_COUNTRY.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm.getCpm();
            }
        }
        return 0;
    }

    public CountryCpm getDefaultCountry() {
        for (CountryCpm countryCpm : countryList) {
            if (CountryCpm.DEFAULT_COUNTRY.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm;
            }
        }
        return null;
    }

    /**
     * Returns the cpm of the first unit, in list order, that is strictly below margin, or 0.0 if
     * there is none. With units [2.0, 1.5, 1.0], a margin of 1.5 gives 1.0 and a margin of 1.0
     * gives 0.0.
     */
    public double getFirstCpmBelow(double margin) {
        for (AdUnit adUnit : adUnits) {
            if (adUnit.getCpm() < margin) {
                return adUnit.getCpm();
            }
        }
        return 0.0;
    }
}
