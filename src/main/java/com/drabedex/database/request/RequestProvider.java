/*
 * Hands out the request for a task class within one RequestManager. It reuses the stored request
 * for that owner and class, or creates and stores a new PendingRequest.
 */
package com.drabedex.database.request;

import com.drabedex.database.service.ServiceTask;

public class RequestProvider
{
  private RequestManager manager;

  public RequestProvider(RequestManager manager)
  {
    this.manager = manager;
  }

  public final <Param, Result>CancellableRequest<Param, Result> getRequest(Class<? extends ServiceTask<Param, Result, ?>> clazz)
  {
    final RequestManager manager = this.manager;
    // Keys use the simple class name, so every call for the same task within one manager gets the
    // same object.
    RequestKey key               = new RequestKey(manager.instanceId, clazz);
    CancellableRequest<Param, Result> pendingRequest = manager.findRequest(key);
    if(pendingRequest == null)
    {
      pendingRequest = manager.new PendingRequest<Param, Result>(key, clazz);
      synchronized(manager.requests)
      {
        manager.requests.put(key, pendingRequest);
      }
    }
    return pendingRequest;
  }
}
