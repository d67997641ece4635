package app.update;

import app.eula.EulaPrefs;

/**
 * Declares no members of its own and behaves exactly like EulaPrefs.
 */
public final class AppSetupComponent extends EulaPrefs
{
}
