/*
 * Checked exception that keeps a message and its underlying cause together.
 */
package com.drabedex.database.backup;

public class DataSerializeException extends Exception
{
	public DataSerializeException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
