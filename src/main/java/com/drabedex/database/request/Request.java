/*
 * Carries one call to a service task: the key that routes the outcome back, the ServiceTask class
 * to run, and its single parameter, which may be null.
 */
package com.drabedex.database.request;

import com.drabedex.database.service.ServiceTask;

public final class Request<Param, Result>
{
  RequestKey key;
  public Param                                    param;
  public Class<? extends ServiceTask<Param, Result, ?>> requestClass;

  public Request(RequestKey key, Class<? extends ServiceTask<Param, Result, ?>> requestClass, Param param)
  {
    this.key          = key;
    this.requestClass = requestClass;
    this.param        = param;
  }
}
