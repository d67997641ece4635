package com.drabedex.utils.system.android.eula.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import callback.ConsentCallback;

import app.consent.AdsConfig;

/**
 * The activity hides the decline button when getDeclineButtonText is null or empty.
 */
public abstract class AdsConsent implements AdsConfig {
    public abstract String getDeclineButtonText(Context context);

    public abstract String getContinueButtonText(Context context);

    public abstract String getText(Context context);

    public abstract String getPrivacyPolicyHtml(Context context);

    public abstract String getTitle(Context context);

    /**
     * The outcome comes back through the callback, not a return value.
     */
    public abstract void requestConsent(Context context, ConsentCallback result);

    /**
     * Opens the ads consent screen; its answer comes back to the activity's onActivityResult with
     * request code 201: RESULT_OK to continue with ads, -2 to buy pro instead.
     */
    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AdsConsentActivity.class), 201);
    }
}
