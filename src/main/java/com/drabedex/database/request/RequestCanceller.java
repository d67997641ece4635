/*
 * Cancels a request if one is given, printing any exception cancel throws instead of propagating
 * it.
 */
package com.drabedex.database.request;

public final class RequestCanceller
{
  public static void cancelQuietly(CancellableRequest request)
  {
    if(request == null)
      return;
    try
    {
      request.cancel();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
