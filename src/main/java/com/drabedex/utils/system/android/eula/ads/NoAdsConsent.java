/*
 * AdsConsent variant with no screen content: every text getter returns null, and requestConsent
 * reports false to its callback at once, without asking the user.
 */
package com.drabedex.utils.system.android.eula.ads;

import callback.ConsentCallback;

import android.content.Context;

public class NoAdsConsent extends AdsConsent {

    @Override
    public final String getDeclineButtonText(Context context) {
        return null;
    }

    @Override
    public final String getContinueButtonText(Context context) {
        return null;
    }

    @Override
    public final String getText(Context context) {
        return null;
    }

    @Override
    public final String getPrivacyPolicyHtml(Context context) {
        return null;
    }

    @Override
    public final String getTitle(Context context) {
        return null;
    }

    @Override
    public final void requestConsent(Context context, ConsentCallback result) {
        // Answers on the caller's thread, before requestConsent returns.
        result.onResult(Boolean.FALSE);
    }
}
