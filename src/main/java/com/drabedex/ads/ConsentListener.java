/*
 * Adapts the consent SDK's update listener to a boolean Callback, so each update outcome, success
 * or failure, leads to exactly one accept call.
 */
package com.drabedex.ads;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.drabedex.utils.Callback;

/**
 * Forwards the consent information update result to a callback
 */
public final class ConsentListener implements ConsentInfoUpdateListener {

    /**
     * Queried only after a successful update; the ConsentStatus handed to that handler is ignored.
     */
    final ConsentInformation  consentInformation;
    final Callback callback;

    public ConsentListener(ConsentInformation consentInformation, Callback callback) {
        this.consentInformation = consentInformation;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus){
        // The callback receives exactly what consentInformation.isRequestLocationInEeaOrUnknown() reports.
        boolean hasConsent = consentInformation.isRequestLocationInEeaOrUnknown();
        callback.accept(hasConsent);
    }

    @Override
    public void onFailedToUpdateConsentInfo(String reason){
        // The failure reason is dropped and true is passed, the same value a successful update
        // gives for a location in the EEA or an unknown one.
        callback.accept(true);
    }
}
