package telvozo;

import com.drabedex.utils.json.JsonField;
import com.drabedex.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject(name = "telvoZoConfig")
public class TelvoZoConfig {

    public static final String CONFIG_NAME = "telvoZoConfig";
    @JsonField(name = "networks", listClass = Network.class)
    private List<Network> networks = new ArrayList<Network>();

    public TelvoZoConfig() {
    }

    public Network addNetwork(String name) {
        Network network = new Network(name);
        networks.add(network);
        return network;
    }

    /**
     * Same lookup as Network.getCpmForCountry, but returns the entry. Returns null when neither
     * the country nor DEFAULT is listed. The network must be configured, since getNetwork returns
     * null otherwise.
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

    /**
     * Exact, case-sensitive name match. Returns the first in list order, or null when absent.
     */
    public Network getNetwork(String name) {
        for (Network network : networks) {
            if (network.getName().equals(name)) {
                return network;
            }
        }
        return null;
    }

    /**
     * Same value as CountryCpm.DEFAULT_COUNTRY, which the lookups here use.
     */
    public static final String DEFAULT_COUNTRY = "DEFAULT";
}
