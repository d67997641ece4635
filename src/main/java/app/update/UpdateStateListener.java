package app.update;

import pb.a_2;

/**
 * Reacts only to state code 11, which shows the update snackbar. Every other code is ignored.
 */
public final class UpdateStateListener implements a_2
{
	public final AppUpdateHelper helper;

	@Override
	public final void a(nb.b_2 appUpdateState)
	{
		AppUpdateHelper helper = this.helper;
		if(appUpdateState.c() == 11)
		{
			helper.showUpdateSnackbar();
		}
	}

	public UpdateStateListener(AppUpdateHelper helper)
	{
		this.helper = helper;
	}
}
