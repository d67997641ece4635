/*
 * Runs as a bound provider service that owns the workout database helper and a DataConnector, and
 * turns each DataEvent from the connector into a DataTask for the bound DataServiceHandler. The
 * task is posted on the handler's Handler when its LifecycleRegistry reports resumed, and is
 * otherwise parked in its TaskQueue. The nested binder ties the service's ActivityResultDispatcher
 * to the handler's IntentManager on connect and unties it on disconnect, so activity results and
 * saved activity requests move only while a handler is attached. onCreate must run before any
 * event arrives, since it builds the connector.
 */
package com.drabedex.a6w.database.service;

import com.drabedex.android.app.LifecycleRegistry;
import com.drabedex.android.app.intent.IntentManager;
import com.drabedex.android.app.intent.ResultDeliveryTask;

import app.data.DataConnector;
import app.data.DataEvent;
import app.data.DataEventListener;
import app.data.task.DataTask;
import app.intent.ActivityResultDispatcher;
import app.intent.ActivityResultRequest;
import app.tasks2.BoundRequestManager;
import app.tasks2.ProviderService;
import app.tasks2.ServiceConnector;
import app.tasks2.TaskQueue;
import app.workout.data.WorkoutDatabaseHelper;

import java.util.Iterator;

public class DataService extends ProviderService<DataServiceHandler> {
	public WorkoutDatabaseHelper database;
	
	@Override
	public final void onCreate() {
		super.onCreate();
		database  = WorkoutDatabaseHelper.getInstance();
		// intentHolder and listener are field initializers, so both are already set when the
		// connector is built here.
		connector = new DataConnector(this, intentHolder, listener);
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Releases the connector's resource; this relies on onCreate having assigned connector.
		connector.resource.release();
	}
	
	@Override
	public final void onError() {
	}
	
	@Override
	public final DataServiceListener createDataService() {
		return new DataServiceListener(this);
	}
	
	public DataConnector        connector;
	public ActivityResultDispatcher intentHolder = new ActivityResultDispatcher();
	public DataEventListener      listener       = new DataEventListener() {
		@Override
		public final void onEvent(final DataEvent dataEvent) {
			// With no provider the event is discarded, not queued for later.
			if (provider != null) {
				DataServiceHandler handler = (DataServiceHandler) provider;
				DataTask task = new DataTask(handler, dataEvent);
				// A resumed lifecycle lets the task run now on the handler's thread; otherwise it
				// waits in the queue.
				if (handler.threadChecker.isResumed()) {
					handler.handler3.post(task);
				} else {
					// Not active: keep a single copy of the task at the end of the queue
					TaskQueue taskQueue = handler.taskQueue;
					// Locking the queue makes the remove and add one step for any other code that
					// locks the same queue.
					synchronized (taskQueue) {
						taskQueue.tasks.remove(task);
						taskQueue.tasks.add(task);
					}
				}
			}
		}
	};

	public static final class DataServiceListener extends ProviderService.ServiceBinder {
		public DataService dataService;
		public DataServiceListener(DataService dataService) {
			super(dataService);
			this.dataService = dataService;
		}
		
		public final void attach(DataServiceHandler handler) {
            super.onConnected(handler);
            ActivityResultDispatcher intentHolder = dataService.intentHolder;
            IntentManager intentManager = handler.intentManager;
            // Adding the listener and checking pendingResults happen under the manager's lock; if
            // results were already waiting, a ResultDeliveryTask is posted to the manager's
            // handler to hand them over.
            synchronized (intentManager) {
                intentManager.addListener(intentHolder);
                if (!intentManager.pendingResults.isEmpty()) {
                    intentManager.handler.post(new ResultDeliveryTask(intentManager));
                }
            }
            // The dispatcher gets the manager before the loop below, which starts its saved
            // requests through intentManager.activity.
            intentHolder.intentManager = intentManager;
            // Each request leaves the pending list once started; on an exception the rest are
            // kept and the error printed.
            if (!intentHolder.pendingRequests.isEmpty()) {
                try {
                    for (Iterator<ActivityResultRequest> it = intentHolder.pendingRequests.iterator(); it.hasNext();) {
                        ActivityResultRequest request = it.next();
                        intentManager.activity.startActivityForResult(request.intent, request.requestCode);
                        it.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		}
		
		/**
		 * Both onDisconnected overloads undo attach: the listener is removed under the manager's
		 * lock and the dispatcher loses its manager.
		 */
		@Override
		public final void onDisconnected(BoundRequestManager manager) {
			DataServiceHandler handler = (DataServiceHandler) manager;
			super.onDisconnected(handler);
			ActivityResultDispatcher intentHolder = dataService.intentHolder;
			IntentManager intentManager = handler.intentManager;
			synchronized (intentManager) {
				intentManager.removeListener(intentHolder);
			}
			intentHolder.intentManager = null;
		}
		
		@Override
		public final void detach() {
			// Drops the binder's references to the service.
			service = null;
			dataService = null;
		}
		
		/**
		 * Both onConnected overloads cast to DataServiceHandler and share attach.
		 */
		@Override
		public final void onConnected(ServiceConnector handler) {
            attach((DataServiceHandler) handler);
		}
		
		@Override
		public final void onDisconnected(ServiceConnector connector) {
			DataServiceHandler handler = (DataServiceHandler) connector;
			super.onDisconnected(handler);
			ActivityResultDispatcher intentHolder = dataService.intentHolder;
			IntentManager intentManager = handler.intentManager;
			synchronized (intentManager) {
				intentManager.removeListener(intentHolder);
			}
			intentHolder.intentManager = null;
		}
		
		@Override
		public final void onConnected(BoundRequestManager manager) {
            attach((DataServiceHandler) manager);
		}
	}
}
