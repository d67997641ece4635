/*
 * Holds one Typeface in a public static field that any code may read or replace.
 */
package com.drabedex.utils.system.android.font;

import android.graphics.Typeface;

public final class TypefaceHolder
{
	public static Typeface typeface;
}
