package app.ui;

import app.eula.EulaDialogFragment;
import app.update.AppSetupComponent;

public class AppSettingsFragment extends EulaDialogFragment
{
    /**
     * Returns a new AppSetupComponent each time the base fragment asks for its policy store.
     */
    @Override
	public final AppSetupComponent createEulaPrefs ()
	{
		return new AppSetupComponent ();
	}
}
