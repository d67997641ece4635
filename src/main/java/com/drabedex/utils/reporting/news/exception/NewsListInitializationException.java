/*
 * Checked exception that carries another exception as its cause.
 */
package com.drabedex.utils.reporting.news.exception;

public class NewsListInitializationException extends Exception
{
	public NewsListInitializationException(Exception e)
	{
		super(e);
	}
}
