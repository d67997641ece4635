/*
 * Request provider that registers with its manager and keeps the given Android context in a
 * private field.
 */
package com.drabedex.a6w.database.plan;

import android.content.Context;

import com.drabedex.database.request.RequestManager;
import com.drabedex.database.request.RequestProvider;

public final class PlanStore extends RequestProvider
{
	private Context context;

	public PlanStore(Context context, RequestManager manager)
	{
		super(manager);
		this.context = context;
	}
}
