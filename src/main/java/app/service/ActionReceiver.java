/*
 * Receives action broadcasts and, for a non-empty action, keeps the broadcast alive with goAsync
 * and hands the intent to ActionHandlerTask, which calls finish on the pending result when done.
 */
package app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class ActionReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
			com.google.android.play.core.appupdate.d_2.N("Action: " + intent.getAction());
			BroadcastReceiver.PendingResult result = goAsync();
			ActionHandlerTask task = new ActionHandlerTask(context);
			task.pendingResult = result;
			task.execute(new Intent[]{intent});
		}
	}
}
