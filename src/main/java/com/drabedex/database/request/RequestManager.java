/*
 * Tracks service-task requests for one owner and routes their outcomes back to the handlers
 * attached to them. RequestProvider creates PendingRequest objects keyed by owner id and task
 * class, and execute sends a Request through the ServiceClient. deliverResponse and deliverError
 * take outcomes carrying the same key. Outcomes that arrive while no handler is attached are held
 * in the responses or errors map and handed over when withHandler is next called. Lifecycle
 * callbacks register the manager with the client while it is resumed, remove it while paused, and
 * clear every map on destroy.
 */
package com.drabedex.database.request;

import android.os.Bundle;
import android.os.Handler;

import com.drabedex.android.app.LifecycleManager;
import com.drabedex.android.app.StateListener;
import com.drabedex.database.service.DataService2;
import com.drabedex.database.service.ServiceClient;
import com.drabedex.database.service.ServiceTask;
import com.drabedex.utils.task.Query;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestManager implements StateListener
{
  /**
   * Requests handed out by RequestProvider, one per key, so repeated getRequest calls return the
   * same object.
   */
  final Map<RequestKey, CancellableRequest> requests        = new HashMap<RequestKey, CancellableRequest>();
  /**
   * Requests that have a handler attached through withHandler; only these receive outcomes
   * directly.
   */
  final Map<RequestKey, PendingRequest> pendingRequests      = new HashMap<RequestKey, PendingRequest>();
  /**
   * Responses that found no attached handler, kept until withHandler picks them up; a second
   * response for the same key replaces the first.
   */
  final Map<RequestKey, Response> responses   = new LinkedHashMap<RequestKey, Response>();
  /**
   * Failures that found no listener, kept by key until withHandler clears them.
   */
  final Map<RequestKey, FailedRequest> errors = new LinkedHashMap<RequestKey, FailedRequest>();
  /**
   * Created on the constructing thread, so posted deliveries and resets run on that thread's
   * looper.
   */
  Handler handler                             = new Handler();

  /**
   * Owner-scoped id used in every RequestKey; it is read back from savedInstanceState when the
   * bundle holds it, so the id can stay the same when the owner is recreated.
   */
  public final String instanceId;
  private final String idKey;
  private LifecycleManager lifecycle;
  ServiceClient dispatcher;

  public RequestManager(ServiceClient dispatcher, LifecycleManager lifecycle, Bundle savedInstanceState, Object owner)
  {
    this.dispatcher = dispatcher;
    this.idKey      = owner.getClass().getSimpleName() + "_id";
    String id = "";
    if(savedInstanceState != null && savedInstanceState.containsKey(idKey))
      id = savedInstanceState.getString(idKey);
    else
      id = owner.getClass().getSimpleName() + "_" + hashCode();

    this.instanceId = id;
    this.lifecycle  = lifecycle;
    this.lifecycle.addListener(this);;
    // The listener added above covers later state changes; an owner that is already resumed is
    // registered here.
    if(lifecycle.state.isResumed())
      dispatcher.registerProvider(this);
  }

  // Delivers at once when a handler is attached, otherwise keeps the response until one is.
  public final <Param, Result> void deliverResponse(final Response<Param, Result> response)
  {
    // Posting makes deliver run on the handler's thread rather than the caller's.
    final PendingRequest<Param, Result> pending = findPending(response.key);
    if(pending != null)
    {
      handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          pending.deliver(response.param, response.result);
        }
      });
      return;
    }
    synchronized(responses)
    {
      responses.put(response.key, response);
    }
    // A handler attached since the lookup above gets the stored response now.
    final PendingRequest<Param, Result> attached = findPending(response.key);
    // Calling withHandler again with the same handler replays the stored response through its
    // posted Runnable, which also removes the response from the map.
    if(attached != null)
      attached.withHandler(attached.resultHandler);
  }

  public final <Param, Result> void deliverError(FailedRequest<Param, Result> error)
  {
    final PendingRequest<Param, Result> pending = findPending(error.key);
    // When this test passes, reset runs on the handler thread, clearing started and notifying a
    // listener handler. Otherwise the failure is stored so a later withHandler can reset the
    // request.
    if(pending != null && (Object)pending instanceof Query.Listener)
    {
      handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          pending.reset();
        }
      });
      return;
    }
    synchronized(errors)
    {
      errors.put(error.key, error);
    }
  }

  /**
   * Each lookup locks the map it reads, so lookups can run off the handler thread.
   */
  final <Param, Result> CancellableRequest<Param, Result> findRequest(RequestKey key)
  {
    synchronized(requests)
    {
      return requests.get(key);
    }
  }

  final <Param, Result> FailedRequest<Param, Result> findError(RequestKey key)
  {
    synchronized(errors)
    {
      return errors.get(key);
    }
  }

  final <Param, Result> Response<Param, Result> findResponse(RequestKey key)
  {
    synchronized(responses)
    {
      return (Response<Param, Result>)responses.get(key);
    }
  }

  private <Param, Result> PendingRequest<Param, Result> findPending(RequestKey key)
  {
    synchronized(pendingRequests)
    {
      return (PendingRequest<Param, Result>)pendingRequests.get(key);
    }
  }

  @Override
  public void onStateChanged(LifecycleManager.State state)
  {
    // While resumed, the manager is registered with the client; while paused, it is removed from
    // client.providers by instanceId under that map's lock. On destroy, every request and any
    // undelivered outcome is dropped.
    if(state.isResumed())
      dispatcher.registerProvider(this);
    else if(state.isPaused())
    {
      ServiceClient client = dispatcher;
      synchronized(client.providers)
      {
        client.providers.remove(instanceId);
      }
    }
    else if(state.isDestroyed())
    {
      synchronized(requests)
      {
        requests.clear();
      }
      synchronized(pendingRequests)
      {
        pendingRequests.clear();
      }
      synchronized(responses)
      {
        responses.clear();
      }
      synchronized(errors)
      {
        errors.clear();
      }
    }
  }

  /**
   * The request object handed to callers. execute sends it once, withHandler attaches a result
   * handler and drains stored outcomes, and deliver or reset re-arm it for the next execute.
   */
  final class PendingRequest<Param, Result> implements CancellableRequest<Param, Result>
  {
    /**
     * Guards against sending twice; deliver and reset clear it so the request can run again.
     */
    private boolean started = false;
    private RequestKey key;
    private Query.ResultHandler<Param, Result> resultHandler;
    private Class<? extends ServiceTask<Param, Result, ?>> requestClass;

    public PendingRequest(RequestKey key, Class<? extends ServiceTask<Param, Result, ?>> requestClass)
    {
      this.key          = key;
      this.requestClass = requestClass;
    }

    @Override
    public final Query<Param, Result> execute(Param... params)
    {
      // While started, further execute calls return without sending, so two calls before a result
      // arrives send only one request.
      if(!started)
      {
        started = true;
        if(resultHandler != null && resultHandler instanceof Query.Listener)
          ((Query.Listener)resultHandler).onQuery(this);
        // Only the first parameter is sent; any extra ones are ignored, and with no parameters the
        // param is null.
        Param p = null;
        if(params.length != 0)
          p = params[0];
        Request<Param, Result> request = new Request<Param, Result>(key, requestClass, p);
        // Sent directly while the service is bound, queued otherwise
        ServiceClient client = RequestManager.this.dispatcher;
        if(client.binder != null)
          ((DataService2.LocalBinder)client.binder).enqueueRequest(request);
        else
        {
          synchronized(client.pendingRequests)
          {
            client.pendingRequests.add(request);
          }
        }
      }
      return this;
    }

    @Override
    public final Query<Param, Result> withHandler(Query.ResultHandler<Param, Result> handler)
    {
      resultHandler = handler;
      final RequestManager manager = RequestManager.this;
      final RequestKey requestKey  = key;
      final PendingRequest pending = this;
      synchronized(manager.pendingRequests)
      {
        // Registering under the key is what lets deliverResponse and deliverError find this
        // request.
        manager.pendingRequests.put(requestKey, this);
      }

      // These isEmpty checks run without the map locks; they only decide whether a drain is worth
      // posting, and the posted Runnable looks up by key under lock.
      if(!manager.responses.isEmpty() || !manager.errors.isEmpty())
      {
        manager.handler.post(new Runnable()
        {
          public void run()
          {
            if(!manager.responses.isEmpty())
            {
              Response<Param, Result> response = manager.findResponse(requestKey);
              if(response != null)
              {
                pending.deliver(response.param, response.result);
                //confirm delivery
                synchronized(manager.responses)
                {
                  manager.responses.remove(requestKey);
                }
              }
            }

            if(!manager.errors.isEmpty())
            {
              FailedRequest failedRequest = manager.findError(requestKey);
              if(failedRequest != null)
              {
                // A stored failure only resets the request; the exception itself never reaches the
                // handler.
                pending.reset();
                synchronized(manager.errors)
                {
                  manager.errors.remove(requestKey);
                }
              }
            }
          }
        });
      }
      return this;
    }

    public final void reset()
    {
      started = false;
      if(resultHandler != null && resultHandler instanceof Query.Listener)
        ((Query.Listener)resultHandler).onComplete();
    }

    public final void deliver(Param param, Result result)
    {
      // A Query.Listener gets onQueryResult with this request, while a plain ResultHandler gets
      // handle with the original param.
      if(resultHandler != null)
      {
        if(resultHandler instanceof Query.Listener)
          ((Query.Listener)resultHandler).onQueryResult(this, result);
        else
          resultHandler.handle(param, result);
      }
      // started is cleared even when no handler is attached, so the next execute sends again.
      started = false;
    }

    public final String toString()
    {
      return key.toString();
    }

    @Override
    public void cancel()
    {
      // Detaches the handler and forgets the key in both maps, so a later getRequest builds a new
      // PendingRequest. An outcome arriving afterward finds no pending entry and is stored
      // instead.
      resultHandler = null;
      synchronized(pendingRequests)
      {
        pendingRequests.remove(key);
      }
      requests.remove(key);
    }

    /**
     * Equality and hash follow the key alone, matching how the maps index requests.
     */
    @Override
    public final boolean equals(Object obj)
    {
      if(this == obj)
        return true;
      if(obj == null)
        return false;
      if(getClass() != obj.getClass())
        return false;
      PendingRequest other = (PendingRequest)obj;
      return key.equals(other.key);
    }

    @Override
    public final int hashCode()
    {
      return key.hashCode();
    }
  }
}
