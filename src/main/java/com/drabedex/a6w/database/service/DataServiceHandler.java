/*
 * Holds the per-client state that DataService reads when delivering events: the IntentManager and
 * LifecycleRegistry given at construction, a TaskQueue for events that arrive while not resumed,
 * and a Handler for posting them while resumed.
 */
package com.drabedex.a6w.database.service;

import android.content.Context;
import android.os.Handler;

import com.drabedex.android.app.LifecycleRegistry;
import com.drabedex.android.app.intent.IntentManager;

import java.util.ArrayList;

import app.tasks2.BoundRequestManager;
import app.tasks2.TaskQueue;

public final class DataServiceHandler extends BoundRequestManager<DataService.DataServiceListener> {
	public TaskQueue            taskQueue      = new TaskQueue();
	/**
	 * A Handler built with no arguments uses the constructing thread's Looper, so this object must
	 * be created on a thread that has one.
	 */
	public Handler              handler3       =  new Handler();
	public ArrayList items       = new ArrayList<>();
	
	public DataServiceHandler(Context context, IntentManager intentManager, LifecycleRegistry threadChecker) {
		super(context, DataService.class);
		this.intentManager = intentManager;
		this.threadChecker = threadChecker;
	}
	
	public IntentManager intentManager;
	public LifecycleRegistry threadChecker;
}
