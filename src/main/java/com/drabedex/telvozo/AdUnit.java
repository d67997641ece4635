/*
 * Describes one ad slot: its id and cpm are persisted fields, while the owning Network link is set
 * after loading and backs isFacebook and toString.
 */
package com.drabedex.telvozo;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.PersistedClass;

@PersistedClass(name = "adUnit")
public final class AdUnit
{
    @Persisted(key = "id")
    public String  adId;
    @Persisted(key = "cpm")
    double cpm;
    Network network;

    public final boolean isFacebook() {
        return network != null && "facebook".equals(network.name);
    }

    @Override
    public final String toString() {
        return network.name + ":" + cpm;
    }
}
