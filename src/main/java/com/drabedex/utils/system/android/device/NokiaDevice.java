/*
 * Reports a Nokia device when Build.MANUFACTURER or Build.BRAND equals Nokia, ignoring case.
 */
package com.drabedex.utils.system.android.device;

import android.os.Build;

public final class NokiaDevice
{
	public static boolean isNokia()
	{
		if ("Nokia".equalsIgnoreCase(Build.MANUFACTURER) || "Nokia".equalsIgnoreCase(Build.BRAND)) return true;
		return false;
	}
}
