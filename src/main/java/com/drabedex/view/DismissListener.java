/*
 * Receives whether the dialog closed through its positive button or not.
 */
package com.drabedex.view;

public interface DismissListener
{
	void onDismissed(boolean positiveClicked);
}
