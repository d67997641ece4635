/*
 * Observes a Requester and manages a ProgressDialog. onStart, onEvent and onSuccess dismiss any
 * current dialog, while onFailure shows a new one with the stored title and message.
 */
package app.widget;

import android.app.ProgressDialog;
import android.content.Context;

import app.loader.EmptyState;
import app.loader.Requester;
import app.tasks.api.TaskListener;

public abstract class ProgressCallback<P, T> implements Requester.Observer<P, T> {
	public ProgressDialog progressDialog;
	public String title;
	public String message;
	public Context context;

	public ProgressCallback(Context context, String message) {
		this.context = context;
		this.title = null;
		this.message = message;
	}

	@Override
	public final void onStart() {
		// Any exception from dismiss is ignored so the callback still returns normally.
		try {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void onEvent(P progress, T object) {
		try {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		// A progress value that is not an EmptyState, or an object that is not a Boolean, throws
		// ClassCastException here.
		EmptyState state = (EmptyState) progress;
		Boolean success = (Boolean) object;
	}

	@Override
	public final void onSuccess(TaskListener<P, T> task, P progress, T object) {
		try {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
		} catch (Exception e) {
		}
		EmptyState state = (EmptyState) progress;
		Boolean success = (Boolean) object;
	}

	@Override
	public final void onFailure(TaskListener<P, T> task) {
		// The new dialog is kept in the field so the next callback can dismiss it.
		this.progressDialog = ProgressDialog.show(this.context, this.title, this.message);
	}
}
