/*
 * Holds a persisted list of translations plus a date, and picks the entry that best fits a locale.
 * It takes the first entry whose language matches, and replaces it only with a later entry whose
 * non-empty country also matches.
 */
package dalmelor;

import android.text.TextUtils;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.CacheName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@CacheName(AppTranslations.OBJECT_NAME)
public class AppTranslations
{
	public static final String OBJECT_NAME = "app_translation";
	@Persisted(key = "date")
	private long date;
	@Persisted(key = "translations", type = Translation.class)
	private List<Translation> translations = new ArrayList<>();

	/**
	 * Example: for pt_BR with entries "pt" then "pt-rBR", "pt" is picked first and then replaced
	 * by the country match. For pt_PT with "pt-rBR" then "pt", the first pick stays, because an
	 * entry with no country never replaces an earlier pick. Returns null when no language matches.
	 */
	public Translation getTranslation(Locale mLocale)
	{
		String language = mLocale.getLanguage();
		String country = mLocale.getCountry();
		Translation translation = null;
		for (Translation t : translations)
		{
			Locale locale = t.getLocale();
			String tLang = locale.getLanguage();
			String tCountry = locale.getCountry();
			if(tLang.equalsIgnoreCase(language))
			{
				// prefer an entry whose country matches as well
				if (translation == null || (!TextUtils.isEmpty(tCountry) && tCountry.equalsIgnoreCase(country)))
				{
					translation = t;
				}
			}
		}
		return translation;
	}

	public boolean addTranslation(Translation translation)
	{
		return translations.add(translation);
	}

	public Translation getTranslationAt(int location)
	{
		return translations.get(location);
	}

	public long getDate()
	{
		return date;
	}

	public List<Translation> getTranslations()
	{
		return translations;
	}

	public boolean isEmpty()
	{
		return translations.isEmpty();
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public int getTranslationCount()
	{
		return translations.size();
	}
}
