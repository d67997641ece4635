package servicelocator;

import app.update.AppDependencies;

/**
 * Holds the app-wide dependencies the Application registers at start.
 */
public final class ServiceLocator
{
	public static AppDependencies dependencies;

	public static void register(AppDependencies appDependencies)
	{
		dependencies = appDependencies;
	}
}
