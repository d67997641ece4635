/*
 * Checked exception that carries another exception as its cause.
 */
package com.drabedex.utils.reporting.news.exception;

public class NewsInitializationException extends Exception
{
  public NewsInitializationException(Exception e)
  {
    super(e);
  }
}
