package callback;

import app.dispatch.ResultCallback;

/**
 * Receives the answer of AdsConsent.requestConsent: true when the ads consent screen is to be shown.
 */
public interface ConsentCallback extends ResultCallback<Boolean> {
}
