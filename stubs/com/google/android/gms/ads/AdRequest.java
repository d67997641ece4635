// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): only the members this app calls.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code of a request that the network answered with no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
