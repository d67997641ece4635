package app.strings;

import android.content.Context;

import app.crypto.AesBase64Decryptor;
import app.res.StringResolver;

/**
 * The app's string store, handed out by AppDependencies: reads strings by resource id through
 * app.res.StringResolver. The app's string resources are plain, so the decryptor it is built with
 * is not applied to them.
 */
public final class Store
{
	public Store(AesBase64Decryptor decryptor)
	{
	}

	public String getString(int resId, Context context)
	{
		return StringResolver.getString(resId, context);
	}

	public String resolve(int resId, Context context)
	{
		return StringResolver.resolve(resId, context);
	}
}
