/*
 * Callback that receives the DialogInterface button constant that closed a dialog.
 */
package com.drabedex.view;

public interface ButtonResultListener
{
	void onButtonResult(int button);
}
