package app.strings;

import android.content.Context;

import app.crypto.AesBase64Decryptor;
import app.res.StringResolver;

/**
 * The app's string source: strings are read from the app's resources by id.
 */
public final class Store
{
	public final AesBase64Decryptor decryptor;

	public Store(AesBase64Decryptor decryptor)
	{
		this.decryptor = decryptor;
	}

	public final String getString(int id, Context context)
	{
		return StringResolver.getString(id, context);
	}

	public final String resolve(int id, Context context)
	{
		return getString(id, context);
	}
}
