package com.drabedex.utils.system.android.app;

import android.content.Context;

/**
 * Dostarcza stringi z zasobów aplikacji.
 */

public interface StringResources
{
	/**
	 * Zwraca string z zasobów, przetłumaczony jeśli to możliwe.
	 *
	 * @param resourceId to int id z pliku XXXX.R.java
	 */
	String getString(int resourceId, Context context);

	/**
	 * Zwaraca string array z zasobów, przetłumaczony jeśli to możliwe.
	 */
	String[] getStringArray2(int resourceId, Context context);

	/**
	 * Formats the resolved string, which may be translated, with arg, so its placeholders must
	 * match arg.
	 */
	String getFormattedString(int resourceId, Context context, Object... arg);

	/**
	 * Drops all cached strings, and the next lookup rebuilds them.
	 */
	void clear();
}
