/*
 * Tells whether a package is installed by asking PackageManager for its application info.
 */
package com.drabedex.utils.system.android.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Prywatna nakładka na klase PackageManager.
 */

public final class PackageChecker
{
	public static boolean isInstalled(Context context, String packageName)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			// Any exception, including NameNotFoundException for an unknown package, is taken to
			// mean the package is not installed.
			pm.getApplicationInfo(packageName, 0);
			return true;
		}
		catch (Exception exception)
		{
			return false;
		}
	}
}
