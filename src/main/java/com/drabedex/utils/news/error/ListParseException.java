/*
 * Wraps the cause when the whole news list cannot be parsed.
 */
package com.drabedex.utils.news.error;

public final class ListParseException extends Exception
{
  public ListParseException(Throwable e)
  {
    super(e);
  }
}
