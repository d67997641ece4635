/*
 * Turns a language code into a lowercase country code. A fixed table of language checks comes
 * first, and a few languages pick among several countries using the device locale. After that,
 * codes of length 5 or 6 yield their last two letters.
 */
package app.picker;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Class to map language code to country code.
 */
@Deprecated
public final class LanguageCountryMapper {
	/**
	 * Checks run in order and the first match wins. Example: "pt_BR" matches no entry and has
	 * length 5, so substring(3, 5) gives "br"; "pt-rBR" has length 6 and gives "br" from
	 * substring(4, 6). Any other unmatched code is returned unchanged, and a null code throws at
	 * length().
	 */
	public static String mapLanguageToCountry(String languageCode) {
		if ("en".equals(languageCode)) {
			return pickCountry(new String[]{"us", "gb"}, "us");
		}
		if ("ar".equals(languageCode)) {
			return pickCountry(new String[]{"ae", "eg", "jo", "kw", "om", "qa", "sa", "sd", "sy", "tn", "ye"}, "ae");
		}
		if ("bn".equals(languageCode)) {
			return pickCountry(new String[]{"bd", "in"}, "bd");
		}
		if ("de".equals(languageCode)) {
			return pickCountry(new String[]{"de", "at", "ch", "lu", "li"}, "de");
		}
		if ("sr".equals(languageCode)) {
			return pickCountry(new String[]{"rs", "ba", "xk"}, "rs");
		}
		if ("ko".equals(languageCode)) {
			return "kr";
		}
		if ("sq".equals(languageCode)) {
			return "al";
		}
		if ("fa".equals(languageCode)) {
			return "ir";
		}
		if ("uk".equals(languageCode)) {
			return "ua";
		}
		if ("cs".equals(languageCode)) {
			return "cz";
		}
		if ("da".equals(languageCode)) {
			return "dk";
		}
		if ("el".equals(languageCode)) {
			return "gr";
		}
		if ("sq".equals(languageCode) || "tl".equals(languageCode)) {
			return "ph";
		}
		if ("fil".equals(languageCode)) {
			return "ph";
		}
		if ("ka".equals(languageCode)) {
			return "ge";
		}
		if ("he".equals(languageCode) || "iw".equals(languageCode)) {
			return "il";
		}
		if ("ja".equals(languageCode)) {
			return "jp";
		}
		if ("ca".equals(languageCode)) {
			return "es_ct";
		}
		if ("sv".equals(languageCode)) {
			return "se";
		}
		if ("hi".equals(languageCode) || "ta".equals(languageCode) || "te".equals(languageCode) || "ur".equals(languageCode)) {
			return "in";
		}
		if ("in".equals(languageCode)) {
			return "id";
		}
		if ("sl".equals(languageCode)) {
			return "si";
		}
		if ("et".equals(languageCode)) {
			return "ee";
		}
		if ("vi".equals(languageCode)) {
			return "vn";
		}
		if ("ig".equals(languageCode)) {
			return "ng";
		}
		if ("sw".equals(languageCode)) {
			return "tz";
		}
		if (languageCode.length() == 6) {
			return languageCode.substring(4, 6).toLowerCase();
		} else if (languageCode.length() == 5) {
			return languageCode.substring(3, 5).toLowerCase();
		}
		return languageCode;
	}

	/**
	 * Returns the device locale's country in lowercase when it is in the list, and the default
	 * otherwise. Example: for English with locale GB this gives "gb", and with locale CA it gives
	 * "us". An empty country never matches a listed code.
	 */
	public static String pickCountry(String[] supportedCountries, String defaultCountry) {
		String country = Locale.getDefault().getCountry();
		if (!TextUtils.isEmpty(country)) country = country.toLowerCase();
		for (int i = 0; i < supportedCountries.length; i++) {
			if (country.equals(supportedCountries[i])) return country;
		}
		return defaultCountry;
	}
}
