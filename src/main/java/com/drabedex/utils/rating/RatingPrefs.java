/*
 * Returns the long stored under "abcdef_1" in the "abcd_2" preferences, or 0 if it is unset.
 */
package com.drabedex.utils.rating;

import android.content.Context;

public final class RatingPrefs
{
	public static long getFirstLaunchTime(Context context) {
		return context.getSharedPreferences("abcd_2", Context.MODE_PRIVATE).getLong("abcdef_1", 0);
	}
}
