/*
 * Runs database requests on a background handler thread for clients in the same process, and stops
 * itself once it is unbound and idle. A client connects through the LocalBinder, which records it
 * as provider, flushes results and failures parked while no client was attached, and accepts
 * requests that are batched into one execute message. The handler thread creates each request's
 * task class, runs it, and sends a Response or FailedRequest to the provider or parks it. Each
 * dispatched message cancels the shutdown timer and rearms it when no provider is set, and the
 * shutdown check reschedules itself until nothing is parked or queued.
 */
package com.drabedex.database.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import androidx.annotation.NonNull;
import android.text.format.DateUtils;

import com.drabedex.database.request.FailedRequest;
import com.drabedex.database.request.Request;
import com.drabedex.database.request.Response;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class DataService2<Provider extends ServiceClient> extends Service implements Handler.Callback {
  private static final int MSG_EXECUTE           = 1001;
  private static final int MSG_NOTIFY_SHUTDOWN   = 1002;
  private static final int MSG_CHECK_INTENT      = 1003;

  private static final String ACTION_NOTIFY_SHUTDOWN = "notify_shutdown";
  private static final String ARG_INTENT             = "arg_intent";

  /**
   * Set in onCreate and cleared in onDestroy; runAsync uses it to choose between posting now and
   * queuing in pendingTasks until the next onCreate drains them.
   */
  private static       DataService2         instance  = null;
  private static final List<Runnable> pendingTasks = new ArrayList<Runnable>();

  private LocalBinder   binder;
  public Provider provider;

  /**
   * Insertion-ordered sets keep execution and delivery order, and entries that are equal per
   * equals are stored once; each set is guarded by locking on itself and is read through copies.
   */
  private final LinkedHashSet<Request>        requests = new LinkedHashSet<Request>();
  private final LinkedHashSet<Response>       results  = new LinkedHashSet<Response>();
  private final LinkedHashSet<FailedRequest>  errors   = new LinkedHashSet<FailedRequest>();

  private Handler      handler;
  private HandlerThread handlerThread;
  private boolean dispatching = false;

  public static void init() {
  }

  @Override public void onCreate() {
    super .onCreate();
    instance = this;

    Crashlytics.log("DataService - create");

    handlerThread = new HandlerThread("Thread-"+getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
    handlerThread .start();
    // Wraps every message so the shutdown timer is cancelled while work runs, exceptions reach
    // onError instead of ending the thread, and an unbound service rearms the five-minute shutdown
    // afterwards.
    handler         = new Handler(handlerThread.getLooper(), this) {
      @Override public final void dispatchMessage(Message msg) {
        cancelShutdown();
        dispatching = true;
        try {
          super.dispatchMessage(msg);
        }
        catch (Exception e) {
          e.printStackTrace();
          onError(e);
        }
        dispatching = false;
        // Shutdown messages are excluded because handling one may have scheduled a one-minute
        // retry, which this would otherwise replace with the five-minute delay.
        if(!isBound() && msg.what != MSG_NOTIFY_SHUTDOWN) {
          scheduleShutdown(SHUTDOWN_DELAY);
        }
      }
    };

    // Runnables queued by runAsync before the service existed are posted now that the handler
    // exists; the loop iterates a copy, and the list is cleared afterwards.
    if(!pendingTasks.isEmpty()) {
      for(Runnable runnable : new ArrayList<Runnable>(pendingTasks)) {
        postRunnable(runnable);
      }
      pendingTasks.clear();
    }
  }
  @Override public boolean handleMessage(Message msg) {
    if(msg.what == MSG_CHECK_INTENT) {
      if(msg.getData() != null && msg.getData().containsKey(ARG_INTENT)) {
        Intent intent = msg.getData().getParcelable(ARG_INTENT);
        if(ACTION_NOTIFY_SHUTDOWN.equals(intent.getAction())) {
          scheduleShutdown(Intent_DELAY);
        }
      }
      return true;
    }
    else if(msg.what == MSG_EXECUTE) {
      try {
        // Works on a snapshot, so requests enqueued meanwhile are left for the next MSG_EXECUTE
        // that enqueueRequest sends.
        ArrayList<Request> requests = copyRequests();
        for (Request request : requests) {
          try {
            Object param    = request.param;
            // The task class is created reflectively, so it needs an accessible no-argument
            // constructor; a failure here, or a class that is not a ServiceTask, becomes a
            // FailedRequest for this request only.
            ServiceTask task = (ServiceTask) request.requestClass.newInstance();
            task.helper     = this;
            Object result   = task.execute(param);

            Response response = new Response(request, result);
            // With no provider attached, the response is parked until LocalBinder.onConnected
            // flushes it.
            if (provider != null) {
              provider.dispatchResult(response);
            }
            else {
              Object[] args = {"Add result to pending ", response.key.toString()};
              synchronized (results) {
                results.add(response);
              }
            }
          }
          catch (Exception e) {
            e.printStackTrace();
            onError(e);
            FailedRequest failedRequest = new FailedRequest(request, e);
            if (provider != null) {
              provider.dispatchError(failedRequest);
            }
            else {
              Object[] args = {"Add error to pending ", failedRequest.key.toString()};
              synchronized (errors) {
                errors.add(failedRequest);
              }
            }
          }
          finally {
            // Removed whether it succeeded or failed, so a failed request is not retried.
            removeRequest(request);
          }
        }
      }
      catch (Exception e) {
        e.printStackTrace();
        onError(e);
      }
      return true;
    }
    else if(msg.what == MSG_NOTIFY_SHUTDOWN) {
      // While a provider is attached no retry is scheduled here; onUnbind arms the timer again.
      if(!isBound()) {
        // stop only when nothing is pending or queued any more
        boolean shutdown = instance != null &&
            copyResults().isEmpty() &&
            copyErrors ().isEmpty() &&
            !handler.hasMessages(MSG_EXECUTE) &&
            !handler.hasMessages(MSG_CHECK_INTENT) &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || handler.getLooper().getQueue().isIdle());

        // On API 23 and later the looper queue must also report no due messages, which covers
        // runnables posted through runAsync; otherwise the check repeats after one minute.
        if(shutdown)   {
          stopSelf();
        }
        else {
          scheduleShutdown(MSG_DELAY);
        }
      }
      return true;
    }

    return false;
  }

  /**
   * 300000 ms, or 5 minutes, after the last dispatched message or unbind; MSG_DELAY is the
   * one-minute retry while work remains, and Intent_DELAY is the one-minute delay for a
   * notify_shutdown start.
   */
  private static final long SHUTDOWN_DELAY = 1000 * 60 * 5;
  private static final long MSG_DELAY      = 1000 * 60;
  private static final long Intent_DELAY   = 1000 * 60;

  /**
   * Keeps at most one shutdown message queued by removing any earlier one first, so the latest
   * delay wins; this does nothing when handler is null, before onCreate or after onDestroy.
   */
  private void scheduleShutdown(long delay) {
    if(handler == null) return;

    if(handler.hasMessages(MSG_NOTIFY_SHUTDOWN)) {
      handler.removeMessages(MSG_NOTIFY_SHUTDOWN);
      Object[] args = {"notifyShutdown - change delay = " , DateUtils.formatElapsedTime(delay / 1000)};
    }
    else {
      Object[] args = {"notifyShutdown - delay = " , DateUtils.formatElapsedTime(delay / 1000)};
    }

    handler.sendEmptyMessageDelayed(MSG_NOTIFY_SHUTDOWN, delay);
  }

  public final void cancelShutdown() {
    if(handler == null) return;

    if(handler.hasMessages(MSG_NOTIFY_SHUTDOWN)) {
      handler.removeMessages(MSG_NOTIFY_SHUTDOWN);
    }
  }

  public void onError(Exception error) {}

  /**
   * Can be called before the service is created; queued runnables are posted in the order they
   * were added once onCreate runs.
   */
  public static void runAsync(Runnable runnable) {
    if(instance != null) {
      instance.postRunnable(runnable);
    }
    else {
      pendingTasks.add(runnable);
    }
  }

  /**
   * True once a client has connected through the binder; it does not reflect the system's own bind
   * count.
   */
  public final boolean isBound() {
    return provider != null;
  }
 private void postRunnable( Runnable runnable) {
   try {
     Object[] args = {"runAsync:", runnable.toString()};
     handler.post(runnable);
   }
   catch (Exception e){
     RuntimeException ex = new RuntimeException("Can't run async " + runnable.toString(), e);
     ex.printStackTrace();
     onError(ex);
   }
  }


  /**
   * Clears all parked work, drops every queued message and runnable (a null token matches all),
   * and detaches the binder so calls through a binder a client still holds return early.
   */
  @SuppressWarnings("unchecked")
  @Override public void onDestroy() {
    super .onDestroy();
    try {
      Crashlytics.log("DataService - destroy");
      errors   .clear();
      requests .clear();
      results  .clear();

      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
        handler = null;
      }

      provider = null;
      instance = null;

      if(handlerThread != null) {
        // quitSafely, available from API 18, lets messages that are already due finish before the
        // thread stops.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
          handlerThread.quitSafely();
        }
        else {
          handlerThread.quit();
        }
        handlerThread = null;
      }
      if(binder != null) {
        binder . release();
        binder = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      onError(e);
    }
  }
  public abstract <B extends LocalBinder> B createBinder();
  /**
   * Each bind creates a fresh binder through the subclass and stops any pending shutdown.
   */
  @SuppressWarnings("unchecked")
  @Override public IBinder onBind(Intent intent) {
    cancelShutdown();
    binder = createBinder();
    return binder;
  }
  @Override public void onRebind(Intent intent) {
    super.onRebind(intent);
    cancelShutdown();
  }
  /**
   * Returning true asks the system to call onRebind for later binds; unbinding arms the
   * five-minute shutdown.
   */
  @Override public boolean onUnbind(Intent intent) {
    scheduleShutdown(SHUTDOWN_DELAY);
    return true;
  }

  public static class LocalBinder<Provider extends ServiceClient> extends BinderCallbacks<Provider> {
    private DataService2<Provider> service;

    public LocalBinder(DataService2<Provider> service) {
      this.service = service;
    }

    /**
     * Clears provider only if it is the disconnecting client, so a late disconnect from an earlier
     * client leaves a newer one attached.
     */
    @Override public void onDisconnected(Provider p) {
      if(service == null) return;

      if(service.provider != null) {
        if (service.provider == p) {
          Object[] args = {"Service bridge disconnected  = ", p.hashCode()};
          service.provider = null;
        }
      }
    }

    @SuppressWarnings("ConstantConditions")
    @Override public void onConnected(final Provider p) {
      if(service == null) return;

      Object[] args = {"Service bridge connected = ", p.hashCode()};

      service.provider = p;

      // Parked entries are delivered from a copy, then exactly those are removed, so entries
      // parked during delivery stay for a later flush.
      ArrayList<Response> result = service.copyResults();
      if(!result.isEmpty()) {
        for (Response response: result) {
          service.provider.dispatchResult(response);
        }
        synchronized (service.results) {
          service.results.removeAll(result);
        }
      }

      ArrayList<FailedRequest> errors = service.copyErrors();
      if(!errors.isEmpty()) {
        for (FailedRequest request: errors) {
          service.provider.dispatchError(request);
        }
        synchronized (service.errors) {
          service.errors.removeAll(errors);
        }
      }
    }
    public final <Param, Result> void enqueueRequest(Request<Param, Result> request) {
      if(service == null) return;

      synchronized (service.requests) {
        service.requests.add(request);
      }
      // Removing before sending leaves at most one MSG_EXECUTE queued; one message drains the
      // whole set because handleMessage copies all requests.
      service.handler  .removeMessages(MSG_EXECUTE);
      service.handler.sendEmptyMessage(MSG_EXECUTE);
    }

    public void release() {
      service = null;
    }
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    super . onStartCommand(intent, flags, startId);

    // A notify_shutdown start arms the one-minute shutdown at once; any other action is carried to
    // the handler thread inside the message bundle.
    if(intent != null && intent.getAction() != null) {
      if (ACTION_NOTIFY_SHUTDOWN.equals(intent.getAction())) {
        scheduleShutdown(Intent_DELAY);
      }
      else {
        Message msg = handler.obtainMessage(MSG_CHECK_INTENT);

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_INTENT, intent);
        msg.setData(bundle);
        handler.sendMessage(msg);
      }
    }
    // START_NOT_STICKY means the system does not recreate the service after killing it unless new
    // start intents are pending.
    return START_NOT_STICKY;
  }

  private void removeRequest(Request request) {
    synchronized (requests) {
      requests.remove(request);
    }
  }

  @NonNull private ArrayList<Request> copyRequests() {
    synchronized (requests) {
      return new ArrayList<Request>(requests);
    }
  }
  @NonNull private ArrayList<Response> copyResults() {
    synchronized (results) {
      return      new ArrayList<Response>(results);
    }
  }
  @NonNull private ArrayList<FailedRequest> copyErrors() {
    synchronized (errors) {
      return      new ArrayList<FailedRequest>(errors);
    }
  }
}
