/*
 * Decides whether the user falls under ad consent rules and reports the answer through a
 * ForwardingCallback wrapping the given callback.
 */
package com.drabedex.a6w.free;

import app.res.StringResolver;
import app.res.ids.StringKeys;
import app.ads.ConsentListener;
import callback.ConsentCallback;
import app.update2.ForwardingCallback;

import android.content.Context;

import com.drabedex.a6w.application.AdsConsent;
import com.google.ads.consent.ConsentInformation;

public class AdsConsentFree extends AdsConsent {
	@Override
	public final void requestConsent(Context context, final ConsentCallback callback) {
		String mPublisherId = StringResolver.resolve(StringKeys.jqMijPzclfqwdbIl, context);
		final ForwardingCallback forwardingCallback = new ForwardingCallback(callback);
		try {
			final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
            // A stored consent string means consent info was already fetched, so the cached
            // location answer is returned at once with no update request.
            if (context.getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE)
                    .contains("consent_string")) {
                forwardingCallback.onResult(consentInformation.isRequestLocationInEeaOrUnknown());
            } else {
                // Otherwise an update is requested for the resolved publisher id, and
                // ConsentListener reports the outcome later.
                consentInformation.requestConsentInfoUpdate(new String[] {mPublisherId}, new ConsentListener(consentInformation, forwardingCallback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure answers true, the same answer as being in the EEA or unknown.
            forwardingCallback.onResult(true);
        }
	}
}
