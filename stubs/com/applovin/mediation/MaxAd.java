// Stand-in for AppLovin MAX (com.applovin.mediation.MaxAd): never handed out, since no ad loads here.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
