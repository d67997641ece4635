/*
 * Records a request that failed: its key, task class and parameter copied from the Request, plus
 * the exception, so RequestManager can store it by key until a handler attaches.
 */
package com.drabedex.database.request;

import com.drabedex.database.service.ServiceTask;

public final class FailedRequest<Param, Result>
{
  public RequestKey key;
  private Class<? extends ServiceTask<Param, Result, ?>> requestClass;
  private Param param;
  Exception error;

  public FailedRequest(Request<Param, Result> requestData, Exception error)
  {
    key          = requestData.key;
    requestClass = requestData.requestClass;
    param        = requestData.param;
    this.error   = error;
  }
}
