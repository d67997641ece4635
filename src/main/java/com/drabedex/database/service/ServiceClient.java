/*
 * Client side of the service connection, which routes responses and failures to request managers
 * registered by instance id. Requests held before a connection are enqueued through the binder
 * once it connects. Results for an owner with no registered manager are parked per request key and
 * handed over when that manager registers.
 */
package com.drabedex.database.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import androidx.annotation.NonNull;

import com.drabedex.database.request.FailedRequest;
import com.drabedex.database.request.Request;
import com.drabedex.database.request.RequestKey;
import com.drabedex.database.request.RequestManager;
import com.drabedex.database.request.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ServiceClient<B extends DataService2.LocalBinder> extends ServiceConnector<B> {
  /**
   * Keyed by each manager's instanceId, while responses are routed by key.ownerName, so those two
   * values must match for delivery.
   */
  public final Map<String, RequestManager> providers    = new HashMap<String, RequestManager>();
  public final Set<Request>                pendingRequests  = new LinkedHashSet<>();

  /**
   * Parked per RequestKey, so a later result for the same key replaces the earlier one and keeps
   * its position.
   */
  private final Map<RequestKey, Response>     pendingResults  = new LinkedHashMap<>();
  private final Map<RequestKey, FailedRequest> pendingErrors   = new LinkedHashMap<>();



  public ServiceClient(Context context, Class serviceClass) {
    super(context, serviceClass);
  }


  /**
   * super sets binder and calls onConnected, so results the service parked are delivered before
   * these held requests are enqueued; each request is removed from pendingRequests after it is
   * enqueued.
   */
  @Override public void onServiceConnected(ComponentName name, IBinder service) {
    super.onServiceConnected(name, service);
    Object[] args = {"Service binder connected = ", service.hashCode()};

    ArrayList<Request> requests = getDatabase();
    if (!requests.isEmpty()) {
      for (Request request : requests) {
        binder.enqueueRequest(request);
        synchronized (pendingRequests) {
          pendingRequests.remove(request);
        }
      }
    }
  }

  @Override public void onServiceDisconnected(ComponentName name) {
    super.onServiceDisconnected(name);
  }


  public final <Param, Result> void dispatchResult(Response<Param, Result> result) {
    RequestManager provider;
    // The lookup and the parking happen under one lock, and registerProvider snapshots this map
    // under the same lock after adding the manager, so a result parked in that window is still
    // handed over.
    synchronized (pendingResults) {
      provider = findProvider(result.key.ownerName);
      if (provider == null) {
        pendingResults.put(result.key, result);
      }
    }
    if(provider != null) {
      provider.putResponse(result);
    }
  }
  public final <Param, Result> void dispatchError(FailedRequest<Param, Result> error) {
    RequestManager provider;
    synchronized (pendingErrors) {
      provider = findProvider(error.key.ownerName);
      if (provider == null) {
        pendingErrors.put(error.key, error);
      }
    }
    if(provider != null) {
      provider.onStateChanged(error);
    }
  }

  /**
   * Registers the manager, then delivers parked results through putResponse and parked errors
   * through onStateChanged to owners that now have managers; entries for other owners stay parked.
   */
  @SuppressWarnings("unchecked")
  public final void registerProvider(RequestManager provider) {
    synchronized (providers) {
      providers.put(provider.instanceId, provider);
    }

    // hand over pending results that now have a manager
    Collection<Response> result = getContext();
    if (!result.isEmpty()) {
      for (Response response : result) {
        RequestManager pr = findProvider(response.key.ownerName);
        if (pr != null) {
          pr.putResponse(response);
          synchronized (pendingResults) {
            pendingResults.remove(response.key);
          }
        }
      }
    }

    // hand over pending errors that now have a manager
    Collection<FailedRequest> errors = copyPendingErrors();
    if (!errors.isEmpty()) {
      for (FailedRequest response : errors) {
        RequestManager pr = findProvider(response.key.ownerName);
        if (pr != null) {
          pr.onStateChanged(response);
          synchronized (pendingErrors) {
            pendingErrors.remove(response.key);
          }
        }
      }
    }
  }

  @NonNull
  private ArrayList<Request> getDatabase() {
    synchronized (pendingRequests) {
      return new ArrayList<Request>(pendingRequests);
    }
  }
  private RequestManager findProvider(String name) {
    synchronized (providers) {
      return providers.get(name);
    }
  }
  @NonNull private Collection<Response> getContext() {
    synchronized (pendingResults) {
      return new ArrayList<Response>(pendingResults.values());
    }
  }
  @NonNull private Collection<FailedRequest> copyPendingErrors() {
    synchronized (pendingErrors) {
      return new ArrayList<FailedRequest>(pendingErrors.values());
    }
  }
}
