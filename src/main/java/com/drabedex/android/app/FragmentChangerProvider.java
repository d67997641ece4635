/*
 * Lets an implementer expose its BaseFragmentChanger through a single getter.
 */
package com.drabedex.android.app;

public interface FragmentChangerProvider
{
	BaseFragmentChanger getFragmentChanger();
}
