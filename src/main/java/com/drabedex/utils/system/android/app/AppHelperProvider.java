/*
 * Declares where shared code gets an application Context and the StringResources it uses to read
 * strings.
 */
package com.drabedex.utils.system.android.app;

import android.content.Context;

public interface AppHelperProvider
{
	Context getContext();
	StringResources getStrings();
}
