// Stand-in for AppLovin MAX (com.applovin.mediation.MaxError): the error of a request that got no ad.
package com.applovin.mediation;

public interface MaxError {
    /** The code of a request that the network answered with no ad. */
    int NO_FILL = 204;

    int getCode();

    String getMessage();
}
