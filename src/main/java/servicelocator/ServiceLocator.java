package servicelocator;

import app.update.AppDependencies;

import services.AppServices;

/**
 * Registers the app-wide dependencies with the application's shared services.
 */
public final class ServiceLocator
{
	public static void register(AppDependencies appDependencies)
	{
		AppServices.init(appDependencies);
	}
}
