package com.drabedex.ads;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.drabedex.utils.Callback;

/**
 * Forwards the consent information update result to a callback
 */
public final class ConsentListener implements ConsentInfoUpdateListener {

    final ConsentInformation  consentInformation;
    final Callback callback;

    public ConsentListener(ConsentInformation consentInformation, Callback callback) {
        this.consentInformation = consentInformation;
        this.callback = callback;
    }

    @Override
    public void a(){
        // The callback receives exactly what consentInformation.d() reports.
        boolean hasConsent = consentInformation.d();
        callback.accept(hasConsent);
    }

    @Override
    public void b(){
        // Always reports true, regardless of the consent information.
        callback.accept(true);
    }
}
