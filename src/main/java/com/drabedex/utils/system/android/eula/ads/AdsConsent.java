package com.drabedex.utils.system.android.eula.ads;

import android.content.Context;

import callback.ConsentCallback;

import consent.Consent;

/**
 * The activity hides the decline button when getDeclineButtonText is null or empty.
 */
public abstract class AdsConsent implements Consent {
    public abstract String getDeclineButtonText(Context context);

    public abstract String getContinueButtonText(Context context);

    public abstract String getText(Context context);

    public abstract String getPrivacyPolicyHtml(Context context);

    public abstract String getTitle(Context context);

    /**
     * The outcome comes back through the callback, not a return value.
     */
    public abstract void requestConsent(Context context, ConsentCallback result);
}
