/*
 * Reports a Samsung device by manufacturer or brand, but only on API levels from KitKat through
 * Nougat; on all other levels it returns false.
 */
package com.drabedex.utils.system.android.device;

import android.os.Build;

public final class SamsungDevice
{
	public static boolean isSamsung()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
			return "Samsung".equalsIgnoreCase(Build.MANUFACTURER) || "Samsung".equalsIgnoreCase(Build.BRAND);
		return false;
	}
}
