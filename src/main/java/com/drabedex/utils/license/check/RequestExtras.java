/*
 * Per-request flags; checkLicense overwrites firstRun from the preferences before building a
 * request.
 */
package com.drabedex.utils.license.check;

public final class RequestExtras
{
	public boolean firstRun = true;
}
