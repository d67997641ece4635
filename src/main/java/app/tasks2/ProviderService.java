/*
 * Runs submitted task requests one at a time on a background HandlerThread and holds each outcome
 * until a bound provider can take it. Clients call submit on the ServiceBinder, which adds the
 * request to pendingTasks and posts message 1001. handleMessage then instantiates each request's
 * worker class, runs it, and routes the success through deliverResult and the failure to the
 * provider or to failedTasks. Outcomes produced while no provider is attached wait in
 * pendingResults and failedTasks until onConnected replays them. Message 1002 is a self-stop check
 * that keeps rescheduling itself until nothing is pending, and every dispatched message cancels it
 * first. The four sets are shared with binder threads, so each access locks the set itself.
 */
package app.tasks2;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.text.format.DateUtils;

import app.tasks.api.TaskFailure;
import app.tasks.api.TaskKey;
import app.tasks.api.TaskRequest;
import app.tasks.api.TaskSuccess;

import com.drabedex.a6w.database.service.DataService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class ProviderService<Provider extends BoundRequestManager> extends Service implements Handler.Callback {

    public Handler handler;
    public HandlerThread thread;
    /**
     * Requests that are submitted but not yet finished. LinkedHashSet keeps them in submission
     * order, and a request equal to one already queued is not added again.
     */
    public final LinkedHashSet<TaskRequest> pendingTasks = new LinkedHashSet<>();
    public final LinkedHashSet<TaskSuccess> pendingResults = new LinkedHashSet<>();
    public final LinkedHashSet<TaskFailure> failedTasks = new LinkedHashSet<>();
    /**
     * Keys cancelled before their result was delivered. deliverResult consumes a key and drops
     * that one result, and submit clears the key so that a resubmitted request is delivered.
     */
    public final LinkedHashSet<TaskKey> cancelledTasks;

    public Provider provider;
    /**
     * Runnables stored here are posted to the new handler in onCreate and the list is then
     * cleared; the list is raw and unsynchronized.
     */
    public static ArrayList pendingNotifications = new ArrayList();

    public ProviderService() {
        new LinkedHashSet<>();
        cancelledTasks = new LinkedHashSet<>();
    }


    /**
     * Called after every caught exception in this class; it does nothing here and subclasses may
     * override it.
     */
    public void onError() {

    }

    /**
     * The IBinder returned from onBind: it gives clients submit and relays connector callbacks
     * into the service. detach clears its service reference in onDestroy, after which submit,
     * onConnected and onDisconnected return immediately.
     */
    public static class ServiceBinder<Provider extends BoundRequestManager> extends ServiceListener<Provider> {
        public ProviderService<Provider> service;

        public ServiceBinder(ProviderService<Provider> service) {
            this.service = service;
        }

        /**
         * Clears any earlier cancel for the same key before queuing, so the new request's result
         * is not dropped by deliverResult.
         */
        public final <Param, Result> void submit(final TaskRequest<Param, Result> request) {
            if (service == null) return;
            synchronized (service.cancelledTasks) {
                service.cancelledTasks.remove(request.key);
            }
            synchronized (service.pendingTasks) {
                service.pendingTasks.add(request);
            }
            // Removing a queued 1001 before sending keeps at most one run message waiting; one run
            // drains every request in the set, so back-to-back submits are batched.
            service.handler.removeMessages(1001);
            service.handler.sendEmptyMessage(1001);
        }

        /**
         * The newly connected provider becomes the delivery target, and stored successes and then
         * stored failures are replayed to it in insertion order.
         */
        @Override
        public void onConnected(Provider provider) {
            if (service == null) return;
            service.provider = provider;
            ArrayList osuccess ;
            synchronized (service.pendingResults) {
                // The set is copied under the lock so that submitTask runs without holding it; the
                // later removeAll removes only the replayed items and keeps any added in the
                // meantime.
                osuccess = new ArrayList(service.pendingResults);
            }
            if (!osuccess.isEmpty()) {
                for (TaskSuccess success : (ArrayList<TaskSuccess>) osuccess)
                    service.provider.submitTask(success);
                synchronized (service.pendingResults) {
                    service.pendingResults.removeAll(osuccess);
                }
            }
            ArrayList fail;
            synchronized (service.failedTasks) {
                fail = new ArrayList(service.failedTasks);
            }
            if (!fail.isEmpty()) {
                for (TaskFailure failure : (ArrayList<TaskFailure>) fail)
                    service.provider.submitRequest(failure);
                synchronized (service.failedTasks) {
                    service.failedTasks.removeAll(fail);
                }
            }
        }

        /**
         * The provider is cleared only if it is the current one, so a late callback from an old
         * provider cannot detach a newer one.
         */
        @Override
        public void onDisconnected(Provider provider) {
            if (service == null) return;
            if (service.provider!=null && service.provider == provider) {
                service.provider = null;
            }
        }

        public void detach() {
            service= null;
        }
    }

    /**
     * Static; set in onCreate and cleared in onDestroy. The 1002 check only considers stopping
     * while it is non-null.
     */
    public static ProviderService instance;
    /**
     * The result is stored as the ServiceBinder and returned as the IBinder in onBind, so the
     * subclass supplies the binder that clients talk to.
     */
    public abstract DataService.DataServiceListener createDataService();

    public ServiceBinder dataService;

    /**
     * Replaces any pending 1002 with one that fires after delay milliseconds; for example, 60000
     * runs the stop check in one minute.
     */
    public final synchronized void scheduleShutdown(long delay) {
        // handler is null before onCreate and after onDestroy; in either state nothing is
        // scheduled.
        if (handler == null) return;
        if (handler.hasMessages(1002)) {
            handler.removeMessages(1002);
            DateUtils.formatElapsedTime(delay / 1000L);
        } else {
            DateUtils.formatElapsedTime(delay / 1000L);
        }
        handler.sendEmptyMessageDelayed(1002, delay);

    }

    public synchronized final void cancelShutdown() {
        if (handler == null) return;
        if (handler.hasMessages(1002)) {
            handler.removeMessages(1002);
        }

    }

    /**
     * With removePosted true, earlier postings of the same Runnable instance are removed first, so
     * only the newest one runs. Exceptions from posting go to onError.
     */
    public final synchronized void post(boolean removePosted, Runnable runnable) {
        if (handler != null) {
            try {
                if (removePosted) handler.removeCallbacks(runnable);
                handler.post(runnable);
            } catch (Exception e) {
                new RuntimeException("Can't run async " + runnable.toString(), e);
                onError();
            }
        }
    }


    /**
     * Returns true for 1001, 1002 and 1003 and false for anything else, which leaves that message
     * to the Handler's own handleMessage.
     */
    @Override
    public final boolean handleMessage(Message message) {

        // 1003 carries an intent from onStartCommand. Only the notify_shutdown action acts here,
        // scheduling the stop check in 60 s; any other action is consumed with no effect.
        if (message.what == 1003) {
            Intent intent;
            if (message.getData() != null && message.getData().containsKey("arg_intent")) {
                intent = (Intent) message.getData().getParcelable("arg_intent");
                if ("notify_shutdown".equals(intent.getAction())) {
                    this.scheduleShutdown(60000L);
                }
            }

            return true;
        } else {
            Iterator iterator;
            if (message.what == 1001) {

                try {
                    ArrayList tasks;
                    // The set is snapshotted so that workers run without holding the lock;
                    // requests submitted during the run stay in the set and are picked up by the
                    // 1001 message that submit sends.
                    synchronized (this.pendingTasks) {
                        tasks = new ArrayList(pendingTasks);
                    }

                    for (iterator = tasks.iterator(); iterator.hasNext(); ) {
                        TaskRequest r = (TaskRequest) iterator.next();
                        try {
                            Object param = r.param;
                            // newInstance needs an accessible no-arg constructor on the task
                            // class; a failure there is caught and reported as a TaskFailure, the
                            // same as a failing worker.
                            Worker worker = (Worker) r.taskClass.newInstance();
                            if (worker instanceof ProgressWorker)
                                ((ProgressWorker) worker).service = this;
                            else
                                worker.service = this;
                            Object result = worker.execute(param);
                            // deliverResult may drop this result if its key was cancelled while
                            // the worker ran.
                            this.deliverResult(new TaskSuccess<>(r, result));
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError();
                            // The failure goes straight to the current provider, or is stored in
                            // failedTasks until onConnected replays it.
                            TaskFailure failure = new TaskFailure(r, e);
                            Provider current = this.provider;
                            if (current != null) {
                                current.submitRequest(failure);
                            } else {
                                synchronized (this.failedTasks) {
                                    this.failedTasks.add(failure);
                                }
                            }
                        } catch (OutOfMemoryError e) {
                            // OutOfMemoryError is not an Exception, so it needs its own catch. A
                            // garbage collection is requested, then the error is wrapped so the
                            // TaskFailure still carries an exception.
                            Runtime.getRuntime().gc();
                            e.printStackTrace();
                            new RuntimeException(e);
                            onError();
                            TaskFailure failure = new TaskFailure(r, new RuntimeException(e));
                            Provider current = this.provider;
                            if (current != null) {
                                current.submitRequest(failure);
                            } else {
                                synchronized (this.failedTasks) {
                                    this.failedTasks.add(failure);
                                }
                            }
                        } finally {
                            // The request leaves the set whether it succeeded or failed, so the
                            // next 1001 message does not run it again.
                            synchronized (this.pendingTasks) {
                                this.pendingTasks.remove(r);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError();
                }

                return true;
            }

            if (message.what != 1002) {
                return false;
            } else {
                // With a provider attached, 1002 does nothing and does not reschedule itself;
                // onUnbind or the next dispatched message schedules a new check.
                if (this.provider == null) {
                    boolean idle = false;
                    synchronized (this) {
                        if (instance != null) {
                            ArrayList success;

                            synchronized (this.pendingResults) {
                                success = new ArrayList(this.pendingResults);
                            }

                            if (success.isEmpty()) {
                                ArrayList failed;
                                synchronized (this.failedTasks) {
                                    failed = new ArrayList(this.failedTasks);
                                }

                                // Counts as idle only when no results or failures are stored, no
                                // run or intent message is queued, and, on API 23 and up, the
                                // looper queue reports idle.
                                if (failed.isEmpty() && !this.handler.hasMessages(1001) && !this.handler.hasMessages(1003) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.handler.getLooper().getQueue().isIdle())) {
                                    idle = true;
                                }
                            }
                        }
                    }

                    // stopSelf leads to onDestroy; otherwise the check repeats in 60 s until the
                    // service is idle.
                    if (idle) {
                        this.stopSelf();
                    } else {
                        this.scheduleShutdown(60000L);
                    }
                }

                return true;
            }
        }
    }

    /**
     * Records the key so that a result still to come is dropped, and removes stored results and
     * failures with that key. A request still in pendingTasks is not removed and still runs. The
     * loops iterate over copies, so removing from the sets does not break iteration.
     */
    public final void cancel(TaskKey key) {
        synchronized (cancelledTasks) {
            cancelledTasks.add(key);
        }
        synchronized (pendingResults) {
            for (TaskSuccess success : new ArrayList<>(pendingResults)) {
                if (key.equals(success.key))
                    pendingResults.remove(success);
            }
        }
        synchronized (failedTasks) {
            for (TaskFailure failure : new ArrayList<>(failedTasks)) {
                if (key.equals(failure.key))
                    failedTasks.remove(failure);
            }
        }
    }

    /**
     * Only the first result for a cancelled key is dropped, because the key is removed as it is
     * consumed.
     */
    public final void deliverResult(TaskSuccess result) {
        synchronized (cancelledTasks) {
            TaskKey key = result.key;
            if (cancelledTasks.contains(key)) {
                cancelledTasks.remove(key);
                return;
            }
        }
        Provider current = this.provider;
        if (current != null) {
            current.submitTask(result);
        } else {
            synchronized (pendingResults) {
                pendingResults.add(result);
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        cancelShutdown();
        dataService = createDataService();
        return dataService;
    }

    /**
     * Starts a background-priority thread and a Handler on its looper, with this class as the
     * callback that receives every message.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.google.android.play.core.appupdate.d_2.N("onCreate");
        thread = new HandlerThread("Thread-" + this.getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // Every message is wrapped: the pending stop check is cancelled, exceptions go to onError,
        // and afterwards, if no provider is attached, a check is scheduled in 10 minutes. 1002 is
        // excluded because its own branch decides.
        handler = new Handler(thread.getLooper(), this) {
            @Override
            public final void dispatchMessage(Message msg) {
                ProviderService.this.cancelShutdown();
                try {
                    super.dispatchMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError();
                }
                if (provider == null && msg.what != 1002)
                        scheduleShutdown(600000L);
            }
        };

        // Runnables stored before this point are now posted to the new handler.
        if (!pendingNotifications.isEmpty()) {
            Iterator iterator = (new ArrayList(pendingNotifications)).iterator();

            while (iterator.hasNext()) {
                Runnable r = (Runnable) iterator.next();
                this.post(false, r);
            }

            pendingNotifications.clear();
        }

    }

    /**
     * Synchronized with scheduleShutdown and post, so neither can use the handler while it is
     * being nulled.
     */
    @Override
    public synchronized void onDestroy() {
        super.onDestroy();

        try {
            com.google.android.play.core.appupdate.d_2.N("onDestroy");
            failedTasks.clear();
            pendingTasks.clear();
            pendingResults.clear();
            if (handler != null) {
                // A null token removes every pending message and runnable, including a queued stop
                // check or task run.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            provider = null;
            instance = null;

            if (thread != null) {
                thread.quitSafely();
                thread = null;
            }

            // Detaching makes a binder still held by clients ignore later calls instead of
            // reaching this destroyed service.
            if(dataService!=null){
                dataService.detach();
                dataService=null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
        cancelShutdown();
    }

    /**
     * Returning true makes the system call onRebind on a later bind; a stop check is scheduled in
     * 10 minutes, and onRebind or onBind cancels it.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        this.scheduleShutdown(600000L);
        return true;
    }

    /**
     * A null intent or a missing action is ignored. notify_shutdown schedules a check in 60 s,
     * cancel_action cancels the key in the cancel_action_id extra, and any other action goes to
     * the handler as 1003.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null && intent.getAction() != null) {
            if ("notify_shutdown".equals(intent.getAction())) {
                scheduleShutdown(60000L);
            } else {
                TaskKey key;
                if ("cancel_action".equals(intent.getAction())) {
                    key = (TaskKey) intent.getSerializableExtra("cancel_action_id");
                    if (key != null) {
                        cancel(key);
                    }
                } else {
                    Message message = handler.obtainMessage(1003);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("arg_intent", intent);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a new start arrives.
        return START_NOT_STICKY;
    }
}
