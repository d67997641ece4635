/*
 * Shows a progress dialog with the given message when a query starts, and dismisses it when the
 * query returns a result, handles a value or completes.
 */
package com.drabedex.a6w.misc;

import android.app.ProgressDialog;
import android.content.Context;

import com.drabedex.database.request.CancellableRequest;
import com.drabedex.utils.task.Query;

public abstract class ProgressTask<P, T> implements Query.Listener<P, T>
{
	public ProgressTask(Context context, String message)
	{
		super();
		this.context = context;
		title = null;
		this.message = message;
	}


	private Context context;
	private String title;
	private String message;
	private ProgressDialog progressDialog;

	@Override
	public final void onQueryResult(CancellableRequest<P, T> request, T result)
	{
		dismissDialog();
	}

	@Override
	public final void handle(P key, T value)
	{
		dismissDialog();
	}

	@Override
	public final void onQuery(CancellableRequest<P, T> request)
	{
		// No title is ever set, so the dialog shows only the message.
		progressDialog = ProgressDialog.show(context, title, message);
	}

	@Override
	public final void onComplete()
	{
		dismissDialog();
	}

	/**
	 * Any exception from dismissing is swallowed, and the field keeps its reference afterwards.
	 */
	private void dismissDialog()
	{
		try
		{
			if (progressDialog != null)
			  progressDialog.dismiss();
		}
		catch (Exception ex) {}
	}
}
