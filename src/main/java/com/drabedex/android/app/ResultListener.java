/*
 * Receives a result of type T together with the DialogTag it belongs to.
 */
package com.drabedex.android.app;

import com.drabedex.utils.system.android.fragment.dialog.DialogTag;

public interface ResultListener<T>
{
	void onResult(DialogTag tag, T result);
}
