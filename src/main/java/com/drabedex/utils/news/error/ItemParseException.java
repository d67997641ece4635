/*
 * Wraps the cause when a single news entry cannot be parsed.
 */
package com.drabedex.utils.news.error;

public final class ItemParseException extends Exception
{
  public ItemParseException(Throwable e)
  {
    super(e);
  }
}
