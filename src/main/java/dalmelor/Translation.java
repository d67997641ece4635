/*
 * Describes one translation as a persisted locale name, locale code, completion percentage and
 * relative link, and derives a Locale from the code on demand. Equality and hashing use the code
 * alone.
 */
package dalmelor;

import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.CacheName;

import java.util.Locale;

@CacheName(Translation.OBJECT_NAME)
public class Translation
{
	public static final String OBJECT_NAME = "translation";

	@Persisted(key = "localeName")
	private String localeName;

	@Persisted(key = "localeCode")
	private String localeCode;

	@Persisted(key = "progress")
	private double progress;

	@Persisted(key = "url")
	private String url;

	/**
	 * Derived from localeCode on the first call to getLocale and not persisted; setLocaleCode does
	 * not reset it.
	 */
	private Locale locale;

	public Translation()
	{
	}

	public Locale getLocale()
	{
		if(locale == null)
		{
			// codes look like "pt" or "pt-rBR"
			String[] langCountry = localeCode.split("-");
			String lang = "";
			String country = "";
			if(langCountry.length == 1)
			{
				lang = langCountry[0];
				country = "";
			}
			else if (langCountry.length == 2)
			{
				lang = langCountry[0];
				country = langCountry[1];
				if(country.startsWith("r"))
				{
					country = country.substring(1);
				}
			}
			locale = new Locale(lang, country);
		}
		return locale;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		Translation that = (Translation) o;
		// Two entries with the same code are equal whatever their name, progress or url; the
		// fragment relies on this to find the list position of the matched entry.
		return localeCode.equals(that.localeCode);
	}

	public Translation(String localeName, String localeCode, double progress, String url)
	{
		this.localeName = localeName;
		this.localeCode = localeCode;
		this.progress = progress;
		this.url = url;
	}

	public String getLocaleCode()
	{
		return localeCode;
	}

	public String getLocaleName()
	{
		return localeName;
	}

	public double getProgress()
	{
		return progress;
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isComplete(){
		// The comparison is exact, so 99.99 counts as incomplete and only a stored value of
		// exactly 100 is complete.
		return progress == 100.0d;
	}

	public void setLocaleCode(String localeCode)
	{
		this.localeCode = localeCode;
	}

	public void setLocaleName(String localeName)
	{
		this.localeName = localeName;
	}

	@Override
	public int hashCode()
	{
		return localeCode.hashCode();
	}

	public void setProgress(double progress)
	{
		this.progress = progress;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public String toString()
	{
		return "Translation{" + "localeName='" + localeName + '\'' + ", code='" + localeCode + '\'' + ", progress=" +
			progress + ", url='" + url + '\'' + '}';
	}
}
