/*
 * Carries one check's nonce, package, version and extras to the service, and turns the service's
 * reply into a callback.
 */
package com.drabedex.utils.license.check;

import com.drabedex.utils.license2.LicensePolicy;
import com.drabedex.utils.license.core.check.response.LicenseResponse;
import com.drabedex.utils.license.core.policy.ResponsePolicy;

import java.util.Calendar;

public final class LicenseRequest
{

	final  int             nonce;
	final  String          packageName;
	final  RequestExtras   extras;
	final  LicenseCallback callback;
	final  String          versionCode;
	private final          LicensePolicy  checker;
	private final          ResponsePolicy policy;

	LicenseRequest(ResponsePolicy policy, LicensePolicy checker, LicenseCallback callback, int nonce,
				   String packageName, String versionCode, RequestExtras extras)
	{
		this.policy = policy;
		this.checker = checker;
		this.callback = callback;
		this.nonce = nonce;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.extras = extras;
	}

	/**
	 * Passes the reply to the policy and keeps the code it returns, then evaluates at the current
	 * time. A result of 13 calls onAllow; any other result calls onFail with the kept code.
	 */
	final void handleResponse(int responseCode, LicenseResponse response)
	{
		int cc =
			policy.processServerResponse(responseCode, response);

		// State 13 means the policy grants access
		Calendar calendar = Calendar.getInstance();
		if (policy.evaluate(calendar.getTimeInMillis(), false) == 13) {
			callback.onAllow();
		}
		else {
			callback.onFail(cc);
		}
	}

	final void fail(int cc)
	{
		callback.onError(cc);
	}
}
