/*
 * True when the screen's size class is large or bigger and the device runs Honeycomb or later.
 */
package com.drabedex.utils.system.android.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public final class LargeScreen
{
	public static boolean isLargeScreen(Context context)
	{
		// Masking keeps only the size bits, so both LARGE and XLARGE pass the >= test.
		return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
