/*
 * Pairs a country code with a cpm for one network, persisted through the cache annotations. The
 * row whose country is "DEFAULT" is the fallback, and a cpm of -1 marks the network as blocked in
 * that country. The link back to the network is not persisted.
 */
package telvozo;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.CacheName;

@CacheName("country")
public class CountryCpm {


    @Persisted(key = "country")
    private String country;
    @Persisted(key = "cpm")
    private double cpm;
    private Network network;

    public CountryCpm(String country, double cpm) {
        this.country = country;
        this.cpm = cpm;
    }
    public String getCountry() {
        return country;
    }

    public double getCpm() {
        return cpm;
    }


    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public static final String DEFAULT_COUNTRY = "DEFAULT";


    @Override
    public String toString() {
        return "CountryCpm{" +
                "cpm=" + cpm +
                ", country='" + country + '\'' +
                '}';
    }

    public CountryCpm() {
    }


}
