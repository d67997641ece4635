/*
 * Builds a request manager together with its helpers: the constructor takes the shared AppDatabase
 * instance and creates a workout-actions object, a statistics store, a plan store and a results
 * loader, each handed this manager so they share its service client and lifecycle.
 */
package com.drabedex.a6w.database.plan;

import android.content.Context;
import android.os.Bundle;

import com.drabedex.a6w.database.AppDatabase;
import com.drabedex.a6w.fragment.results.ResultsLoader;
import com.drabedex.android.app.LifecycleManager;
import com.drabedex.database.request.RequestManager;
import com.drabedex.database.service.ServiceClient;

public final class PlanController extends RequestManager
{
	public final WorkoutActions workoutManager;

	public final StatisticsStore statisticsStore;
	/**
	 * Not final, unlike the other helpers, so it can be reassigned after construction.
	 */
	public       PlanStore       contextStore;

	public final ResultsLoader fragmentHelper;

	public PlanController(Context context, ServiceClient serviceClient, LifecycleManager lifecycleManager, Bundle extras, Object id)
	{
		super(serviceClient, lifecycleManager, extras, id);
		AppDatabase database = AppDatabase.getInstance();
		workoutManager = new WorkoutActions(context, database, this);

		statisticsStore = new StatisticsStore(context, database, this);
		contextStore = new PlanStore(context, this);

		fragmentHelper = new ResultsLoader(this);
	}
}
