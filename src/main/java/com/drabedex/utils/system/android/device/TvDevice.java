/*
 * Detects a TV by the com.google.android.tv system feature; any exception is printed and reported
 * as false.
 */
package com.drabedex.utils.system.android.device;

import android.content.Context;

public final class TvDevice
{
	public static boolean isTv(Context context)
	{
		try
		{
			if (context.getPackageManager().hasSystemFeature("com.google.android.tv"))
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return false;
	}
}
