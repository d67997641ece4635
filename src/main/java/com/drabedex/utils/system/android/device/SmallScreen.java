/*
 * Treats the default display as small when it measures at most 320 by 480 pixels.
 */
package com.drabedex.utils.system.android.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class SmallScreen
{
	public static boolean isSmallScreen(Context context)
	{
		Display      display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int          width;
		int          height;
		// Display.getSize exists from Honeycomb MR2 on, so older versions read the deprecated
		// getWidth and getHeight instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		}
		else
		{
			width = display.getWidth();
			height = display.getHeight();
		}
		// Both bounds must hold and orientation is not swapped, so a 480 by 320 landscape display
		// does not count as small.
		return (width <= 320) && (height <= 480);
	}
}
