/*
 * Binds a loader to its manager and to the callback that receives the result; the qualified super
 * call ties the inner BaseLoader to that manager.
 */
package dalmelor;

import android.content.Context;

public final class FetchTask extends TranslationsManager.BaseLoader
{
	public final TranslationsManager.TranslationsCallback callback;
	public final TranslationsManager    owner;

	public FetchTask( TranslationsManager _owner, Context pContext, TranslationsManager.TranslationsCallback _callback )
	{
		_owner.super( pContext );
		owner = _owner;
		callback = _callback;
	}
}
