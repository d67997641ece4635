/*
 * Access point for the string store and the app's context.
 */
package app.update;

import android.content.Context;

import app.strings.Store;

public interface AppDependencies
{
	Store getStore();
	Context getContext();
}
