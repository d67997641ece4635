package app.update;

import android.view.View;

/**
 * Action handler for the update snackbar. It completes the update through the owning helper's manager.
 */
public final class SnackbarActionListener implements View.OnClickListener
{
	public final AppUpdateHelper owner;

	@Override
	public final void onClick(View view)
	{
		owner.appUpdateManager.completeUpdate();
	}

	public SnackbarActionListener(AppUpdateHelper owner)
	{
		this.owner = owner;
	}
}
