// Stand-in for Google's consent library (com.google.ads.consent.ConsentInformation): only the members
// this app calls. It reaches no consent server: an update request fails on the main thread, and the
// request's location stays unknown.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFailedToUpdateConsentInfo("Consent server not reachable"));
    }

    /** Unknown until a server has answered, which never happens here. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
