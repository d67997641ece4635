/*
 * Holds one process-wide AppHelperProvider in a public static field, and getProvider throws
 * NullPointerException until something assigns it.
 */
package com.drabedex.utils.system.android.app;

public final class AppHelper
{
	public static AppHelperProvider provider;

	public static AppHelperProvider getProvider()
	{
		if (provider == null) { throw new NullPointerException("Add AppHelperProvider.setDefault() in aplication class");  }
		return provider;
	}
}
