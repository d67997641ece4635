/*
 * Shows an indefinite snackbar whose action completes an in-app update through the update manager,
 * via SnackbarActionListener. UpdateStateListener calls showUpdateSnackbar.
 */
package app.update;

import android.app.Activity;
import android.content.Context;

import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.res.StringResolver;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.lang.ref.WeakReference;

public final class AppUpdateHelper
{
	public WeakReference<Activity> activityRef;
	public AppUpdateManager    appUpdateManager;
	public UpdateStateListener stateListener;

	public AppUpdateHelper(Activity activity)
	{
		// The listener keeps a back-reference to this helper.
		this.stateListener = new UpdateStateListener(this);
		// the manager is made from the application context when available
		Context applicationContext = activity.getApplicationContext();
		this.appUpdateManager = AppUpdateManagerFactory.create(applicationContext == null ? activity : applicationContext);
		// A weak reference lets the helper outlive the activity without keeping it in memory.
		this.activityRef = new WeakReference<>(activity);
	}

	public final void showUpdateSnackbar()
	{
		// The snackbar is shown only while the activity is still reachable and neither finishing
		// nor destroyed, since it needs that activity's coordinator layout view.
		if(activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()
			&& !activityRef.get().isDestroyed())
		{
			Snackbar snackbar = Snackbar.make(
				activityRef.get().findViewById(ResourceIds.cxMainCoordinatorLayout),
				StringResolver.getString(StringKeys.lk_oxqfueMyczqmz_hjxigjHapJjrdBmnaDieaqpaacs,
					activityRef.get()), Snackbar.LENGTH_INDEFINITE);
			snackbar.setAction(StringResolver.getString(StringKeys.lk_oxqfueMyczqmz_Rymbnwu, activityRef.get()),
				new SnackbarActionListener(this));
			snackbar.show();
		}
	}
}
