/*
 * Lazily loads Roboto-Light.ttf from assets into a shared static field. If loading throws,
 * Typeface.DEFAULT is returned and nothing is cached, so the next call tries again.
 */
package com.drabedex.utils.system.android.font;

import android.content.Context;
import android.graphics.Typeface;

public final class RobotoLight
{
	public static Typeface light;

	public static Typeface getLight(Context context)
	{
		if (light == null)
		{
			try
			{
				light = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
			}
			catch (Exception ex)
			{
				return Typeface.DEFAULT;
			}
		}
		return light;
	}
}
