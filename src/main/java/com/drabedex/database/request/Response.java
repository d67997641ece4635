/*
 * Pairs a finished Request's key, task class and parameter with its result, so RequestManager can
 * route it by key to the matching PendingRequest or hold it until one attaches.
 */
package com.drabedex.database.request;

import com.drabedex.database.service.ServiceTask;

public final class Response<Param, Result>
{
  public RequestKey                               key;
  Param                                     param;
  Result result;
  private Class<? extends ServiceTask<Param, Result, ?>> requestClass;

  public Response(Request<Param, Result> request, Result result)
  {
    key          = request.key;
    requestClass = request.requestClass;
    param        = request.param;
    this.result  = result;
  }
}
