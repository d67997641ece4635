/*
 * Static helpers that join strings with a separator and split a string on a regex, trimming each
 * part.
 */
package com.drabedex.utils.text;

public final class StringUtils
{
	public static String join(String[] data, String glueString)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// Glue is added only after non-empty output, so leading empty items get no separator:
			// join({"", "a"}, ",") gives "a".
			if (sb.length() > 0)
				sb.append(glueString);
			sb.append(data[i]);
		}
		return sb.toString();
	}

	public static String[] split(String str, String delim)
	{
		if (str == null || str.length() == 0)
			return new String[]{};

		// delim is a regular expression and trailing empty parts are dropped: split("a, b,", ",")
		// yields "a" and " b", which are trimmed to "a" and "b".
		String[] ret = str.split(delim);
		if (ret == null || ret.length == 0)
			return new String[]{};

		for (int i = 0; i < ret.length; i++) {
			ret[i] = ret[i].trim();
		}
		return ret;
	}
}
