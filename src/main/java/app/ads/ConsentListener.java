/*
 * Adapts the consent SDK's update listener to a ResultCallback, so either outcome of a
 * consent-information request becomes one boolean result.
 */
package app.ads;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.dispatch.ResultCallback;
import app.update2.ForwardingCallback;

/**
 * Each callback path reports exactly one result: a failed update always true, an update the
 * value of consentInfo.isRequestLocationInEeaOrUnknown().
 */
public final class ConsentListener implements ConsentInfoUpdateListener
{
  @Override
  public final void onFailedToUpdateConsentInfo(String reason)
  {
    // A failure is reported the same way as an EEA or unknown location, so the caller cannot tell
    // the two apart.
    callback.onResult(true);
  }

  @Override
  public final void onConsentInfoUpdated(ConsentStatus consentStatus)
  {
    boolean result = consentInfo.isRequestLocationInEeaOrUnknown();
    callback.onResult(result);
  }

  /**
   * The callback is stored as a ResultCallback, so ForwardingCallback must implement that
   * interface.
   */
  public ConsentListener(ConsentInformation consentInfo, ForwardingCallback callback)
  {
    this.consentInfo = consentInfo;
    this.callback = callback;
  }

  public final ConsentInformation consentInfo;
  public final ResultCallback callback;
}
