/*
 * Lazily loads Roboto-Regular.ttf from assets into a shared static field. If loading throws,
 * Typeface.DEFAULT is returned uncached, so later calls retry the load.
 */
package com.drabedex.utils.system.android.font;

import android.content.Context;
import android.graphics.Typeface;

public final class RobotoRegular
{
	public static Typeface regular;

	public static Typeface getRegular(Context context)
	{
		if (regular == null)
		{
			try
			{
				regular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
			}
			catch (Exception ex)
			{
				return Typeface.DEFAULT;
			}
		}
		return regular;
	}
}
