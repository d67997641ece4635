/*
 * Checked exception for license errors, with or without a message.
 */
package com.drabedex.utils.license2;

public final class LicenseException extends Exception
{
	public LicenseException()
	{
		super();
	}

	public LicenseException(String message)
	{
		super(message);
	}
}
