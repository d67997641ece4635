/*
 * Reads string resources, passes them through a TextTranslator, and caches single strings by
 * resource id for the current default Locale. getString starts a new cache the first time, after
 * clear, or when the default locale has changed since the cache was filled. It then looks up or
 * translates under a lock on the cache instance. A translation that is empty or throws falls back
 * to the raw resource text, and that text is also cached, so the translator is not asked again for
 * that id. getFormattedString builds on getString, while getStringArray2 translates arrays without
 * caching.
 */
package com.drabedex.utils.system.android.app;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.drabedex.translation.text.TextTranslator;

import java.util.Locale;

/**
 * Implementacja metody klasy StringResources
 */
public final class ResourceStrings implements StringResources
{
	private TextTranslator      converter;
	/**
	 * Keyed by resource id; null until the first getString call and again after clear.
	 */
	private SparseArray<String> cache;
	/**
	 * Default locale that was current when the cache was created.
	 */
	private Locale              locale;

	public ResourceStrings(TextTranslator converter)
	{
		this.converter = converter;
	}

	@Override
	public final void clear()
	{
		if (cache != null)
			cache.clear();
		cache = null;
	}

	@Override
	public final String getString(int resourceId, Context context)
	{
		Resources resources = context.getResources();

		if (this.cache == null)
		{
			this.cache = new SparseArray<>();
			locale = Locale.getDefault();
		}
		else if (!locale.equals(Locale.getDefault()))
		{
			this.cache = new SparseArray<>();
			locale = Locale.getDefault();
		}

		// A local copy means the lock and the lookups use the same map even if another call
		// replaces this.cache meanwhile.
		SparseArray<String> cache = this.cache;
		synchronized (cache)
		{
			if (cache.indexOfKey(resourceId) >= 0)
			{
				return cache.get(resourceId);
			}
			else
			{
				String untranslated = resources.getString(resourceId);
				try
				{
					String str = converter.translate(untranslated);
					if (!TextUtils.isEmpty(str))
					{
						// Turns escape sequences left in the translated text into real characters;
						// for example, a backslash followed by n becomes a newline.
						str = str.replace("\\n", "\n").replace("\\t", "\t").replace("\\'", "'");
						cache.put(resourceId, str);
						return str;
					}
					else
						cache.put(resourceId, untranslated);
				}
				catch (Exception exception)
				{
					cache.put(resourceId, untranslated);
				}
				return untranslated;
			}
		}
	}

	/**
	 * Gets all strings from the array, replacing each one with its translation where one exists.
	 * If translating fails, the remaining items stay untranslated.
	 *
	 * @param resourceId id of array
	 * @param context    of app
	 */
	@Override
	public final String[] getStringArray2(int resourceId, Context context)
	{
		String[] names = context.getResources().getStringArray(resourceId);
		try
		{
			for (int i = 0; i < names.length; i++)
			{
				String name = names[i];

				name = converter.translate(name);
				name = name
						.replace("\\n", "\n")
						.replace("\\t", "\t")
						.replace("\\'", "'");

				// An empty translation leaves the raw resource item in place.
				if (!TextUtils.isEmpty(name))
					names[i] = name;
			}
		}
		catch (Exception ignore)
		{
		}
		return names;
	}

	@Override
	public final String getFormattedString(int resourceId, Context context, Object... arg)
	{
		// The cached, translated text is the format pattern, and String.format applies the default
		// locale.
		return String.format(getString(resourceId, context), arg);
	}
}
