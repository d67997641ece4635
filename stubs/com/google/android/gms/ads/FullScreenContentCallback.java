// Stand-in for Google Mobile Ads (com.google.android.gms.ads.FullScreenContentCallback): only the members this app calls.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }
}
