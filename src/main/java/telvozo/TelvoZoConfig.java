/*
 * Root of the server config: a list of networks found by exact, case-sensitive name, each carrying
 * its ad units and country cpm rows.
 */
package telvozo;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.CacheName;

import java.util.ArrayList;
import java.util.List;

@CacheName("telvoZoConfig")
public class TelvoZoConfig {

    public static final String CONFIG_NAME = "telvoZoConfig";
    @Persisted(key = "networks", type = Network.class)
    private List<Network> networks = new ArrayList<Network>();

    public TelvoZoConfig() {
    }

    /**
     * Appends without checking for an existing name, so if names repeat, getNetwork returns the
     * one added first.
     */
    public Network addNetwork(String name) {
        Network network = new Network(name);
        networks.add(network);
        return network;
    }

    /**
     * Resolves a country the same way Network.getCpmForCountry does, but returns the row itself,
     * so a caller can tell a missing row (null) from a cpm of 0.
     */
    public CountryCpm getCountryConfig(String network, String country) {
        List<CountryCpm> countries = getNetwork(network).getCountries();
        //Return country config
        for (CountryCpm countryCpm : countries) {
            if (country.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm;
            }
        }
        //Return default config
        for (CountryCpm countryCpm : countries) {
            if (CountryCpm.DEFAULT_COUNTRY.equalsIgnoreCase(countryCpm.getCountry())) {
                return countryCpm;
            }
        }
        return null;
    }

    public Network getNetwork(String name) {
        for (Network network : networks) {
            if (network.getName().equals(name)) {
                return network;
            }
        }
        return null;
    }

    public static final String DEFAULT_COUNTRY = "DEFAULT";
}
