/*
 * Callback that receives each new LifecycleManager.State when a LifecycleManager notifies its
 * listeners.
 */
package com.drabedex.android.app;

public interface StateListener
{
	void onStateChanged(LifecycleManager.State state);
}
