/*
 * Install-state listener that asks its AppUpdateHelper to show the update snackbar when the
 * reported install status equals 11, ignoring every other status.
 */
package app.update;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class UpdateStateListener implements InstallStateUpdatedListener
{
	public final AppUpdateHelper helper;

	@Override
	public final void onStateUpdate(InstallState appUpdateState)
	{
		AppUpdateHelper helper = this.helper;
		if(appUpdateState.installStatus() == 11)
		{
			helper.showUpdateSnackbar();
		}
	}

	public UpdateStateListener(AppUpdateHelper helper)
	{
		this.helper = helper;
	}
}
