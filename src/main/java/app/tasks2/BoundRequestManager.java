package app.tasks2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.tasks.api.TaskFailure;
import app.tasks.api.TaskKey;
import app.tasks.api.TaskManager;
import app.tasks.api.TaskRequest;
import app.tasks.api.TaskSuccess;
import app.tasks.api.TaskToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Routes task results to TaskManagers by tag and holds back what can't be delivered yet. Each
 * pending collection is guarded by synchronizing on that collection itself.
 */
public class BoundRequestManager<B extends ProviderService.ServiceBinder> extends ServiceConnector<B>
{
    /*
     * Keeps the registered TaskManagers by tag.
     * A TaskSuccess / TaskFailure whose TaskManager isn't registered yet is held back
     * and handed over as soon as a TaskManager registers.
     * A TaskRequest is held back until the service binder connects and then submitted to it.
     */

    // Here we store all the TaskManagers, keyed by their id
    public final HashMap<String, TaskManager> queuesByName = new HashMap<>();
    /**
     * Copies of the constructor arguments, read by cancel to build the cancel intent when no
     * binder is connected.
     */
    public Class serviceClass2;
    public Context context2;
    // Here we store the TaskRequests waiting for the service binder
    // They get submitted as soon as the binder connects
    public final LinkedHashSet<TaskRequest> pendingReplies = new LinkedHashSet();
    /**
     * TaskSuccess items wait here per TaskKey until a TaskManager for their tag registers. A
     * second item with the same key replaces the first, and the insertion order is the replay
     * order.
     */
    public final LinkedHashMap<TaskKey, TaskSuccess> pendingTasks2 = new LinkedHashMap<>();
    /**
     * The same holding area for TaskFailure items, replayed by registerQueue before the successes.
     */
    public final LinkedHashMap<TaskKey, TaskFailure> pendingRequests = new LinkedHashMap<>();
    public final LinkedHashMap<Object, TaskToken> pendingCallbacks = new LinkedHashMap<>();

    public BoundRequestManager(Context context, Class cl) {
        super(context, cl);
        this.context2 = context;
        this.serviceClass2 = cl;
    }

    /**
     * Delivers at once if a TaskManager is registered for the tag. Otherwise the task is parked by
     * key until registerQueue hands it over.
     */
    public final <Param, Result> void submitTask(final TaskSuccess<Param, Result> task)
    {
        final TaskManager queue;

        synchronized (pendingTasks2) {
            if ((queue = getQueue2(task.key.tag)) == null) {
                pendingTasks2.put(task.key, task);
            }
        }
        if (queue != null) {
            queue.addSuccess(task);
        }
    }

    public final void removePendingTask(TaskSuccess task)
    {
        synchronized (pendingTasks2) {
            pendingTasks2.remove(task.key);
        }
    }

    /**
     * Mirrors submitTask for failures, parking them in pendingRequests.
     */
    public final <Param, Result> void submitRequest(final TaskFailure<Param, Result> request)
    {
        final TaskManager queue;
        synchronized (pendingRequests) {
            if ((queue = getQueue2(request.key.tag)) == null) {
                pendingRequests.put(request.key, request);
            }
        }
        if (queue != null) {
            queue.addFailure(request);
        }
    }

    /**
     * With a binder, the cancel goes straight to the bound service. Without one, a "cancel_action"
     * intent carrying the key is sent, but only while ProviderService.instance is set. Otherwise
     * the cancel is dropped.
     */
    public final void cancel(TaskKey taskKey)
    {
        if (binder != null) {
            ProviderService service = ((ProviderService.ServiceBinder) binder).service;
            if (service != null) {
                service.cancel(taskKey);
            }
        } else {
            try {
                // The fields are read once into locals, so the check and the Intent use the same
                // values.
                Context localContext = context2;
                Class localClass = serviceClass2;
                if ((localContext != null) && (ProviderService.instance != null)) {
                    // the service is running, so send it the cancel action
                    Intent intent = new Intent(localContext, localClass);
                    intent.setAction("cancel_action");
                    intent.putExtra("cancel_action_id", taskKey);
                    localContext.startService(intent);
                }
            } catch (Exception e) {
                // Exceptions from building or starting the intent are only printed, so cancel
                // never throws them to the caller.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when nothing is registered under the tag.
     */
    public final TaskManager getQueue2(String tag) {
        synchronized (queuesByName) {
            return queuesByName.get(tag);
        }
    }

    /**
     * The manager is stored before the replay, because the replay finds targets through getQueue2.
     * Without this, the new manager would miss its own pending items.
     */
    public final void registerQueue(final TaskManager instance)
    {
        synchronized (queuesByName) {
            queuesByName.put(instance.instanceId, instance);
        }

        // Go through all pending TaskFailure
        // and hand each to the TaskManager of its tag, if one is registered by now
        ArrayList<TaskFailure> requests;
        synchronized (pendingRequests) {
            // Copy under the lock, then deliver outside it, so addFailure never runs while
            // pendingRequests is locked.
            requests = new ArrayList<>(pendingRequests.values());
        }
        if (!requests.isEmpty()) {
            for (TaskFailure request : requests) {
                TaskManager queue = getQueue2(request.key.tag);
                if (queue != null) {
                    queue.addFailure(request);
                    // Removed only after delivery. Items whose tag still has no manager stay
                    // pending for a later registration.
                    removePendingRequest(request);
                }
            }
        }

        // Go through all pending TaskSuccess
        // and hand each to the TaskManager of its tag, if one is registered by now
        ArrayList<TaskSuccess> successes;
        synchronized (pendingTasks2) {
            // Same snapshot-then-deliver pattern as for failures above.
            successes = new ArrayList<>(pendingTasks2.values());
        }
        if (!successes.isEmpty()) {
            for (TaskSuccess task : successes) {
                TaskManager queue = getQueue2(task.key.tag);
                if (queue != null) {
                    queue.addSuccess(task);
                    removePendingTask(task);
                }
            }
        }

        // Pending callbacks can't be handed over; any such entry makes this call fail
        ArrayList<TaskToken> callbacks;
        synchronized (pendingCallbacks) {
            callbacks = new ArrayList<>(pendingCallbacks.values());
        }
        if (!callbacks.isEmpty()) {
            for (TaskToken callback : callbacks) {
                throw null;
            }
        }
    }

    public final void removePendingRequest(TaskFailure request)
    {
        synchronized (pendingRequests) {
            pendingRequests.remove(request.key);
        }
    }

    /**
     * Submits TaskRequests parked in pendingReplies, in insertion order. The loop casts
     * this.binder, not the binder parameter, so it depends on the superclass call running first.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        super.onServiceConnected(name, binder);

        // Now that the binder is connected,
        // submit every request that was held back while waiting for it
        ArrayList<TaskRequest> requests;
        synchronized (pendingReplies) {
            // Snapshot so the lock isn't held during submit. Each request is removed only after
            // its own submit returns, so if one throws, it and the rest stay pending.
            requests = new ArrayList<>(pendingReplies);
        }
        if (!requests.isEmpty()) {
            for (TaskRequest request : requests) {
                ((ProviderService.ServiceBinder) this.binder).submit(request);
                synchronized (pendingReplies) {
                    pendingReplies.remove(request);
                }
            }
        }
    }

    /**
     * Only delegates. Held-back items stay in their collections for the next connection.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
    }
}
