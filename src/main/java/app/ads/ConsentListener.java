package app.ads;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;

import app.dispatch.ResultCallback;
import app.update2.ForwardingCallback;

/**
 * Each callback path reports exactly one result: a() always true, b() the value from
 * consentInfo.f().
 */
public final class ConsentListener implements ConsentInfoUpdateListener
{
  @Override
  public final void a()
  {
    callback.onResult(true);
  }

  @Override
  public final void b()
  {
    boolean result = consentInfo.f();
    callback.onResult(result);
  }

  public ConsentListener(ConsentInformation consentInfo, ForwardingCallback callback)
  {
    this.consentInfo = consentInfo;
    this.callback = callback;
  }

  public final ConsentInformation consentInfo;
  public final ResultCallback callback;
}
