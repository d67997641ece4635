package app.licensing;

import android.text.TextUtils;

import com.drabedex.android.billing.core.SignatureVerifier;
import com.drabedex.utils.license.check.LicenseCallback;

import java.io.IOException;
import java.util.Calendar;

import app.licensing.limits.Limiter;
import app.licensing.policy.ValidationCallback;

/**
 * One licence check: its nonce, package, version, options and the callback that gets the outcome.
 */
public final class LicenseRequest
{
	public final ValidationCallback policy;
	public final Limiter limiter;
	public final LicenseCallback callback;
	public final int nonce;
	public final String packageName;
	public final String versionCode;
	public final RequestOptions options;

	public LicenseRequest(ValidationCallback policy, Limiter limiter, LicenseCallback callback, int nonce,
			String packageName, String versionCode, RequestOptions options)
	{
		this.policy = policy;
		this.limiter = limiter;
		this.callback = callback;
		this.nonce = nonce;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.options = options;
	}

	/**
	 * A LICENSED answer (0 or 2) counts only with data signed by the app's key and carrying this
	 * request's nonce and package; otherwise it counts as NOT_LICENSED (1). The policy then decides.
	 */
	public final void handleResponse(int responseCode, String signedData, String signature, String publicKey)
	{
		if (responseCode == 0 || responseCode == 2)
		{
			boolean valid = false;
			try
			{
				valid = !TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(signature)
						&& SignatureVerifier.verifySignature(SignatureVerifier.parsePublicKey(publicKey), signedData, signature)
						&& signedData.contains("|" + nonce + "|" + packageName + "|");
			}
			catch (IOException | IllegalArgumentException e)
			{
			}
			responseCode = valid ? 0 : 1;
		}
		int code = policy.processServerResponse(responseCode);
		if (policy.evaluate(Calendar.getInstance().getTimeInMillis(), false) == ValidationCallback.ALLOW)
			callback.onAllow();
		else
			callback.onFail(code);
	}
}
