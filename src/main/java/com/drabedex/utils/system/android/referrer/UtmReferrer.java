/*
 * Builds a referrer query fragment from a UTM source and an optional medium.
 */
package com.drabedex.utils.system.android.referrer;

import android.net.Uri;
import android.text.TextUtils;

public final class UtmReferrer
{
	private String source;
	public String medium;

	public UtmReferrer(String source, String medium)
	{
		this.source = source;
		this.medium = medium;
	}

	public final String getReferrer()
	{
		String utmSource = "utm_source=" + source;
		// The whole UTM string is URI-encoded as one value: source a with medium b gives
		// &referrer=utm_source%3Da%26utm_medium%3Db, and an empty medium gives
		// &referrer=utm_source%3Da.
		String referrerLink = "&referrer=" + Uri.encode((!TextUtils.isEmpty(medium)) ? utmSource + "&utm_medium=" + medium : utmSource);
		return referrerLink;
	}
}
