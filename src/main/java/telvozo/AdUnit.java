/*
 * Holds one ad unit's id and cpm, persisted through the cache annotations, plus a link to its
 * owning Network that is not persisted and has to be set again after loading.
 */
package telvozo;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.CacheName;

@CacheName("adUnit")
public class AdUnit {
    public AdUnit() {
    }

    @Persisted(key = "id")
    private String id;
    @Persisted(key = "cpm")
    private double cpm;
    private Network network;

    public boolean isFacebook() {
        return network != null && "facebook".equals(network.getName());
    }

    @Override
    public String toString() {
        return network.getName() + ":" + cpm;
    }

    public AdUnit(String id, Double cpm) {
        this.id=id;
        // A null cpm becomes 0.0, so a unit added without a price sorts below every priced unit.
        this.cpm = cpm != null ? cpm : 0.0;
    }
    public double getCpm() {
        return cpm;
    }

    public String getId() {
        return id;
    }

    public Network getNetwork() {
        return network;
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }
}
