/*
 * Handles the result of an update check. When an update is available, flexible updates are allowed
 * and the version is stale enough, it registers the helper's state listener and starts the
 * flexible flow under request code 70835. Otherwise, if an update has already downloaded, it asks
 * the helper to show its snackbar.
 */
package app.update;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Starts the flexible update flow (request 70835) when an update has been available for at least
 * three days, or offers the restart once an update has been downloaded.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo>
{
	public final AppUpdateHelper helper;

	public UpdateInfoListener(AppUpdateHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onSuccess(AppUpdateInfo appUpdateInfo)
	{
		// A null staleness counts as stale; otherwise 2 days fails the check and 3 passes.
		if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
				&& (appUpdateInfo.clientVersionStalenessDays() == null || appUpdateInfo.clientVersionStalenessDays() >= 3)
				&& appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)))
		{
			try
			{
				// The listener is registered before the flow starts, so it can receive the
				// download's install state changes.
				helper.appUpdateManager.registerListener(helper.stateListener);
				helper.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, helper.activityRef.get(), 70835);
			}
			catch (IntentSender.SendIntentException e)
			{
				e.printStackTrace();
			}
		}
		else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
		{
			helper.showUpdateSnackbar();
		}
	}
}
