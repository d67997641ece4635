/*
 * A checked exception that carries a message together with the cause it wraps.
 */
package com.drabedex.utils.json;

public class JsonSerializeException extends Exception
{
	public JsonSerializeException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
