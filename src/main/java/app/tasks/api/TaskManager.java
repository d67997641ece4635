/*
 * Tracks tasks by key for one lifecycle owner and routes worker outcomes back to attached handles
 * on the handler's thread. A handle registers itself in handles when load is called. loadAll
 * builds a TaskRequest and either submits it to the bound service or queues it until a binder
 * exists. addSuccess and addFailure deliver straight to a registered handle; otherwise they park
 * the outcome until a load posts a PendingDelivery. On resume the manager registers with the
 * service, on pause it drops its queue entry, and on destroy it cancels and clears everything.
 */
package app.tasks.api;

import android.os.Bundle;
import android.os.Handler;

import app.loader.Requester;
import app.tasks2.BoundRequestManager;
import app.tasks2.ProviderService;
import app.tasks2.Worker;

import com.drabedex.a6w.database.service.DataServiceHandler;
import com.drabedex.android.app.LifecycleObserver;
import com.drabedex.android.app.LifecycleRegistry;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TaskManager implements LifecycleObserver {

    public final String instanceId;

    public final HashMap<TaskKey, TaskListener> tasks         = new HashMap<>();
    public final HashMap<TaskKey, TaskHandle>   handles       = new HashMap<>();
    /**
     * Each parked map is an insertion-ordered LinkedHashMap guarded by synchronizing on the map
     * itself, and PendingDelivery uses the same locks.
     */
    public final LinkedHashMap<TaskKey, TaskSuccess>                successes      = new LinkedHashMap<>();
    public final LinkedHashMap<TaskKey, TaskFailure>                failures       = new LinkedHashMap<>();
    public final LinkedHashMap<TaskKey, TaskToken>              deferredHandles= new LinkedHashMap<>();

    public BoundRequestManager service;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so every posted delivery
     * runs on that thread.
     */
    public Handler handler = new Handler();

    /**
     * A per-key handle that owns the callback and the executing flag. Equality and hash use only
     * the key, so two handles for the same key count as equal.
     */
    public final class TaskHandle<Param, Result, Progress> implements ProgressListener<Param, Result, Progress> {

        public TaskKey key;
        public Requester.ResultSink<Param, Result> callback;
        public Class<? extends Worker<Param, Result, ?>> taskClass;
        /**
         * Set by loadAll and cleared when a success or failure reaches this handle; while it is
         * set, further loadAll calls do nothing.
         */
        public boolean executing=false;

        public TaskHandle(TaskKey key, Class<? extends Worker<Param, Result, ?>> taskClass) {
            this.key = key;
            this.taskClass = taskClass;
        }

        @Override
        public final TaskHandle load(Requester.ResultSink<Param, Result> callback) {
            this.callback = callback;
            synchronized (handles) {
                handles.put(key, this);
            }
            // A parked outcome may belong to this key, so a PendingDelivery is posted to check; it
            // runs later on the handler, after load has returned.
            if (!successes.isEmpty() || !failures.isEmpty() || !deferredHandles.isEmpty())
                handler.post(new PendingDelivery(TaskManager.this, key, this));
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final TaskHandle loadAll(Object... params) {
            if(!executing){
                executing=true;
                if (callback != null && callback instanceof Requester.Observer) {
                    ((Requester.Observer) callback).onFailure(this);
                }
                // Only the first parameter is forwarded, and a call with no arguments sends a null
                // parameter.
                Object param = params.length == 0 ? null : params[0];
                TaskRequest request = new TaskRequest<>(key, taskClass, (Param) param);
                ProviderService.ServiceBinder binder = (ProviderService.ServiceBinder) service.binder;
                // Submit directly when bound, otherwise queue until the service connects
                if (binder != null) {
                    binder.submit(request);
                } else {
                    synchronized (service.pendingReplies) {
                        service.pendingReplies.add(request);
                    }
                }
            }
            return this;
        }

        @Override
        public final void cancel() {
            // Clearing the callback first means a delivery already posted skips the callback but
            // still resets executing.
            callback = null;
            synchronized (handles) {
                handles.remove(key);
            }
            // The service is asked to cancel only when this key was tracked in tasks.
            TaskListener result = tasks.remove(key);
            if (result != null) service.cancel(key);
        }

        @Override
        public final void release() {
            cancel();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TaskHandle<?, ?, ?> that = (TaskHandle<?, ?, ?>) o;
            return key.equals(that.key);
        }

        @Override
        public final int hashCode() {
            return key.hashCode();
        }

        @Override
        public final String toString() {
            return key.toString();
        }
    }


    /**
     * Registers as a lifecycle observer; if the owner is already resumed, it also registers with
     * the service at once rather than waiting for the next state change.
     */
    public TaskManager(DataServiceHandler service, LifecycleRegistry lifecycle, Bundle savedInstanceState, Object loader) {
        this.service = service;
        {
            // For a loader of class MainLoader, the bundle key is MainLoader_id, and a fresh id is
            // MainLoader_ followed by this manager's identity hash code.
            String idKey = loader.getClass().getSimpleName() + "_id";
            if (savedInstanceState != null && savedInstanceState.containsKey(idKey))
                instanceId = savedInstanceState.getString(idKey);
            else instanceId = loader.getClass().getSimpleName() + "_" + hashCode();
        }
        lifecycle.addObserver(this);
        if (lifecycle.isResumed()) {
            service.registerQueue(this);
        }
    }

    /**
     * These static helpers let PendingDelivery remove a parked entry under the same lock the
     * manager uses.
     */
    public static void removeFailure(TaskManager manager,
            TaskKey key) {
        synchronized (manager.failures) {
            manager.failures.remove(key);
        }
    }

    public static void removeDeferred(TaskManager manager, TaskKey key) {
        synchronized (manager.deferredHandles) {
            manager.deferredHandles.remove(key);
        }
    }

    @Override
    public final void onLifecycleStateChanged(LifecycleRegistry.LifecycleState state) {
        if (state.isResumed()) {
            service.registerQueue(this);
        } else if (state == LifecycleRegistry.LifecycleState.PAUSED) {
            // Pausing only removes the entry keyed by instanceId; tracked tasks and parked
            // outcomes are kept.
            synchronized (service.queuesByName) {
                service.queuesByName.remove(instanceId);
            }
        } else if (state == LifecycleRegistry.LifecycleState.DESTROYED) {
            // Destruction cancels each tracked key with the service, then empties all five maps,
            // so nothing parked is left for a later load.
            if (!tasks.isEmpty()) {
                for (TaskKey key : tasks.keySet()) {
                    service.cancel(key);
                }
            }
            tasks.clear();
            synchronized (handles) {
                handles.clear();
            }
            synchronized (successes) {
                successes.clear();
            }
            synchronized (failures) {
                failures.clear();
            }
            synchronized (deferredHandles) {
                deferredHandles.clear();
            }
        }
    }

    /**
     * A handle that loaded while a result was being parked found nothing yet; it gets the parked
     * result now.
     */
    private void deliverIfAttached(TaskKey key) {
        final TaskHandle attached;
        synchronized (handles) {
            attached = handles.get(key);
        }
        // If load already posted its own PendingDelivery and that one ran first, this second run
        // finds the entry gone and does nothing.
        if (attached != null) handler.post(new PendingDelivery(this, key, attached));
    }

    @SuppressWarnings({"unchecked"})
    public final <Param, Result> void addSuccess(TaskSuccess<Param, Result> yield) {
        final TaskKey key = yield.key;

        final TaskHandle handle;
        synchronized (handles) {
            handle = handles.get(key);
        }

        // A registered handle gets the outcome on the handler thread without parking it. An
        // Observer also receives the handle; other sinks get only the parameter and result.
        if (handle != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Param param = yield.param;
                    Result result = yield.result;
                    Requester.ResultSink callback = handle.callback;
                    if (callback != null) {
                        if (callback instanceof Requester.Observer) {
                            ((Requester.Observer<Param, Result>) callback).onSuccess(handle, param, result);
                        } else {
                            callback.onEvent(param, result);
                        }
                    }
                    handle.executing = false;
                }
            });
        } else {
            // With no handle, the success is parked and replaces any earlier unclaimed success for
            // the same key.
            synchronized (successes) {
                successes.put(yield.key, yield);
            }
            deliverIfAttached(key);
        }
    }

    @SuppressWarnings({"unchecked"})
    public final <Param, Result> void addFailure(TaskFailure<Param, Result> error) {
        final TaskKey key = error.key;

        final TaskHandle handle;
        synchronized (handles) {
            handle = handles.get(key);
        }

        // Failures take the same route as successes: direct posting when a handle is registered,
        // parking otherwise.
        if (handle != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Exception exception = error.error;
                    handle.executing = false;
                    Requester.ResultSink callback = handle.callback;
                    if (callback != null && callback instanceof Requester.Observer) {
                        ((Requester.Observer) callback).onStart();
                    }
                }
            });
        } else {
            synchronized (failures) {
                failures.put(error.key, error);
            }
            deliverIfAttached(key);
        }
    }
}
