/*
 * Receives the outcome of a license check: allowed, failed with a code, or errored with a code.
 */
package com.drabedex.utils.license.check;

public interface LicenseCallback
{
	void onAllow();

	void onFail(int i);

	void onError(int i);
}
