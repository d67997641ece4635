/*
 * Callbacks that report the outcome of an update check.
 */
package com.drabedex.utils.update;

public interface UpdateListener
{
	public void onUpdateFound(VersionInfo versionInfo);
	public void onUpdateSkipped();
	public void onUpdateAccepted();
	public void onUpdateFailed();
}
