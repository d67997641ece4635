// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): only the members this app calls.
package com.google.android.gms.ads;

public class MobileAds {
    public static String getVersion() {
        return "0.0.0";
    }
}
