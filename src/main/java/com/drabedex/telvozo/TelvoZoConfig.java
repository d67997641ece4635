/*
 * Holds the persisted list of ad networks; getNetwork returns the first whose name equals the
 * argument exactly, case included, or null when none does.
 */
package com.drabedex.telvozo;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.PersistedClass;

import java.util.ArrayList;
import java.util.List;

@PersistedClass(name = "telvoZoConfig")
public class TelvoZoConfig
{
    @Persisted(key = "networks", type = Network.class)
    private List<Network> networks = new ArrayList<Network>();

    public final Network getNetwork(String networkName) {
        for (Network network : networks) {
            if(network.name.equals(networkName)) {
                return network;
            }
        }
        return null;
    }
}
