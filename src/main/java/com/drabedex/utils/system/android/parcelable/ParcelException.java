/*
 * Unchecked wrapper for parcel read and write failures, so reflective and class-loading errors
 * need no throws clauses.
 */
package com.drabedex.utils.system.android.parcelable;

public final class ParcelException extends RuntimeException
{
  public ParcelException(Throwable e)
  {
    super(e);
  }

  public ParcelException(String message, Throwable e)
  {
    super(message, e);
  }

  public ParcelException(String message)
  {
    super(message);
  }
}
