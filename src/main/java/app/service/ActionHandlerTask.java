/*
 * Handles a reminder action for a broadcast off the main thread. pendingResult must be set before
 * execute, and finish() is called once handling returns so the broadcast can complete.
 */
package app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.util.AppUtils;

import java.lang.ref.WeakReference;

public final class ActionHandlerTask extends AsyncTask {
	public BroadcastReceiver.PendingResult pendingResult;
	public WeakReference<Context>          contextRef;

	public ActionHandlerTask(Context context) {
		contextRef = new WeakReference<>(context);
	}


	@Override
	public final Object doInBackground(Object[] params) {
		Intent[] intents = (Intent[]) params;
		com.google.android.play.core.appupdate.d_2.N("Start: handle action async: " + intents[0].getAction());
		// Only the first intent is handled. The context is held weakly, so the handler gets null
		// if it was collected.
		AppUtils.handleReminderIntent(intents[0].getAction(), intents[0], contextRef.get());
		pendingResult.finish();
		com.google.android.play.core.appupdate.d_2.N("End: handle action async: " + intents[0].getAction());
		return null;
	}
}
