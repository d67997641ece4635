/*
 * Runs on the manager's handler to give a newly attached handle whatever the manager parked under
 * its key while no handle was registered. It checks the three parked maps in turn: successes, then
 * failures, then deferred tokens. It removes each entry it finds, so a later run for the same key
 * finds nothing to deliver again. Each map is read and changed under its own lock, but the
 * callbacks themselves run outside those locks.
 */
package app.tasks.api;

import app.loader.Requester;

/**
 * Delivers results, failures and deferred entries that were stored while no handle was attached.
 */
public final class PendingDelivery implements Runnable {
    public final TaskManager            manager;
    public final TaskKey                key;
    public final TaskManager.TaskHandle handle;

    public PendingDelivery(TaskManager manager, TaskKey key, TaskManager.TaskHandle handle) {
        this.manager = manager;
        this.key = key;
        this.handle = handle;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        {
            // The unlocked isEmpty test is only a cheap early exit; the lookup that counts is done
            // under the lock below.
            if (!manager.successes.isEmpty()) {
                TaskSuccess s;
                synchronized (manager.successes) {
                    s = manager.successes.get(key);
                }
                if (s != null) {
                    Object param = s.param;
                    Object result = s.result;
                    Requester.ResultSink callback = handle.callback;
                    if (callback != null) {
                        if (callback instanceof Requester.Observer) {
                            ((Requester.Observer) callback).onSuccess(handle, param, result);
                        } else {
                            callback.onEvent(param, result);
                        }
                    }
                    // Clearing executing lets the next loadAll on this handle submit a fresh
                    // request.
                    handle.executing = false;
                    synchronized (manager.successes) {
                        // The entry is removed only after the callback returns, so if the callback
                        // throws, the success stays parked.
                        manager.successes.remove(key);
                    }
                }
            }
        }
        {
            if (!manager.failures.isEmpty()) {
                TaskFailure f;
                synchronized (manager.failures) {
                    f = manager.failures.get(key);
                }
                if (f != null) {
                    handle.executing = false;
                    Requester.ResultSink callback = handle.callback;
                    if (callback != null && callback instanceof Requester.Observer) {
                        ((Requester.Observer) callback).onStart();
                    }
                    TaskManager.removeFailure(manager, key);
                }
            }
        }
        {
            if (!manager.deferredHandles.isEmpty()) {
                TaskToken token;
                synchronized (manager.deferredHandles) {
                    token = manager.deferredHandles.get(key);
                }
                // A deferred token carries no data, so finding one leads only to its removal.
                if (token != null) {
                    Requester.ResultSink c = handle.callback;
                    if (c != null && c instanceof SimpleListener) {
                        SimpleListener listener = (SimpleListener) c;
                    }
                    TaskManager.removeDeferred(manager, key);
                }
            }
        }
    }
}
